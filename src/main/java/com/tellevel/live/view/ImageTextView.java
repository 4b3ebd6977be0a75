/*
 * Text view that puts an image on one side of its text and, when the image sits left or right,
 * shifts the drawing so that image and text are centered as one block. setImageInView installs the
 * drawable, and onDraw measures the text, the image and the gap between them to work out the shift
 * before the normal drawing runs.
 */
package com.tellevel.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView that centers its text together with a left or right compound drawable.
 */
public class ImageTextView extends AppCompatTextView {
    public ImageTextView(Context context) {
        super(context);
    }
    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Side codes accepted by setImageInView; any other value installs nothing.
     */
    public static final int LEFT=1;
    public static final int RIGHT=2;
    public static final int TOP=3;
    public static final int BOTTOM=4;
    /**
     * 设置图片 到 View
     * @param side
     * @param drawableResId
     */
    public void setImageInView(int side,@DrawableRes int drawableResId){

        Drawable mDrawableRight = getResources().getDrawable(drawableResId);
        // setCompoundDrawables draws with whatever bounds the drawable already has, so they must
        // be set here: intrinsic width by minimum height.
        mDrawableRight.setBounds(0 , 0, mDrawableRight.getIntrinsicWidth(),mDrawableRight.getMinimumHeight());
        // Each case replaces all four compound drawables, so an image shown before on any other
        // side is removed.
        switch (side){
            case LEFT:
                    setCompoundDrawables(mDrawableRight,null,null,null);
                            break;
            case RIGHT:
                    setCompoundDrawables(null,null,mDrawableRight,null);
                            break;
            case TOP:
                    setCompoundDrawables(null,mDrawableRight,null,null);
                            break;
            case BOTTOM:
                    setCompoundDrawables(null,null,null,mDrawableRight);
                            break;
        }
    }

    /**
     * Only slots 0 (left) and 2 (right) are checked, so top and bottom images get no centering.
     * For a left image in a 400 px view with 100 px of text, a 40 px image and a 10 px gap, the
     * body is 150 px and the canvas moves right by 125 px. If both side images are set, the two
     * translations add up.
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        // 这里指通过getCompoundDrawables()[]方法获取的值
        // 所以这里直接利用图片资源
        Drawable drawable = getCompoundDrawables()[0];
        // 有图片则开启
        if (drawable != null) {
            // 获得文本的长度（这里可以换位其他计算文本长度的方法）
            float textWidth = getPaint().measureText(getText().toString());

            // 拿到padding，用padding值去抵消canvas的偏移量
            int drawablePadding = getCompoundDrawablePadding();

            // 拿到drawableWidth
            float drawableWidth = drawable.getIntrinsicWidth();

            // 获得内容的总长度
            float bodyLength = textWidth + drawableWidth + drawablePadding;

            // 在居中的基础上想左偏移一半内容的长度
            canvas.translate((getWidth() - bodyLength) / 2, 0);

        }
        // 这里指通过getCompoundDrawables()[]方法获取的值
        // 所以这里直接利用图片资源
        Drawable drawable2 = getCompoundDrawables()[2];
        // 有图片则开启
        if (drawable2 != null) {
            // 获得文本的长度（这里可以换位其他计算文本长度的方法）
            float textWidth = getPaint().measureText(getText().toString());

            // 拿到padding，用padding值去抵消canvas的偏移量
            int drawablePadding = getCompoundDrawablePadding();

            // 拿到drawableWidth
            float drawableWidth = drawable2.getIntrinsicWidth();

            // 获得内容的总长度
            float bodyLength = textWidth + drawableWidth + drawablePadding;
            // Right padding takes the width left after the left padding, e.g. 400 - 0 - 150 = 250 px.
            setPadding(getPaddingLeft(), getPaddingTop(), (int) (getWidth() - getPaddingLeft() - bodyLength), getPaddingBottom());

            // 在居中的基础上想左偏移一半内容的长度
            canvas.translate((getWidth() - bodyLength) / 2 - getPaddingLeft(), 0);

        }
        // The text and images are drawn on the already shifted canvas, so the translation has to
        // happen before this call.
        super.onDraw(canvas);
    }


}
