package cn.lanratra.tracker.bean;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * An image laid over the frame: whether it shows, the image and where (a rect in the frame).
 */
public class OverlaySettings {

    public boolean enable;
    private Bitmap image;
    private RectF rect;

    public void updateImage(Bitmap image, RectF rect) {
        this.image = image;
        this.rect = rect;
    }
}
