package cn.lanratra.tracker;

import android.graphics.PointF;

/**
 * One tracked face: its box, head pose, 68 landmark points and expression flags.
 */
public class TiFace {

    private int x;
    private int y;
    private int width;
    private int height;
    private float yaw;
    private float pitch;
    private float roll;
    private PointF[] pointFS;
    private boolean mouthOpen;
    private boolean browUp;
    private boolean eyeClose;

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public void setRoll(float roll) {
        this.roll = roll;
    }

    public void setPointFS(PointF[] pointFS) {
        this.pointFS = pointFS;
    }

    public void setMouthOpen(boolean mouthOpen) {
        this.mouthOpen = mouthOpen;
    }

    public void setBrowUp(boolean browUp) {
        this.browUp = browUp;
    }

    public void setEyeClose(boolean eyeClose) {
        this.eyeClose = eyeClose;
    }
}
