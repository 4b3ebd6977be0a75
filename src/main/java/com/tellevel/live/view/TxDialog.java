package com.tellevel.live.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The app's framed dialog: ConfirmDialog and UpdateDialog give it a width and their content.
 */
public class TxDialog extends Dialog {
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;

    public TxDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The width in px, at most the screen width.
     */
    public void setDialogSize(int width, int screenWidth) {
        this.width = Math.min(width, screenWidth);
    }

    public void setMyContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
