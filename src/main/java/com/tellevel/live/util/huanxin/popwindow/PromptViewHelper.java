package com.tellevel.live.util.huanxin.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Shows a manager's prompt (the long-press menu of a chat bubble or a list row) in a popup placed
 * by the manager's Location relative to the anchor. A tap on an item closes the popup and goes to
 * the listener.
 */
public class PromptViewHelper {
    private final Activity activity;
    private PromptViewManager promptViewManager;
    private OnItemClickListener onItemClickListener;
    private PopupWindow popupWindow;

    public PromptViewHelper(Activity activity) {
        this.activity = activity;
    }

    public void setPromptViewManager(PromptViewManager promptViewManager) {
        this.promptViewManager = promptViewManager;
        promptViewManager.onItemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        };
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Shows the prompt over anchor now.
     */
    public void createPrompt(View anchor) {
        if (promptViewManager == null || activity.isFinishing() || anchor.getWindowToken() == null) {
            return;
        }
        View promptView = promptViewManager.inflateView();
        promptViewManager.bindData(promptView, promptViewManager.contentArray);
        // Measured and laid out first, so the location classes can read its width and height.
        promptView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        promptView.layout(0, 0, promptView.getMeasuredWidth(), promptView.getMeasuredHeight());
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        int[] location = promptViewManager.location.calculateLocation.calculate(anchorLocation, promptView, anchor);
        popupWindow = new PopupWindow(promptView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1]);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Makes the prompt view and fills it with the items; its subclasses pass item taps on to
     * onItemClickListener.
     */
    public static abstract class PromptViewManager {
        protected Activity activity;
        protected OnItemClickListener onItemClickListener;
        private final String[] contentArray;
        private final Location location;

        public PromptViewManager(Activity activity, String[] contentArray, Location location) {
            this.activity = activity;
            this.contentArray = contentArray;
            this.location = location;
        }

        public abstract View inflateView();

        public abstract void bindData(View promptView, String[] contentArray);
    }
}
