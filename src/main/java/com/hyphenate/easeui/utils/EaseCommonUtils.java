package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the chat module: the one-line digest of a message, message times and dp to pixels.
 */
public class EaseCommonUtils {

    /**
     * The text of a text message, "[礼物]" and the gift's name for a gift, "[图片]" for another message.
     * A text body reads as txt:"the text" (as ChatActivity's copy action also assumes).
     */
    public static String getMessageDigest(EMMessage message, Context context) {
        if (message.getType() == EMMessage.Type.TXT) {
            String s = String.valueOf(message.getBody());
            int a = s.indexOf('"'), b = s.lastIndexOf('"');
            return a >= 0 && b > a ? s.substring(a + 1, b) : s;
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
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
