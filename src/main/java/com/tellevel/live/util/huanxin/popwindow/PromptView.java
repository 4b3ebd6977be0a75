package com.tellevel.live.util.huanxin.popwindow;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dark rounded bar of text items separated by thin lines; a tap reports the item's position.
 */
public class PromptView extends LinearLayout {
    private OnItemClickListener onItemClickListener;

    public PromptView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xe6333333);
        bg.setCornerRadius(dp(4));
        setBackground(bg);
    }

    public void setContentArray(String[] contentArray) {
        removeAllViews();
        for (int i = 0; i < contentArray.length; i++) {
            if (i > 0) {
                View line = new View(getContext());
                line.setBackgroundColor(0x66ffffff);
                addView(line, new LayoutParams(1, LayoutParams.MATCH_PARENT));
            }
            TextView item = new TextView(getContext());
            item.setText(contentArray[i]);
            item.setTextColor(0xffffffff);
            item.setTextSize(14);
            item.setGravity(Gravity.CENTER);
            item.setPadding(dp(14), dp(8), dp(14), dp(8));
            final int position = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            addView(item);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
