package com.tellevel.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellevel.live.R;
import com.tellevel.live.bean.LabelDo;

import java.util.List;

/**
 * Tag chips laid out in rows that wrap; a tap on a chip is reported with its position.
 */
public class SearchTipsGroupView extends ViewGroup {
    private final int gap;

    public SearchTipsGroupView(Context context) {
        this(context, null);
    }

    public SearchTipsGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (8 * getResources().getDisplayMetrics().density);
    }

    /**
     * Replaces the chips with one per item. Items whose names are in checkedNames (may be null)
     * start checked.
     */
    public void addData(List<LabelDo> items, final OnItemClick listener, List<String> checkedNames) {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            LabelDo item = items.get(i);
            if (checkedNames != null && checkedNames.contains(item.getTag_name())) {
                item.setCheck(true);
            }
            final TextView chip = new TextView(getContext());
            chip.setText(item.getTag_name());
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            chip.setPadding(gap * 3 / 2, gap / 2, gap * 3 / 2, gap / 2);
            chip.setBackgroundResource(item.getIsCheck() ? R.drawable.bg_fuchsia_conner : R.drawable.bg_black_hollow_conner);
            chip.setTextColor(getResources().getColor(item.getIsCheck() ? R.color.white : R.color.gray_66));
            final int position = i;
            chip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTipClick(position, chip);
                    }
                }
            });
            addView(chip);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += w + gap;
            width = Math.max(width, x - gap);
            rowHeight = Math.max(rowHeight, h);
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    public interface OnItemClick {
        void onTipClick(int position, TextView view);
    }
}
