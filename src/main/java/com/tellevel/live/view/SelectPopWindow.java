package com.tellevel.live.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tellevel.live.R;

/**
 * The category drop-down of the find tab: layout_one and layout_two go to the given click
 * listener; changeItemStyle marks the active one.
 */
public class SelectPopWindow extends PopupWindow {
    private final TextView one;
    private final TextView two;

    public SelectPopWindow(Activity activity, View.OnClickListener itemsOnClick, OnDismissListener dismissListener) {
        super(View.inflate(activity, R.layout.pop_select_category, null),
                (int) (120 * activity.getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        one = (TextView) view.findViewById(R.id.layout_one);
        two = (TextView) view.findViewById(R.id.layout_two);
        one.setOnClickListener(itemsOnClick);
        two.setOnClickListener(itemsOnClick);
        setOnDismissListener(dismissListener);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    /**
     * true marks the first item as the active one, false the second.
     */
    public void changeItemStyle(boolean first) {
        one.setTextColor(first ? 0xffff4081 : 0xff666666);
        two.setTextColor(first ? 0xff666666 : 0xffff4081);
    }
}
