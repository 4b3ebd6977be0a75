// Stand-in for the zhy percent-support library (com.zhy.android.percent.support.PercentLinearLayout):
// a plain LinearLayout usable from XML; no percentage attributes.
package com.zhy.android.percent.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PercentLinearLayout extends LinearLayout {
    public PercentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
