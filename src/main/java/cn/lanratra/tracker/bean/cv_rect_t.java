package cn.lanratra.tracker.bean;

/**
 * A face box in image pixels, as the native tracker writes its four ints.
 */
public class cv_rect_t {

    public int left;
    public int top;
    public int right;
    public int bottom;

    public cv_rect_t(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public String toString() {
        return "[" + left + "," + top + "," + right + "," + bottom + "]";
    }
}
