package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.SensitivewordFilter;

import java.util.HashSet;

/**
 * The chat input bar: the text field with its send button, and the video, present and offline-invite buttons.
 * Each button goes to the activity's ChatViewBtnclickListener; the send button hands it the menu listener, the
 * sensitive-word filter and the text field.
 */
public class EaseChatPrimaryMenu extends EaseChatPrimaryMenuBase {
    private final EditText editText;

    public EaseChatPrimaryMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ease_widget_chat_primary_menu, this);
        editText = (EditText) findViewById(R.id.ease_et_sendmessage);
    }

    /**
     * onPresent runs before the listener's onPresentBtnclick (the chat screen shows its gift panel there).
     */
    public void init(final EaseChatPrimaryMenuListener menuListener, final ChatViewBtnclickListener btnListener,
                     final SensitivewordFilter filter, final View.OnClickListener onPresent) {
        findViewById(R.id.ease_btn_send).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (btnListener != null && editText.getText().toString().trim().length() > 0) {
                    btnListener.onSendTextBtnclick(menuListener, filter, editText);
                }
            }
        });
        findViewById(R.id.ease_btn_video).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (btnListener != null) btnListener.onVideoBtnclick();
            }
        });
        findViewById(R.id.ease_btn_present).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                onPresent.onClick(v);
                if (btnListener != null) btnListener.onPresentBtnclick();
            }
        });
        findViewById(R.id.ease_btn_offline).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (btnListener != null) btnListener.onOFFLineBtnclick();
            }
        });
    }

    /**
     * The chat screen's buttons, answered by the activity that shows it.
     */
    public interface ChatViewBtnclickListener {
        void onSendTextBtnclick(EaseChatPrimaryMenuListener listener, SensitivewordFilter sensitivewordFilter, EditText editText);

        void onVideoBtnclick();

        void onPresentBtnclick();

        HashSet<String> getSensitiveword();

        void onGiftGiveClick();

        void onOFFLineBtnclick();
    }
}
