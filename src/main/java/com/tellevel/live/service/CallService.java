/*
 * Runs the incoming video call screen as a service: it shows a floating answer panel, rings, and
 * waits for the user to answer or reject, or for the call to end. Caller details come from the
 * start intent, from the CallingUser singleton, or, when only an IM id is given, from two chained
 * HTTP requests whose results reach urlRequestEnd and then call init. Panel clicks, Hyphenate
 * call-state changes and timeouts are all turned into messages for one Handler, which does the
 * work. Accepting tears the panel down, reports state 1 and opens the video screen; a hang-up
 * reports state 0 and goes through rejectCall, which stops ringing, clears the panel and stops the
 * service.
 */
package com.tellevel.live.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AsyncPlayer;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;

import com.tellevel.live.R;
import com.tellevel.live.activity.HostActivity;
import com.tellevel.live.activity.MainActivity;
import com.tellevel.live.activity.VideoAcceptActivity;
import com.tellevel.live.activity.WaitingActivity;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.CallingUser;
import com.tellevel.live.bean.ChatUserInfo;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.ToastUtil;
import com.tellevel.live.util.huanxin.HXVideoUtils;
import com.tellevel.live.view.CallFloatViewController;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;

import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Map;

/**
 * 视频电话接听服务
 */
public class CallService extends Service implements UrlRequestCallBack,
        EMCallStateChangeListener {

    /**
     * Caller shown in the panel. It is set in onStartCommand or from the 10018 response, and
     * getUserInfo replaces it with an empty UserDo when it is still null.
     */
    private UserDo userinfo;
    /**
     * Static, so one panel is shared by every instance of the service; it is built once with the
     * first service as context and afterwards refreshed by init through reSetDate.
     */
    public static CallFloatViewController floatViewController;
    /**
     * True from dobilling until stopBilling, and null before the first ring. rejectCall sends the
     * Hyphenate reject only while it is true, so once answerCall has cleared it no reject is sent.
     */
    public Boolean isbilling;
    /**
     * Set by init and cleared by stopAndClear; onDestroy reads it to decide whether cleanup still
     * has to run.
     */
    public static boolean isRuning = false;
    /**
     * Passed to showDialog; read from EXTRA_FROMMAINACTIVITY, and false when that extra is
     * missing.
     */
    private boolean frommain;
    // 采样频率
    public static int sampleRateInHz = 44100;
    // 通道
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    // 数据格式
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Recomputed on every isHasPermission call from the three audio settings around it.
     */
    public static int bufferSizeInBytes = 0;
    // 录音来源 MediaRecorder.AudioSource.MIC：话筒录音
    public static int audioSource = MediaRecorder.AudioSource.MIC;

    /**
     * Intent extra keys read in onStartCommand; EXTRA_USERINFO carries a Serializable UserDo.
     */
    public static final String EXTRA_USERINFO = "extra_userinfo";
    public static final String EXTRA_FROMMAINACTIVITY = "extra_frommain";
    public static final String EXTRA_NOTICEIIME = "extra_noticetime";

    /**
     * Carries only an IM id. It is checked before the other extras, and when present the panel is
     * put off until the user info has been fetched.
     */
    public static final String EXTRA_GETUSERINFO = "extra_getuserinfofromnet";


    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here, once per instance, pairs with the removal in onDestroy, so call-state
        // events reach this instance only while it exists.
        addActionListener();
    }

    /**
     * Returns true when a running process with foreground importance has the same name as this
     * app's process, which means the app is in front.
     */
    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appList = am
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : appList) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName.equals(context.getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }


    public void addActionListener() {
        HXVideoUtils.getInstance().addCallStateListioner(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Mlog.i("zngy666", "CallService onStartCommand----");
        // A null intent carries no caller, so nothing is shown and the default start mode is
        // returned.
        if (intent == null) {
            Mlog.e("zngy", "CallService onStartCommand 异常 intent=null");
            return super.onStartCommand(intent, flags, startId);
        }
        // Returns before init. The panel appears later from urlRequestEnd once 10039 and then
        // 10018 succeed, or the service stops through message 10022 if either step fails.
        if (intent.hasExtra(EXTRA_GETUSERINFO)) {
            //只有IM id，先从服务端请求用户信息
            Mlog.e("zngy", "CallService onStartCommand  接收到的userinfo为空");
            requestChatUserInfo(intent.getStringExtra(EXTRA_GETUSERINFO));
            return super.onStartCommand(intent, flags, startId);
        }
        // Falls back to the shared CallingUser when no UserDo was passed; either source may still
        // be null, and getUserInfo handles that case.
        if (intent.hasExtra(EXTRA_USERINFO)) {
            userinfo = (UserDo) intent.getSerializableExtra(EXTRA_USERINFO);
        } else {
            userinfo = CallingUser.getInstance().getCalluser();
        }
        frommain = intent.getBooleanExtra(EXTRA_FROMMAINACTIVITY, false);
        init();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * With true, returns the static MainActivity instance. Otherwise it takes the first class name
     * in BaseActivity.activtiytap, or MainActivity's class name when that list is empty, and
     * returns the first cached activity whose component class matches. It returns null when
     * MainActivity is missing or nothing matches.
     */
    public Activity getActivity(Boolean isMainRequested) {
        if (isMainRequested) {
            return MainActivity.mainActivity;
        } else {
            Mlog.e("zngy", "activtiytap.size:" + BaseActivity.activtiytap.size());
            String cname;
            if (BaseActivity.activtiytap.size() != 0) {
                cname = BaseActivity.activtiytap.get(0);
            } else {
                if (MainActivity.mainActivity == null) return null;
                cname = MainActivity.mainActivity.getComponentName().getClassName();
            }
            Mlog.e("zngy", "activtiytap.cname:" + cname);
            for (Activity activity : BaseActivity.activityCache) {
                Mlog.i("zngy", "" + activity.getComponentName().getClassName());
                if (activity.getComponentName().getClassName().equals(cname)) {
                    return activity;
                }
            }

            return null;
        }
    }

    /**
     * Synchronized on the service, so that concurrent callers do not both find the panel hidden
     * and show it twice.
     */
    public void init() {
        synchronized (this) {
            CallService.isRuning = true;
            if (floatViewController == null) {
                floatViewController = new CallFloatViewController(this, getUserInfo());
            }
            // The listener is set on every init, even when the panel already exists, so clicks
            // always go to the handler of the service that last called init.
            floatViewController
                    .setFloatViewBtnClickListener(new CallFloatViewController.FloatViewBtnClickListener() {
                        @Override
                        public void imgClick() {
                            handler.sendEmptyMessage(TYPE_HX_GOTOHOST);
                        }

                        @Override
                        public void btnOFFClick() {
                            Mlog.i("zngy666", "btnOFFClick ");
                            handler.sendEmptyMessage(TYPE_HX_REJECTSELF);
                        }

                        @Override
                        public void btnONClick() {
                            handler.sendEmptyMessage(TYPE_HX_ANSWER);
                        }
                    });

            // Ringing, the 45 second timeout and the tag request start only when the panel is
            // newly shown; a second start while it is up only replaces the listener.
            if (!floatViewController.getIsShowing()) {
                floatViewController.reSetDate(getUserInfo());
                floatViewController.showDialog(frommain);
                dobilling();
                getTagList();
            } else {
                Mlog.i("zngy", "不要重复创建接听窗口");
            }
        }

    }

    /**
     * Never returns null. When no caller is known it substitutes an empty UserDo, stamps lasttime
     * so that an end-call toast within the next 2000 ms is dropped, and rejects the call, which
     * also stops the service.
     */
    private UserDo getUserInfo() {
        if (userinfo == null) {
            userinfo = new UserDo();
            showToast("电话未接通");
            lasttime = System.currentTimeMillis();
            Mlog.e("CallService", "对方用户信息异常");
            rejectCall();
        }
        return userinfo;
    }

    /**
     * Requests tags for the caller's sex; urlRequestEnd stores the response, action 10048, in
     * preferences as EVALUATE_TAG_LIST.
     */
    private void getTagList() {//获取标签列表
        Map<String, String> map = HttpUtil.getTagList(getUserInfo().getSex(), 1);
        HttpDispath.getInstance().doHttpUtil(this, map,
                this,
                10048,
                2, 0);
    }

    /**
     * Stops ringing first, so the 45 second timeout can no longer reject the call and rejectCall
     * skips the Hyphenate reject from here on.
     */
    public void answerCall() {
        Mlog.i("zngy666", "answerCall 1");
        stopBilling();
        // Without working microphone access the call is rejected, and message 10022 clears the
        // panel and stops the service.
        if (!isHasPermission(this)) {
            showToast("没有录音权限无法正常视频通话，请重新设置好权限再试");
            HXVideoUtils.getInstance().rejectCall();
            handler.sendEmptyMessage(10022);
        } else {
            Mlog.i("zngy", "接受了视频电话");
            try {
                // A call that the other side has already ended is not answered; the service shuts
                // down instead.
                if (EMClient.getInstance().callManager().getCallState().equals(EMCallStateChangeListener.CallState.IDLE) ||
                        EMClient.getInstance().callManager().getCallState().equals(EMCallStateChangeListener.CallState.DISCONNECTED)) {
                    showToast("对方挂断了电话，请重新拨打");
                    Mlog.i("zngy666", "answerCall 3");
                    handler.sendEmptyMessage(10022);
                } else {
                    HXVideoUtils.getInstance().answerCall();
                    Mlog.i("zngy666", "answerCall 2");
                    showToast("正在开启网络通道，请稍候");
                }
            } catch (ConcurrentModificationException e) {
                e.printStackTrace();
                Mlog.e("zngy666", "ConcurrentModificationException 捕获到异常 ");
                // When reading the call state throws this exception, the call is answered anyway.
                HXVideoUtils.getInstance().answerCall();
            }


        }

    }

    /**
     * Ends the incoming call on every path: the off button, the timeout, the end of the call or a
     * missing caller. The order matters: the reject is sent while isbilling is still set, then
     * ringing stops, the panel and shared caller are cleared, and the service stops itself.
     */
    public void rejectCall() {
        Mlog.i("zngy666", "rejectCall");
        if (isbilling != null && isbilling) {
            Mlog.i("zngy", "拒绝了视频电话");
            HXVideoUtils.getInstance().rejectCall();
        }
        // When getActivity finds a WaitingActivity, its addActionListener is called as this
        // service leaves the call.
        Activity activity = getActivity(false);
        if (activity instanceof WaitingActivity) {
            ((WaitingActivity) activity).addActionListener();
        }
        stopBilling();
        stopAndClear();
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered before cleanup, so no further state change is delivered to this instance
        // while it is torn down.
        HXVideoUtils.getInstance().removeCallStateListioner(this);

        Mlog.i("zngy666", "onDestroy 1" + isRuning);
        // Cleanup runs only if nothing has cleared isRuning yet; rejectCall and the handler's
        // shutdown paths normally have already done so.
        if (CallService.isRuning) {
            stopBilling();
            stopAndClear();
        }
        Mlog.i("zngy666", "onDestroy 2" + isRuning);
        Mlog.i("zngy", "CallService onDestroy----");
    }

    /**
     * Clears the call UI state that is shared through statics and singletons: the running flag,
     * the CallingUser, the floating panel and the ring player. Nulling the player leaves a later
     * stopBilling nothing to stop.
     */
    public synchronized void stopAndClear() {
        CallService.isRuning = false;
        CallingUser.getInstance().clear();
        Mlog.i("zngy666", "stopAndClear 1");
        if (floatViewController != null) {
            Mlog.i("zngy666", "stopAndClear 2");
            floatViewController.removePoppedViewAndClear();
        }
        if (asyncPlayer != null) {
            asyncPlayer.stop();
            asyncPlayer = null;
        }
        Mlog.i("zngy666", "stopAndClear 3");
    }

    /**
     * Opens the video screen in a new task, which starting an activity from a service context
     * requires, passing the caller, waiting_type 1 and the caller's randomUid.
     */
    public void gotoViewActivity() {

        Mlog.i("zngy666", "gotoViewActivity 1");

        Intent intent = new Intent();
        intent.setClass(this, VideoAcceptActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("zhibo_bean", getUserInfo());
        bundle.putInt("waiting_type", 1);
        bundle.putString("randomUid", getUserInfo().getRandomUid());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        startActivity(intent);
        Mlog.i("zngy666", "gotoViewActivity 2");

    }


    /**
     * Opens the caller's home page from the panel image, keyed by the caller's user id; nothing
     * here stops the ringing.
     */
    private void gotoHostActivity() {
        Intent intent = new Intent();
        intent.setClass(this, HostActivity.class);
        intent.putExtra("host_user_id", getUserInfo().getUserId());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Reports the connection state for the caller: 1 when the call is accepted, 0 when it ends.
     * The response, action 10040, is only logged.
     */
    private void uploadZhiboState(int state) {
        Mlog.e("REQUEST_ACTION_UPLOAD_ZHIBO_STATE", "上传直播状态+" + state);
        Map<String, String> map = HttpUtil.uploadZhiboState(this.getUserInfo().getUserId(), this.getUserInfo().getRandomUid(), state);
        HttpDispath.getInstance().doHttpUtil(this, map,
                this,
                10040,
                2, 0);

    }

    protected AudioManager audioManager;

    /**
     * Routes call audio. With no wired headset, the speakerphone is forced on and communication
     * mode is set; with a headset, the speakerphone is turned off and normal mode is restored. The
     * AudioManager is fetched once and kept.
     */
    public void openSpeaker() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        Log.e("zngy", "耳機狀態：" + audioManager.isWiredHeadsetOn());
        Log.e("zngy", "扬声器狀態：" + audioManager.isSpeakerphoneOn());
        if (!audioManager.isWiredHeadsetOn()) {
            if (!audioManager.isSpeakerphoneOn()) {//关闭了设置开启
                audioManager.setSpeakerphoneOn(true);
                Log.e("zngy", "打开扬声器" + audioManager.isSpeakerphoneOn());

            }
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            if (audioManager.isSpeakerphoneOn()) {//如果扬声器开了设置关闭
                audioManager.setSpeakerphoneOn(false);
                Log.e("zngy", "关闭扬声器" + audioManager.isSpeakerphoneOn());
            }
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    private String RING_BELL_TAG = "ring_bell_tag";
    private AsyncPlayer asyncPlayer = null;

    /**
     * Starts the ringing phase. It plays the bundled ring, looped on the music stream, if the
     * RING_BELL preference allows it (default true). It then routes audio, sets isbilling and
     * schedules message 10086 to reject the call after 45 seconds without an answer.
     */
    public void dobilling() {
        Mlog.i("zngy", "判断是否响铃");
        if (PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.RING_BELL, true)) {
            Mlog.i("zngy", "开始响铃");
            // A new player is created for each ring; stopAndClear stops it and drops the
            // reference.
            asyncPlayer = new AsyncPlayer(RING_BELL_TAG);
            asyncPlayer.play(this, Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.ring), true, AudioManager.STREAM_MUSIC);
        }
        openSpeaker();
        isbilling = true;
        handler.sendEmptyMessageDelayed(10086, 45 * 1000);
    }

    /**
     * Cancels the pending 45 second timeout and stops the ring but keeps the player object. Any
     * exception is ignored, so the cleanup paths that call this can carry on.
     */
    public void stopBilling() {
        try {
            handler.removeMessages(10086);
            isbilling = false;
            if (asyncPlayer != null) {
                asyncPlayer.stop();
            }
        } catch (Exception e) {

        }

    }

    /**
     * The service is only started, never bound.
     */
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void urlRequest(Object object) {

    }

    @Override
    public void urlRequestAbort(Object object) {

    }

    @Override
    public void urlRequestStart(Object object) {

    }

    /**
     * Dispatches responses by request action. 10040 is logged, 10032 and 10048 are saved to
     * preferences, and 10039 and 10018 form the two-step caller lookup started by
     * requestChatUserInfo.
     */
    @Override
    public void urlRequestEnd(CallBackResult result) {
        if (result.request_action == 10040) {
            if (result.code) {
                Mlog.e("REQUEST_ACTION_UPLOAD_ZHIBO_STATE", "上传直播连接状态成功");

            } else {
                Mlog.e("REQUEST_ACTION_UPLOAD_ZHIBO_STATE", "上传直播连接状态失败");
            }

        } else if (result.request_action == 10032) {
            if (result.obj != null) {
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.GIFT_LIST, result.obj.toString());
            }
        } else if (result.request_action == 10048) {
            if (result.obj != null) {
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.EVALUATE_TAG_LIST, result.obj.toString());
            }
        } else if (result.request_action == 10018) {
            // Only a response with reFresh 0 is handled; a successful one supplies the caller and
            // finally shows the panel through init.
            if (result.reFresh == 0) {

                if (result.code) {

                    userinfo = (UserDo) result.obj;
                    init();
                } else {
                    showToast(getResources().getString(R.string.faild_load));
                    handler.sendEmptyMessage(10022);
                }
            }
        } else if (result.request_action == 10039) {
            // The IM lookup yields only a user id; initUrlInfo fetches the full profile next.
            if (result.obj != null) {
                Mlog.i("zngy", "获得IM用户信息");
                ChatUserInfo chatUserInfo = (ChatUserInfo) result.obj;
                if (chatUserInfo != null) {
                    initUrlInfo(chatUserInfo.getUser_id());
                }
            } else {
                Mlog.i("zngy", "REQUEST_ACTION_IM_USERINFO 获得IM用户信息失败");
                handler.sendEmptyMessage(10022);
            }


        }
    }

    /**
     * A failed lookup at either step stops the service through message 10022, since no caller can
     * be shown.
     */
    @Override
    public void urlRequestException(CallBackResult result) {
        if (result.request_action == 10018) {
            Mlog.i("zngy", "CallService获得用户信息失败");
            handler.sendEmptyMessage(10022);
        } else if (result.request_action == 10039) {
            Mlog.i("zngy", "CallService获得IM用户信息失败");
            handler.sendEmptyMessage(10022);

        }
    }

    /**
     * Called by the Hyphenate SDK on each call state change; the states that need action are
     * forwarded as handler messages.
     */
    @Override
    public void onCallStateChanged(CallState callState, CallError callError) {
        switch (callState) {
            case CONNECTING: // 正在连接对方
                Mlog.i("zngy", "onCallStateChanged:正在连接对方");
                break;
            case CONNECTED: // 双方已经建立连接
                Mlog.i("zngy", "onCallStateChanged:双方已经建立连接");
                break;

            case ACCEPTED: // 电话接通成功
                Mlog.i("zngy", "onCallStateChanged:电话接通成功");
                handler.sendEmptyMessage(TYPE_HX_GOTOVIEW);
                break;
            // Network loss and instability both show only a poor-network toast through
            // TYPE_HX_OFFLINE; the call goes on.
            case NETWORK_DISCONNECTED: // 网络断接异常
                Mlog.i("zngy", "onCallStateChanged:网络鏈接异常");
                handler.sendEmptyMessage(TYPE_HX_OFFLINE);

                break;

            case NETWORK_NORMAL: // 网络恢复正常
                Mlog.i("zngy", "onCallStateChanged:网络恢复正常");
                break;

            case NETWORK_UNSTABLE: // 网络不稳定
                if (callError == CallError.ERROR_NO_DATA) {
                    Mlog.i("zngy", "onCallStateChanged:网络不稳定");

                } else {
                    Mlog.i("zngy", "onCallStateChanged:网络异常");
                }
                handler.sendEmptyMessage(TYPE_HX_OFFLINE);

                break;

            // DISCONNECTED and IDLE share this branch, so one hang-up can post two end messages;
            // the one-second delay and the lasttime check in the handler let only the first of
            // them act.
            case DISCONNECTED: // 电话断了
            case IDLE:
                Mlog.i("zngy", "onCallStateChanged:电话断了");
                uploadZhiboState(0);
                Message msg = new Message();
                msg.what = TYPE_HX_ENDCALL;
                Bundle bundle = new Bundle();
                bundle.putSerializable("emsg", callError);
                msg.setData(bundle);
                // The error travels in the message Bundle under "emsg", and the handler uses it to
                // choose the toast.
                handler.sendMessageDelayed(msg, 1000);
                break;

            default:
                break;
        }

    }

    /**
     * First of the two lookups: maps the IM id to a user id, answered as action 10039.
     */
    public void requestChatUserInfo(String IMid) {//本地没有信息的时候服务端请求信息
        Map<String, String> map = HttpUtil.getOtherInfoMapbyIMid(IMid);
        HttpDispath.getInstance().doHttpUtil(this, map,
                this,
                10039,
                2, 0);
    }

    /**
     * Second lookup: fetches the full profile for the user id, answered as action 10018, after
     * which init runs.
     */
    private void initUrlInfo(String userId) {
        Map<String, String> map = HttpUtil.getOtherInfoMap(userId);
        HttpDispath.getInstance().doHttpUtil(this, map,
                this,
                10018,
                2, 0);
    }

    public void showToast(String msg) {
        ToastUtil.ShortToast(this, msg);
    }

    /**
     * Handler message codes. TYPE_HX_ANSWER has the same value, 10018, as the profile request
     * action, but the two are read by different dispatchers, handleMessage and urlRequestEnd.
     */
    private final int TYPE_HX_REJECTSELF = 10019;//主动拒绝
    private final int TYPE_HX_ANSWER = 10018;//接听
    private final int TYPE_HX_ENDCALL = 10012;//断开
    private final int TYPE_HX_OFFLINE = 10017;//对方信号不好
    private final int TYPE_HX_GOTOVIEW = 10021;//电话接通
    private final int TYPE_HX_SHOWVIEW = 10033;//打开视频界面
    private final int TYPE_HX_GOTOHOST = 10020;//打开对方主页


    /**
     * Time of the last end-call handling, or of a rejection for a missing caller; end messages
     * handled within 2000 ms of it are ignored.
     */
    public long lasttime;

    /**
     * Created without an explicit Looper, so it runs on the looper of the thread that constructs
     * the service; panel clicks, call states and timeouts all arrive here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TYPE_HX_ENDCALL:
                    EMCallStateChangeListener.CallError callError = (EMCallStateChangeListener.CallError) msg.getData().getSerializable("emsg");
                    Mlog.i("zngy", "电话断开:" + callError.toString());
                    String nu = "";
                    // Example: with lasttime at 0, a DISCONNECTED message handled at time T shows
                    // its toast and sets lasttime to T. An IDLE message handled at T+50 gives 50,
                    // which is not over 2000, so it is dropped with no toast and no second
                    // rejectCall.
                    if (System.currentTimeMillis() - lasttime > 2000) {
                        switch (callError) {
                            case ERROR_TRANSPORT:
                                nu = "无法接通";
                                break;
                            case ERROR_UNAVAILABLE:
                                nu = "对方不在线,请稍后再拨";
                                break;
                            case REJECTED:
                                nu = "对方拒绝接听,请稍后再拨";
                                break;
                            case ERROR_NORESPONSE:
                                nu = "对方网络异常";
                                break;
                            case ERROR_BUSY:
                                nu = "对方正忙，无法接通过";
                                break;
                            case ERROR_LOCAL_SDK_VERSION_OUTDATED:
                                nu = "app版本异常";
                                break;
                            case ERROR_REMOTE_SDK_VERSION_OUTDATED:
                                nu = "对方app版本异常";
                                break;
                            case ERROR_NO_DATA:
                                nu = "电话断开，数据异常";
                                break;
                            case ERROR_NONE:
                                nu = "电话未接通";
                                break;

                            // Errors not listed above give an empty toast text.
                            default:
                                nu = "";
                                break;
                        }
                        showToast(nu);
                        lasttime = System.currentTimeMillis();
                        Mlog.i("zngy666", "TYPE_HX_ENDCALL:" + nu);
                        rejectCall();
                    }


                    break;
                case TYPE_HX_ANSWER:
                    answerCall();
                    break;
                case TYPE_HX_OFFLINE:
                    showToast("对方网络差");
                    break;
                case TYPE_HX_REJECTSELF:
                    Mlog.i("zngy666", "10019");
                    rejectCall();
                    break;
                // On acceptance the ring panel is removed and the service stops before the video
                // screen opens. Because stopAndClear clears isRuning, onDestroy after stopSelf
                // skips its own cleanup.
                case TYPE_HX_GOTOVIEW:
                    stopAndClear();

                    uploadZhiboState(1);
                    stopSelf();

                    // The video screen opens 500 ms later through TYPE_HX_SHOWVIEW; the message is
                    // still delivered after stopSelf because onDestroy does not remove it.
                    handler.sendEmptyMessageDelayed(TYPE_HX_SHOWVIEW, 500);
                    break;
                // After starting the video screen, a WaitingActivity found by getActivity is
                // finished.
                case TYPE_HX_SHOWVIEW:
                    gotoViewActivity();
                    Activity activity = getActivity(false);
                    if (activity instanceof WaitingActivity) {
                        activity.finish();
                    }

                    break;

                // Plain shutdown with no reject sent here. It is used when the caller cannot be
                // loaded, when permission is missing or when the call has already ended.
                case 10022:
                    stopAndClear();
                    stopSelf();
                    break;
                // The 45 second unanswered timeout posted by dobilling.
                case 10086:
                    Mlog.i("zngy666", "TYPE_HX_FAILD:");
                    rejectCall();
                    break;
                // Sent when the panel image is clicked.
                case TYPE_HX_GOTOHOST:
                    gotoHostActivity();

            }
        }
    };

    /**
     * Probes microphone access by actually starting a recording from the mic at 44100 Hz, stereo,
     * 16-bit PCM; the result is whether the recorder then reports that it is recording. It also
     * overwrites the static bufferSizeInBytes.
     */
    public static boolean isHasPermission(Context context) {
//        设置录音获取最小数据
        bufferSizeInBytes = 0;
        bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz,
                channelConfig, audioFormat);
//      最小缓冲区的大小bufferSizeInBytes ,此处缓冲区的大小为bufferSizeInBytes ，
        AudioRecord audioRecord = new AudioRecord(audioSource, sampleRateInHz,
                channelConfig, audioFormat, bufferSizeInBytes);
        //开始录制音频
        try {
            // 防止某些手机崩溃
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        /**
         * 根据开始录音判断是否有录音权限
         */
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            // Both branches release the recorder, so the microphone is free for the call.
            audioRecord.release();
            return false;
        }
        audioRecord.stop();
        audioRecord.release();
        return true;
    }


}
