package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base of the chat input bar.
 */
public abstract class EaseChatPrimaryMenuBase extends LinearLayout {

    public EaseChatPrimaryMenuBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sends the (already filtered) text of the input bar.
     */
    public interface EaseChatPrimaryMenuListener {
        void onSendBtnClicked(String content);
    }
}
