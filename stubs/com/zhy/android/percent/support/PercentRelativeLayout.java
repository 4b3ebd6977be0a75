// Stand-in for the zhy percent-support library (com.zhy.android.percent.support.PercentRelativeLayout):
// a plain RelativeLayout usable from XML; no percentage attributes.
package com.zhy.android.percent.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PercentRelativeLayout extends RelativeLayout {
    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
