/*
 * Draws a gray line under every visible RecyclerView item and reserves a fixed gap below each one
 * for it. getItemOffsets adds the gap, and onDraw paints one line per attached child, inset from
 * both sides by a share of the list's width.
 */
package com.tellevel.live.view;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tellevel.live.R;

public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    public Activity context;

    private int space;
    private Drawable mDivider;
    public int itemcount;
    public DividerGridItemDecoration(Activity context,int space) {
        this.space=space;
        // Reads the theme's listDivider drawable; the array is recycled once that value has been
        // taken.
        TypedArray a = context.obtainStyledAttributes(
                new int[]{android.R.attr.listDivider});

        mDivider = a.getDrawable(0);
        this.context=context;
        a.recycle();
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // Only the bottom is set, so each item gets space pixels below it and no gap on the other
        // sides.
        outRect.bottom=space;

    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawHorizontalLine(c, parent, state);

    }

    public void drawHorizontalLine(Canvas c, RecyclerView parent, RecyclerView.State state){
        // Both ends are pulled in by 4.58% of the width beyond the padding; a 1000 px list with no
        // padding gives left 45 and right 955.
        int left = parent.getPaddingLeft()+ (int)(parent.getWidth()*0.0458);
        int right = parent.getWidth() - parent.getPaddingRight()- (int)(parent.getWidth()*0.0458);
        final int childCount=parent.getChildCount();
            for (int i = 0; i < childCount ; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                Paint paint=new Paint();
                paint.setColor(context.getResources().getColor(R.color.gray_ee));
                final int bottom = child.getBottom();

                // The line runs from the child's bottom edge at the left end to one pixel lower at
                // the right end, and since this is onDraw it is painted before the items
                // themselves.
                c.drawLine(left,bottom,right,bottom+1,paint);

            }
    }

}
