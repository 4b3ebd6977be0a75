package com.hyphenate.easeui.ui;

import android.support.v4.app.Fragment;

import com.hyphenate.chat.EMConversation;

/**
 * The chat module's conversation-list fragment; the app shows its own list (MessageFragment with
 * EaseConversationList) and keeps only this listener type.
 */
public class EaseConversationListFragment extends Fragment {

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }
}
