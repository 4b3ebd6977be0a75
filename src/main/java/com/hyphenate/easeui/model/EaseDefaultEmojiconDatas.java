package com.hyphenate.easeui.model;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.EaseEmojicon;

/**
 * The emoji of this chat module: offlineIcon starts the video invitation sent to an offline host.
 */
public class EaseDefaultEmojiconDatas {
    public static final EaseEmojicon offlineIcon = new EaseEmojicon(R.drawable.ease_offline_icon, "[离线]");
}
