package com.hyphenate.easeui.widget.chatrow;

/**
 * What EaseChatFragmentHelper.onSetCustomChatRowProvider returns; this copy of the chat module has no custom
 * rows, so the type has no members and the app returns null.
 */
public interface EaseCustomChatRowProvider {
}
