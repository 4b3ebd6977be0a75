/*
 * Sets up the chat SDK and its UI layer, then wires the app's reactions to incoming chat, command
 * and call events. doBeforeCreate runs first and initializes the SDK only in the main process.
 * doafterlogin then registers the incoming-call broadcast receiver, the connection listener and
 * msgListener, and doBeforeExit unregisters the receiver and msgListener. msgListener pokes the
 * main screen's handler, posts local notifications when no app screen is visible, and caches nick
 * and face data sent by refresh commands. The offline push provider builds an invitation whose
 * em_apns_ext and em_push_name attributes are the ones msgListener checks on the receiving side.
 */
package com.tellevel.live.util.huanxin;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.tellevel.live.R;
import com.tellevel.live.activity.MainActivity;
import com.tellevel.live.activity.WaitingActivity;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.util.Constant;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.PropertiesUtil;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMCallManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InitHX {


    /**
     * Created eagerly, and the private constructor leaves getInstance as the only way to reach it.
     */
    private static InitHX instance = new InitHX();
    /**
     * Static so the receiver registered after login can be found again on exit; null means nothing
     * is registered.
     */
    private static VideoTelphoneCallBroadcast broadcast;

    private InitHX() {

    }

    public static InitHX getInstance() {
        return instance;
    }

    private void registerVideoTelphoneActionBroadcast(MyApplication myApplication) {
        // Filters on the action string the call manager uses for incoming calls, so this receiver
        // only gets incoming-call intents.
        IntentFilter callFilter = new IntentFilter(EMClient.getInstance().callManager().getIncomingCallBroadcastAction());
        broadcast = new VideoTelphoneCallBroadcast();
        myApplication.registerReceiver(broadcast, callFilter);
    }

    private void removeVideoTelphoneActionBroadcast(MyApplication myApplication) {
        // The null check lets doBeforeExit run even if doafterlogin never registered the receiver,
        // and resetting to null stops a second unregister on a repeated exit.
        if (broadcast != null) {
            myApplication.unregisterReceiver(broadcast);
            broadcast = null;
        }
        // The message listener is removed here too, so one exit call undoes both of the
        // registrations doafterlogin makes besides the connection listener.
        removeChatActionListioner();
    }

    /***
     * 结束前必须
     */
    public void doBeforeExit(MyApplication myApplication) {
        //反注册视频通话接收广播
        removeVideoTelphoneActionBroadcast(myApplication);

    }

    /***
     * 创建前必须
     */
    public void doBeforeCreate(MyApplication myApplication) {
        // Resolves this process's name from its pid; a null result, when the pid is not found, is
        // treated like a non-main process.
        String processAppName = getAppName(myApplication, android.os.Process.myPid());
        Mlog.e("zngy", "process:" + processAppName);
        // Only the process whose name equals the package name initializes the SDK; any other
        // process of the app, such as a separate service process, returns here without init.
        if (processAppName == null || !processAppName.equalsIgnoreCase(myApplication.getPackageName())) {
            Mlog.e("ContentValues", "enter the service process!");
            return;
        }
        initHXSDK(myApplication);
    }


    /***
     * 初始化聊天
     * @param myApplication
     */
    private void initHXSDK(MyApplication myApplication) {
        // These options are passed to both init calls below, so they are filled in first.
        EMOptions options = new EMOptions();
        // 设置自动登录
        options.setAcceptInvitationAlways(true);
        options.setAutoLogin(true);
        // 初始化
        EMClient.getInstance().init(myApplication, options);
        // Set after EMClient init because the call manager is reached through the initialized
        // client; it works together with the push provider registered on the next line.
        EMClient.getInstance().callManager().getCallOptions().setIsSendPushIfOffline(true);
        //注册对方离线时的推送回调
        setOffLinePushListener();
        // The UI layer is initialized after the client, with the same options object.
        EaseUI.getInstance().init(myApplication, options);
        //设置通知栏状态
        EaseUI.getInstance().setSettingsProvider(new EaseUI.EaseSettingsProvider() {
            @Override
            public boolean isSpeakerOpened() {
                // Call audio always uses the speaker.
                return true;
            }

            @Override
            public boolean isMsgVibrateAllowed(EMMessage emMessage) {
                // Vibration and sound (next method) read the same RING_BELL preference, which
                // counts as allowed when it was never saved.
                return PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.RING_BELL, true);
            }

            @Override
            public boolean isMsgSoundAllowed(EMMessage emMessage) {
                return PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.RING_BELL, true);
            }

            @Override
            public boolean isMsgNotifyAllowed(EMMessage emMessage) {
                // Notifications are allowed only when no EaseUI activity is in the foreground and
                // BaseActivity.activtiytap is empty; the same test gates local notifications in
                // onMessageReceived.
                return !EaseUI.getInstance().hasForegroundActivies() && BaseActivity.activtiytap.size() == 0;
            }
        });
    }

    /**
     * Built lazily for the first background message and reused afterwards; it is installed on the
     * notifier only when the last message carries a push name.
     */
    EaseNotifier.EaseNotificationInfoProvider setNotificationInfoProvider;
    /**
     * Added to the chat manager by doafterlogin and removed in doBeforeExit.
     */
    public EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            Mlog.i("zngy", "MyChatActivity:收到消息");

            // MainActivity.mainActivity is a static reference and may be null, so its handler is
            // only messaged when the main screen exists.
            if (MainActivity.mainActivity != null) {
                MainActivity.mainActivity.handler.sendEmptyMessage(10011);
            }


            // When any app screen is visible, no local notification is posted.
            if (!EaseUI.getInstance().hasForegroundActivies() && BaseActivity.activtiytap.size() == 0) {
                Mlog.i("zngy", "MyChatActivity:本地推送");
                if (setNotificationInfoProvider == null) {
                    setNotificationInfoProvider = new EaseNotifier.EaseNotificationInfoProvider() {
                        @Override
                        public String getTitle(EMMessage message) {
                            return MyApplication.context.getString(R.string.app_name);
                        }


                        @Override
                        public String getDisplayedText(EMMessage message) {
                            // 设置状态栏的消息提示，可以根据message的类型做相应提示
                            String ticker = EaseCommonUtils.getMessageDigest(message, MyApplication.context);
                            if (message.getType() == EMMessage.Type.TXT) {
                                // Bracketed tags of two or three characters become a fixed
                                // placeholder, e.g. "hi[ab]" turns into "hi[表情]", while longer
                                // bracket text such as "[abcd]" stays as is.
                                ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
                            }
                            Mlog.i("zngy", "getDisplayedText：" + ticker);
                            return ticker;
                        }

                        @Override
                        public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
                            String alias = null;
                            String fromUser = null;
                            try {
                                // Both start empty so that a failed lookup below still yields a
                                // usable, empty sender name.
                                alias = fromUser = "";
                                JSONObject pushJson = message.getJSONObjectAttribute("em_apns_ext");
                                alias = fromUser = pushJson.getString("em_push_name");
                                // An empty push name falls back to the display nickname from the
                                // push configs; if that call throws, fromUser is reset to the
                                // empty alias.
                                if (alias == null || alias.equals("")) {
                                    fromUser = EMClient.getInstance().pushManager().getPushConfigs().getDisplayNickname();
                                }

                            } catch (JSONException e) {
                                // When em_apns_ext or its em_push_name is missing, the sender part
                                // stays empty.
                                fromUser = alias;
                                Mlog.i("zngy", "消息没有带推送参数em_apns_ext");
                                e.printStackTrace();
                            } catch (HyphenateException e) {
                                fromUser = alias;
                                e.printStackTrace();
                            }

                            // 处理新消息提示
                            String ticker = EaseCommonUtils.getMessageDigest(message, MyApplication.context);
                            if (message.getType() == EMMessage.Type.TXT) {
                                ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
                            }

                            // Example: messageNum 3, fromUser "Ann" and ticker "hi" give
                            // "[3条]Ann:hi"; with no push name the result is "[3条]:hi".
                            return "[" + messageNum + "条]" + fromUser + ":" + ticker;
                        }

                        @Override
                        public Intent getLaunchIntent(EMMessage message) {
                            Intent di = new Intent(MyApplication.getContext(), MainActivity.class);
                            Bundle Extra = new Bundle();
                            // MainActivity gets a bundle under NOTIFICATION_EXTRA_ISOK holding
                            // type "1" and the sender's id.
                            Extra.putString(Constant.NOTIFICATION_EXTRA_TYPE, "1");
                            Extra.putString(Constant.NOTIFICATION_EXTRA_TOUSER, message.getFrom());
                            Mlog.i("zngy", "getLaunchIntent  extype: 1touser  imid:" + message
                                    .getFrom());
                            di.putExtra(Constant.NOTIFICATION_EXTRA_ISOK, Extra);
                            // Needed because the intent is built on the application context rather
                            // than an activity.
                            di.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            return di;
                        }

                        @Override
                        public int getSmallIcon(EMMessage message) {
                            return R.drawable.ic_launcher;
                        }
                    };
                }

                //最后一条消息带推送参数时才使用自定义通知内容
                try {
                    // Only the last message in the batch decides the provider. If that message
                    // lacks em_apns_ext, the attribute call throws and the default provider is
                    // restored.
                    boolean isNeedPush = false;
                    EMMessage messages2 = messages.get(messages.size() - 1);
                    JSONObject pushJson = messages2.getJSONObjectAttribute("em_apns_ext");
                    if (pushJson.has("em_push_name")) {
                        isNeedPush = true;
                    }
                    if (isNeedPush) {
                        EaseUI.getInstance().getNotifier().setNotificationInfoProvider(setNotificationInfoProvider);
                    } else {
                        EaseUI.getInstance().getNotifier().setNotificationInfoProvider(null);
                    }
                } catch (HyphenateException e) {
                    EaseUI.getInstance().getNotifier().setNotificationInfoProvider(null);
                    e.printStackTrace();
                }

                // Each message in the batch is posted through whichever provider was just set, and
                // null means the notifier's default.
                for (EMMessage message : messages) {
                    EaseUI.getInstance().getNotifier().onNewMsg(message);
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            Mlog.i("zngy", "MyChatActivity:收到透传消息");
            if (messages.size() == 0) {
                return;
            }

            for (EMMessage message : messages) {
                // Every message here is cast to a command body; only the action "refreshInfo" has
                // any effect.
                EMCmdMessageBody CmdMessageBody = (EMCmdMessageBody) message.getBody();
                if (CmdMessageBody.action().equals("refreshInfo")) {
                    if (MainActivity.mainActivity != null && MainActivity.mainActivity.messageFragment != null) {
                        try {
                            // Caches the sender's profile under the sender id as "nick###face",
                            // e.g. nick "Ann" and face "a.png" give "Ann###a.png", then redraws
                            // the conversation list.
                            MainActivity.mainActivity.messageFragment.chatUsers.put(message.getFrom(), message
                                    .getStringAttribute("im_nick") + "###" + message
                                    .getStringAttribute("im_face"));
                            MainActivity.mainActivity.messageFragment.conversationListView.refresh();
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }

        }

        @Override
        public void onMessageRead(List<EMMessage> list) {

        }

        @Override
        public void onMessageDelivered(List<EMMessage> list) {

        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {

        }

        @Override
        public void onMessageChanged(EMMessage emMessage, Object o) {

        }
    };

    /**
     * Call after a successful login, once doBeforeCreate has initialized the SDK; doBeforeExit
     * undoes the receiver and message listener added here.
     */
    public void doafterlogin(MyApplication myApplication) {
        //注册视频通话接收广播
        registerVideoTelphoneActionBroadcast(myApplication);

        //聊天服务器连接状态的监听
        LoginAndOut.addConnectionListener();

        //聊天动作监听
        addChatActionListioner();
    }

    /**
     * Scans the running processes for the given pid and returns its name, or null when the pid is
     * not in the list.
     */
    private String getAppName(MyApplication context, int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        context.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }


    private void addChatActionListioner() {
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    private void removeChatActionListioner() {
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
    }

    /***
     * 对方离线时发送视频邀请推送消息
     */
    private void setOffLinePushListener() {
        EMClient.getInstance().callManager().setPushProvider(new EMCallManager.EMCallPushProvider() {
            @Override
            public void onRemoteOffline(String username) {
                Mlog.e("zngy", "randomUid:" + PropertiesUtil.getInstance().getString("randomUid", ""));
                // Stops duplicate offline invitations: if the waiting screen's randomUid equals
                // the stored one, nothing is sent; otherwise the new id is stored before sending.
                // A null randomUid skips this check and always sends.
                if (WaitingActivity.randomUid != null) {
                    if (WaitingActivity.randomUid.equals(PropertiesUtil.getInstance().getString("randomUid", ""))) {
                        return;
                    } else {
                        PropertiesUtil.getInstance().setString("randomUid", WaitingActivity.randomUid);
                    }
                }


                // The invitation goes to the offline user as an ordinary text message, so it can
                // reach them as a push.
                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
                message.addBody(new EMTextMessageBody(EaseDefaultEmojiconDatas.offlineIcon.getEmojiText() + "视频邀请"));
                message.setTo(username);

                message.setAttribute("em_force_notification", "true");
                JSONObject object = new JSONObject();
                try {
                    object.put("em_push_name", "视频邀请");
                    object.put("em_push_content", MyApplication.getUser_2().getNick() + "给您发了视频邀请");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                message.setAttribute("is_voice_call", true);
                // em_apns_ext with em_push_name is what the receiver's onMessageReceived checks
                // when choosing the custom notification provider.
                message.setAttribute("em_apns_ext", object);
                // im_face and im_nick carry the sender's profile under the same attribute names
                // the refreshInfo command handler reads.
                message.setAttribute("im_face", MyApplication.getUser_2().getFace());
                message.setAttribute("im_nick", MyApplication.getUser_2().getNick());
                message.setAttribute("im_im", MyApplication.getUser_2().getImId());
                message.setAttribute("type", "offline");
                EMClient.getInstance().chatManager().sendMessage(message);
                Mlog.e("zngy", "OffLinePush发送了");
            }
        });
    }

}
