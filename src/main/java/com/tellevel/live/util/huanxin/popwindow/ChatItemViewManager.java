/*
 * Popup manager for chat message items. By default it shows "复制" and "删除" at TOP_CENTER in a
 * PromptView. Taps are passed by position to the inherited onItemClickListener.
 */
package com.tellevel.live.util.huanxin.popwindow;

import android.app.Activity;
import android.view.View;

public class ChatItemViewManager extends PromptViewHelper.PromptViewManager {

    public ChatItemViewManager(Activity context, String[] contentArray, Location location) {
        super(context, contentArray, location);
    }

    public ChatItemViewManager(Activity context) {
        // Item order fixes the positions reported on click: 0 is copy and 1 is delete.
        this(context, new String[]{"复制", "删除"}, Location.TOP_CENTER);
    }

    public ChatItemViewManager(Activity context, Location location) {
        this(context, new String[]{"复制", "删除"}, location);
    }


    @Override
    public View inflateView() {
        return new PromptView(activity);
    }

    @Override
    public void bindData(View promptView, String[] contentArray) {
        // A view that is not a PromptView gets no content and no click handling.
        if (promptView instanceof PromptView) {
            PromptView view = ((PromptView) promptView);
            view.setContentArray(contentArray);
            view.setOnItemClickListener(new PromptView.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // A click with no listener set does nothing.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

}
