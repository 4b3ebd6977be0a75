/*
 * Shows a modal upload-progress dialog whose content view is inflated in every constructor, so the
 * setters work before or after show(). onCreate then sizes the window and attaches that view, and
 * taps on the cancel text go to an optional Listener.
 */
package com.tellevel.live.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tellevel.live.R;

/**
 * Description : 上传进度的对话框
 */
public class UploadProgressDialog extends AlertDialog {

    private Context mContext;
    private View mRootView;
    private TextView progress;
    private ProgressBar progressBar;
    private TextView cancelUpload;
    private Listener mListener;

    public UploadProgressDialog(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public UploadProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        init();
    }

    public UploadProgressDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Integer arithmetic makes the window three quarters of the screen width and half that
        // high: a 1080-pixel-wide screen gives 810 by 405.
        attributes.width = mContext.getResources().getDisplayMetrics().widthPixels * 3 / 4;
        attributes.height = attributes.width / 2;
        window.setAttributes(attributes);
        setContentView(mRootView);
    }

    private void init() {
        // The view is inflated without a parent and only attached by setContentView in onCreate.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_upload, null);
        progress = (TextView) mRootView.findViewById(R.id.tv_progress);
        progressBar = (ProgressBar) mRootView.findViewById(R.id.bar_progress);
        cancelUpload = (TextView) mRootView.findViewById(R.id.tv_cancel);
        cancelUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here, and with no listener set the tap does nothing.
                if (mListener != null) {
                    mListener.onCancel(UploadProgressDialog.this);
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    /**
     * The bar and the percentage text are separate, so callers must update both setBarProgress and
     * setProgress to keep them in step.
     */
    public void setMaxProgress(int max) {
        progressBar.setMax(max);
    }

    public void setBarProgress(int p) {
        progressBar.setProgress(p);
    }

    /**
     * The value is written unclamped with a percent sign, so 42 shows as 42%.
     */
    public void setProgress(int p) {
        progress.setText(p + "%");
    }

    public interface Listener {
        void onCancel(Dialog dialog);
    }
}
