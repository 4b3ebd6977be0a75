package com.hyphenate.easeui.model;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Posts a notification for each new message the settings provider lets through, with the title, texts, icon
 * and launch intent of the notification-info provider (the app's name, the message digest, the app icon and
 * its launch intent when there is none).
 */
public class EaseNotifier {
    private static final int NOTIFY_ID = 341;
    private final Context context;
    private EaseNotificationInfoProvider infoProvider;
    private final Set<String> fromUsers = new HashSet<String>();
    private int messageNum;

    public EaseNotifier(Context context) {
        this.context = context;
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        infoProvider = provider;
    }

    /** Starts the counts of messages and senders again, once an app screen has come to the front. */
    public synchronized void reset() {
        messageNum = 0;
        fromUsers.clear();
    }

    public synchronized void onNewMsg(EMMessage message) {
        EaseUI.EaseSettingsProvider settings = EaseUI.getInstance().getSettingsProvider();
        if (settings != null && !settings.isMsgNotifyAllowed(message)) {
            return;
        }
        messageNum++;
        fromUsers.add(String.valueOf(message.getFrom()));
        String appName = context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
        String digest = EaseCommonUtils.getMessageDigest(message, context);
        String title = appName, ticker = digest, text = digest;
        int icon = context.getApplicationInfo().icon;
        Intent intent = null;
        if (infoProvider != null) {
            String t = infoProvider.getTitle(message), shown = infoProvider.getDisplayedText(message);
            if (t != null) title = t;
            if (shown != null) ticker = shown;
            String latest = infoProvider.getLatestText(message, fromUsers.size(), messageNum);
            if (latest != null) text = latest;
            int small = infoProvider.getSmallIcon(message);
            if (small != 0) icon = small;
            intent = infoProvider.getLaunchIntent(message);
        }
        if (intent == null) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        int defaults = 0;
        if (settings == null || settings.isMsgSoundAllowed(message)) defaults |= Notification.DEFAULT_SOUND;
        if (settings == null || settings.isMsgVibrateAllowed(message)) defaults |= Notification.DEFAULT_VIBRATE;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(icon).setContentTitle(title).setTicker(ticker).setContentText(text)
                .setWhen(System.currentTimeMillis()).setAutoCancel(true).setDefaults(defaults);
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFY_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFY_ID, builder.build());
    }

    public interface EaseNotificationInfoProvider {
        String getDisplayedText(EMMessage message);

        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        String getTitle(EMMessage message);

        int getSmallIcon(EMMessage message);

        Intent getLaunchIntent(EMMessage message);
    }
}
