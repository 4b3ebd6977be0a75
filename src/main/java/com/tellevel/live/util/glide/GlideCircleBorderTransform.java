package com.tellevel.live.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * A circle crop with a ring of the given colour resource and width (px) round it.
 */
public class GlideCircleBorderTransform extends BitmapTransformation {
    private final int borderColor;
    private final int borderWidth;

    public GlideCircleBorderTransform(Context context, int borderColorRes, int borderWidth) {
        super(context);
        this.borderColor = ContextCompat.getColor(context, borderColorRes);
        this.borderWidth = borderWidth;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = GlideCircleTransform.circle(pool, toTransform);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        paint.setStrokeWidth(borderWidth);
        float r = result.getWidth() / 2f;
        new Canvas(result).drawCircle(r, r, r - borderWidth / 2f, paint);
        return result;
    }

    @Override
    public String getId() {
        return getClass().getName() + borderColor + "_" + borderWidth;
    }
}
