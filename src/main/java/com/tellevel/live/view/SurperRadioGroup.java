package com.tellevel.live.view;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * A radio group whose buttons may sit at any depth. A tap on a button reports its id, then selects
 * it and clears the others; a tap on the selected button clears it. The listener sees the
 * button's selected state from before the tap.
 */
public class SurperRadioGroup extends LinearLayout implements View.OnClickListener {
    private OnCheckedChangeListener listener;

    public SurperRadioGroup(Context context) {
        super(context);
    }

    public SurperRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        listen(child);
    }

    private void listen(View view) {
        if (view instanceof CompoundButton) {
            view.setOnClickListener(this);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                listen(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Override
    public void onClick(View v) {
        boolean select = !v.isSelected();
        if (listener != null) {
            listener.onCheckedChanged(this, v.getId());
        }
        clear(this);
        v.setSelected(select);
        ((CompoundButton) v).setChecked(select);
    }

    private void clear(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CompoundButton) {
                child.setSelected(false);
                ((CompoundButton) child).setChecked(false);
            } else if (child instanceof ViewGroup) {
                clear((ViewGroup) child);
            }
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SurperRadioGroup group, @IdRes int checkedId);
    }
}
