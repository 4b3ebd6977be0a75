package cn.lanratra.tracker.bean;

/**
 * A landmark point in image pixels.
 */
public class cv_pointf_t {

    public float x;
    public float y;

    public cv_pointf_t(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
