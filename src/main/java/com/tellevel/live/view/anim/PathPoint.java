package com.tellevel.live.view.anim;

/**
 * One point of an AnimatorPath. PathEvaluator reads mOperation: MOVE jumps to (mX, mY), LINE goes
 * straight there, CUBIC follows a Bezier curve from the previous point through the two control
 * points to (mEndX, mEndY).
 */
public class PathPoint {
    public static final int MOVE = 0;
    public static final int LINE = 1;
    public static final int CUBIC = 2;

    public float mX, mY;
    public float mControl0X, mControl0Y;
    public float mControl1X, mControl1Y;
    public float mEndX, mEndY;
    public int mOperation;

    private PathPoint(int operation, float x, float y) {
        mOperation = operation;
        mX = mEndX = x;
        mY = mEndY = y;
    }

    public static PathPoint moveTo(float x, float y) {
        return new PathPoint(MOVE, x, y);
    }

    public static PathPoint lineTo(float x, float y) {
        return new PathPoint(LINE, x, y);
    }

    /**
     * (startX, startY) is where the curve is meant to begin; the evaluator starts it at the previous
     * point, so only the control points and the end are kept.
     */
    public static PathPoint cubicTo(int startX, int startY, float c0X, float c0Y, float c1X, float c1Y, int endX, int endY) {
        PathPoint p = new PathPoint(CUBIC, endX, endY);
        p.mControl0X = c0X;
        p.mControl0Y = c0Y;
        p.mControl1X = c1X;
        p.mControl1Y = c1Y;
        return p;
    }
}
