/*
 * Popup manager for chat entries. By default it shows a single "删除" item at TOP_RIGHT in a
 * PromptView. Taps are passed by position to the inherited onItemClickListener.
 */
package com.tellevel.live.util.huanxin.popwindow;

import android.app.Activity;
import android.view.View;

public class ChatPromptViewManager extends PromptViewHelper.PromptViewManager {

    public ChatPromptViewManager(Activity context, String[] contentArray, Location location) {
        super(context, contentArray, location);
    }

    public ChatPromptViewManager(Activity context) {
        // One default item, so a click always reports position 0.
        this(context, new String[]{"删除"}, Location.TOP_RIGHT);
    }

    public ChatPromptViewManager(Activity context, Location location) {
        this(context, new String[]{"删除"}, location);
    }


    @Override
    public View inflateView() {
        return new PromptView(activity);
    }

    @Override
    public void bindData(View promptView, String[] contentArray) {
        // A view that is not a PromptView is left unbound.
        if (promptView instanceof PromptView) {
            PromptView view = ((PromptView) promptView);
            view.setContentArray(contentArray);
            view.setOnItemClickListener(new PromptView.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (onItemClickListener != null) {
                        // Clicks are dropped while no listener is set.
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

}
