/*
 * Popup manager for the blacklist prompt. By default it shows a single "取消拉黑" item at TOP_RIGHT in
 * a PromptView. A tap on the item is passed by position to the inherited onItemClickListener.
 */
package com.tellevel.live.util.huanxin.popwindow;

import android.app.Activity;
import android.view.View;

/**
 * 【拉黑】 取消拉黑列表
 */

public class BlacklistPromptViewManager extends PromptViewHelper.PromptViewManager {

    public BlacklistPromptViewManager(Activity context, String[] contentArray, Location location) {
        super(context, contentArray, location);
    }

    public BlacklistPromptViewManager(Activity context) {
        // The default content has one item, so a click always reports position 0.
        this(context, new String[]{"取消拉黑"}, Location.TOP_RIGHT);
    }

    public BlacklistPromptViewManager(Activity context, Location location) {
        this(context, new String[]{"取消拉黑"}, location);
    }

    @Override
    public View inflateView() {
        return new PromptView(activity);
    }

    @Override
    public void bindData(View promptView, String[] contentArray) {
        // A view that is not a PromptView is left unbound, with no content or click handling set.
        if (promptView instanceof PromptView) {
            PromptView view = ((PromptView) promptView);
            view.setContentArray(contentArray);
            view.setOnItemClickListener(new PromptView.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Clicks are ignored while no listener has been set.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }
}
