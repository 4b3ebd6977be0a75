package cn.lanratra.tracker.bean;

/**
 * One tracked face as the native tracker reports it: its box, head pose, expression flags and 68
 * landmark points.
 */
public class result_68_t {

    public cv_rect_t rect;
    public float yaw;
    public float pitch;
    public float roll;
    public boolean mouth_open;
    public boolean brow_up;
    public boolean eye_status;
    public cv_pointf_t[] points_array;

    @Override
    public String toString() {
        return "result_68_t{rect=" + rect + ",yaw=" + yaw + ",pitch=" + pitch + ",roll=" + roll + ",mouth_open=" + mouth_open
                + ",brow_up=" + brow_up + ",eye_status=" + eye_status + ",points=" + (points_array == null ? 0 : points_array.length) + "}";
    }
}
