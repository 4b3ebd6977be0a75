package com.tellevel.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars showing a mark from 0 to 5; when touchable, a tap or drag sets the mark (whole stars
 * with setIntegerMark(true)).
 */
public class StarBar extends View {
    private static final int COUNT = 5;
    private float starMark;
    private boolean integerMark;
    private boolean touchAble = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getStarMark() {
        return starMark;
    }

    public void setStarMark(float mark) {
        mark = Math.max(0, Math.min(COUNT, mark));
        starMark = integerMark ? (float) Math.ceil(mark) : mark;
        invalidate();
    }

    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
        setStarMark(starMark);
    }

    public void setTouchAble(boolean touchAble) {
        this.touchAble = touchAble;
    }

    private float starSize() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private float gap() {
        return COUNT > 1 ? Math.max(0, (getWidth() - getPaddingLeft() - getPaddingRight() - COUNT * starSize()) / (COUNT - 1)) : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        int h = resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int star = h - getPaddingTop() - getPaddingBottom();
        int w = resolveSize(COUNT * star + (COUNT - 1) * star / 3 + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize(), step = size + gap();
        for (int i = 0; i < COUNT; i++) {
            float left = getPaddingLeft() + i * step, top = getPaddingTop();
            buildStar(left, top, size);
            paint.setColor(0xffdddddd);
            canvas.drawPath(star, paint);
            float fill = Math.max(0, Math.min(1, starMark - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, top, left + size * fill, top + size);
                paint.setColor(0xffffb400);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float top, float size) {
        star.reset();
        float cx = left + size / 2, cy = top + size / 2, r = size / 2, ri = r * 0.4f;
        for (int k = 0; k < 10; k++) {
            double a = Math.PI / 5 * k - Math.PI / 2;
            float rr = k % 2 == 0 ? r : ri;
            float x = cx + (float) (rr * Math.cos(a)), y = cy + (float) (rr * Math.sin(a));
            if (k == 0) star.moveTo(x, y);
            else star.lineTo(x, y);
        }
        star.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchAble) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float size = starSize(), step = size + gap();
            float x = Math.max(0, event.getX() - getPaddingLeft());
            int i = step > 0 ? (int) (x / step) : 0;
            float mark = size > 0 ? i + Math.min(1, (x - i * step) / size) : 0;
            setStarMark(Math.max(integerMark ? 1 : 0, mark));
            if (action == MotionEvent.ACTION_UP) {
                performClick();
            }
        }
        return true;
    }
}
