/*
 * Holds face-tracking output for up to maxFace faces in flat parallel arrays, where each face owns
 * a fixed-size slice of every array, and rebuilds one slice into a TiFace on request.
 * trackFaceNumber says how many leading slices are valid, and getTiFace and getTiFaces read only
 * those.
 */
package cn.lanratra.tracker;

import android.graphics.PointF;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 跟踪结果
 */
public class TiTrackResult implements Serializable {

    /**
     * Log tag taken from the runtime simple class name; getTiFace uses it when an index is out of
     * range.
     */
    private final String TAG = this.getClass().getSimpleName();

    public static final int IMAGE_ORIENTATION_UP = 0x00000000;
    public static final int IMAGE_ORIENTATION_LEFT = 0x00000001;
    public static final int IMAGE_ORIENTATION_DOWN = 0x00000002;
    public static final int IMAGE_ORIENTATION_RIGHT = 0x00000003;

    /**
     * Points per face. pointX and pointY each hold this many entries per face, so face i's points
     * start at 68 * i.
     */
    private final int KEY_POINTS_NUM = 68;// 跟踪一张脸的点的个数

    private int maxFace = 5;// 最大人脸数

    private int[] rect;

    private float[] pointX;

    private float[] pointY;

    private float[] pose;

    private boolean[] expression;

    private int trackFaceNumber;

    /**
     * Sizes every array for maxFace as it is at construction, which is 5: rect gets 20 slots,
     * pointX and pointY 340 each, pose 15 and expression 15. No face is valid yet.
     */
    public TiTrackResult() {
        this.rect = new int[4 * maxFace];
        this.pointX = new float[KEY_POINTS_NUM * maxFace];
        this.pointY = new float[KEY_POINTS_NUM * maxFace];
        this.pose = new float[3 * maxFace];
        this.expression = new boolean[3 * maxFace];
        this.trackFaceNumber = 0;
    }

    public int getMaxFace() {
        return maxFace;
    }

    public void setMaxFace(int maxFace) {
        this.maxFace = maxFace;
    }

    /**
     * Returns the live array, not a copy, so writes by the caller change this result.
     */
    public int[] getRect() {
        return rect;
    }

    /**
     * Replaces the array reference. getTiFace assumes the new array keeps the layout of 4 entries
     * per face.
     */
    public void setRect(int[] rect) {
        this.rect = rect;
    }

    public float[] getPointX() {
        return pointX;
    }

    public void setPointX(float[] pointX) {
        this.pointX = pointX;
    }

    public float[] getPointY() {
        return pointY;
    }

    public void setPointY(float[] pointY) {
        this.pointY = pointY;
    }

    public float[] getPose() {
        return pose;
    }

    public void setPose(float[] pose) {
        this.pose = pose;
    }

    public boolean[] getExpression() {
        return expression;
    }

    public void setExpression(boolean[] expression) {
        this.expression = expression;
    }

    public int getTrackFaceNumber() {
        return trackFaceNumber;
    }

    public void setTrackFaceNumber(int trackFaceNumber) {
        this.trackFaceNumber = trackFaceNumber;
    }

    /**
     * 获取脸
     *
     * @param index 脸的序号
     */
    public TiFace getTiFace(int index) {

        // Only indices below trackFaceNumber hold data. A larger index is logged and yields null
        // instead of reading slots left from earlier frames.
        if (index >= trackFaceNumber) {
            Log.e(TAG, "index:" + index + "; face number(s):" + trackFaceNumber);
            return null;
        }

        TiFace tiFace = new TiFace();

        // Rect stride is 4 per face, in the order x, y, width, height; for index 2 these are
        // rect[8] to rect[11].
        tiFace.setX(rect[4 * index]);
        tiFace.setY(rect[4 * index + 1]);
        tiFace.setWidth(rect[4 * index + 2]);
        tiFace.setHeight(rect[4 * index + 3]);

        // Pose stride is 3 per face, in yaw, pitch, roll order, so index 2 reads pose[6] to
        // pose[8].
        tiFace.setYaw(pose[3 * index]);
        tiFace.setPitch(pose[3 * index + 1]);
        tiFace.setRoll(pose[3 * index + 2]);

        PointF[] pointFS = new PointF[KEY_POINTS_NUM];
        // For face index 2 this reads entries 136 through 203 of both coordinate arrays, pairing
        // each x with the y at the same position.
        for (int k = 0; k < KEY_POINTS_NUM; k++) {
            pointFS[k] = new PointF(pointX[KEY_POINTS_NUM * index + k], pointY[KEY_POINTS_NUM * index + k]);
        }
        tiFace.setPointFS(pointFS);

        // Expression flags use the same stride of 3 as pose, in the order mouth open, brow up, eye
        // closed.
        tiFace.setMouthOpen(expression[3 * index]);
        tiFace.setBrowUp(expression[3 * index + 1]);
        tiFace.setEyeClose(expression[3 * index + 2]);

        return tiFace;
    }

    /**
     * 获取所有脸
     */
    public List<TiFace> getTiFaces() {

        // Returns an empty list when trackFaceNumber is 0; otherwise it holds one TiFace per valid
        // index, in index order.
        List<TiFace> list = new ArrayList<>();
        for (int i = 0; i < trackFaceNumber; i++) {
            list.add(getTiFace(i));
        }
        return list;
    }

    @Override
    public String toString() {
        String string = "rect:" + Arrays.toString(rect) + "\n";
        string += "pointX:" + Arrays.toString(pointX) + "\n";
        string += "pointY:" + Arrays.toString(pointY) + "\n";
        string += "pose" + Arrays.toString(pose) + "\n";
        string += "expression:" + Arrays.toString(expression) + "\n";
        string += "trackFaceNumber:" + trackFaceNumber;
        return string;
    }

}
