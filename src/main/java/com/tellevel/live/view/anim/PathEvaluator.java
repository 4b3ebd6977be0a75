/*
 * Interpolates a position between two path points for a property animator, picks the formula from
 * the end point's operation code, and returns the result as a new move-to point.
 */
package com.tellevel.live.view.anim;

import android.animation.TypeEvaluator;

public class PathEvaluator implements TypeEvaluator<PathPoint> {
    @Override
    public PathPoint evaluate(float fraction, PathPoint startValue, PathPoint endValue) {
        float x;
        float y;

        if (endValue.mOperation == 2) {
            // Ax 是起始点， Bx和Cx 是控制点  Dx 是结束点

            // （1-F）^3 * Ax  + 3 * F * （1-F）^2 * Bx + 3 * F^2 * （1-F） * Cx + F^3 Dx


            float oneMinusF = 1 - fraction;

            // These are cubic Bezier weights: at fraction 0.5 they are 0.125, 0.375, 0.375 and
            // 0.125.
            x = oneMinusF * oneMinusF * oneMinusF * startValue.mX + oneMinusF * (3 * oneMinusF) * fraction * endValue.mControl0X+ 3 * oneMinusF * fraction * fraction * endValue.mControl1X + fraction * fraction  * fraction * endValue.mEndX;
            y = oneMinusF * oneMinusF * oneMinusF * startValue.mY + oneMinusF * (3 * oneMinusF) * fraction * endValue.mControl0Y+ 3 * oneMinusF * fraction * fraction * endValue.mControl1Y + fraction * fraction  * fraction * endValue.mEndY;

        } else if (endValue.mOperation == 1) {
            // For example, going from x 0 to 100 at fraction 0.25 gives 25.
            x = startValue.mX + (endValue.mX - startValue.mX) * fraction;
            y = startValue.mY +  fraction * (endValue.mY - startValue.mY);

        }else {
            // Any other code jumps to the end point without interpolation.
            x = endValue.mX;
            y = endValue.mY;
        }

        return PathPoint.moveTo(x , y);
    }
}
