package com.hyphenate.easeui.ui;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the chat module's screens (ChatActivity): a support FragmentActivity, so it can host EaseChatFragment.
 */
public class EaseBaseActivity extends FragmentActivity {
}
