package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.tellevel.live.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the chat module: the one-line digest of a message, message times and dp to pixels.
 */
public class EaseCommonUtils {

    /**
     * The text of a text message, "[礼物]" and the gift's name for a gift, "[图片]" for another message.
     */
    public static String getMessageDigest(EMMessage message, Context context) {
        if (message.getType() == EMMessage.Type.TXT) {
            return ((EMTextMessageBody) message.getBody()).getMessage();
        }
        String gift = message.getStringAttribute("giftName", "");
        return TextUtils.isEmpty(gift) ? "[图片]" : "[礼物]" + gift;
    }

    /**
     * "HH:mm" for today, "MM-dd HH:mm" before.
     */
    public static String getTimeString(long time) {
        boolean today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(time))
                .equals(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()));
        return new SimpleDateFormat(today ? "HH:mm" : "MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    public static int dip2px(Context context, int dp) {
        return DensityUtil.dip2px(context, dp);
    }
}
