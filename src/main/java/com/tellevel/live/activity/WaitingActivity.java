/*
 * Runs the ringing screen of a one-to-one video call, either placing a call (type 0) or answering
 * one (type 1). Once camera and audio permission are granted, init reads the type and peer from
 * the intent, registers for call-state and headset events, starts background requests and the
 * ring, and shows the matching buttons. Call-state events and the 45-second ring timeout are
 * turned into MyHandler messages that decide whether to show the list of recommended users or
 * close the page, while ACCEPTED opens VideoAcceptActivity. isbilling, randomUid and lists are
 * shared between these paths, and finish releases the listener, ring and receiver on every exit.
 */
package com.tellevel.live.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AsyncPlayer;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellevel.live.R;
import com.tellevel.live.adapter.MoreMMadapter;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.bean.RecommendBean;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.service.CallService;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.ToastUtil;
import com.tellevel.live.util.Utils;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;
import com.tellevel.live.util.huanxin.HXVideoUtils;
import com.tellevel.live.util.huanxin.HeadSetBroadcast;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas;
import com.zhy.android.percent.support.PercentRelativeLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 视频等待页面
 */
@RuntimePermissions
public class WaitingActivity extends BaseActivity implements View.OnClickListener, UrlRequestCallBack, EMCallStateChangeListener, MoreMMadapter.recyclerViewItemClickListener {

    /**
     * Set in init. dobilling and openSpeaker fetch it themselves if it is still null.
     */
    protected AudioManager audioManager;
    @Bind(R.id.layout_waiting_activity_iv)
    ImageView layout_waiting_activity_iv;//头像

    @Bind(R.id.layout_waiting_activity_tv_name)
    TextView layout_waiting_activity_tv_name;//昵称

    @Bind(R.id.layout_waiting_activity_tv_msg)
    TextView layout_waiting_activity_tv_msg;//消息

    @Bind(R.id.layout_waiting_activity_jt_rl_iv_on)
    ImageView layout_waiting_activity_jt_rl_iv_on;//on
    @Bind(R.id.layout_waiting_activity_jt_rl_iv_off)
    ImageView layout_waiting_activity_jt_rl_iv_off;//off
    @Bind(R.id.layout_waiting_activity_jt_iv)
    ImageView layout_waiting_activity_jt_iv;//取消拨打
    @Bind(R.id.layout_waiting_activity_jt_rl)
    PercentRelativeLayout layout_waiting_activity_jt_rl;//接听/拒接

    @Bind(R.id.layout_calling)
    PercentRelativeLayout layout_calling;//正在拨打

    @Bind(R.id.layout_moremm)
    PercentRelativeLayout layout_moremm;//更多女神的布局

    @Bind(R.id.waiting_cancle)
    Button waiting_cancle;//挂断

    @Bind(R.id.waiting_recyclerview)
    RecyclerView waiting_recyclerview;

    @Bind(R.id.layout_main)
    ImageView layout_main;

    private EMCallStateChangeListener emCallStateChangeListener;

    /**
     * Created with the activity itself. handleMessage acts only while the WeakReference still
     * returns it.
     */
    private MyHandler handler = new MyHandler(WaitingActivity.this);

    /**
     * Main-thread handler for four message codes: the ring timeout posted by dobilling, the
     * delayed disconnect posted by onCallStateChanged, a pick from the recommended list posted by
     * onitemClick, and a weak-network notice. It reaches the activity only through a
     * WeakReference, so a pending delayed message does not keep a closed activity reachable.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Context> weakReference;

        public MyHandler(Context context) {
            this.weakReference = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final WaitingActivity activity = (WaitingActivity) weakReference.get();
            if (activity != null) {
                // The timeout acts only while the ring is still on. Answering, rejecting or ending
                // runs stopBilling, which clears isbilling, so a late timeout does nothing. As
                // caller the call is ended but the page stays open; as callee the call is rejected
                // and the page closes.
                if (msg.what == 10086) {
                    if (activity.isbilling) {
                        if (activity.type == 0) {
                            Mlog.i("zngy", "放弃拨打视频电话");
                            HXVideoUtils.getInstance().endCall();
                        } else {
                            //取消来电
                            Mlog.i("zngy", "拒绝了视频电话");
                            HXVideoUtils.getInstance().rejectCall();
                            activity.finish();
                        }
                        activity.stopBilling();
                    }
                } else if (msg.what == 10012) {
                    CallError emsg = (CallError) msg.getData().getSerializable("emsg");
                    Mlog.i("zngy", "电话断开:" + emsg.toString());
                    String s = "";
                    // Acts on at most one disconnect per 2 seconds. lasttime starts at 0, so the
                    // first event passes; events at t and t+1500 ms give only one toast, because
                    // lasttime is updated only when an event passes.
                    if (System.currentTimeMillis() - activity.lasttime > 2000) {
                        switch (emsg) {
                            case ERROR_NONE:
                                s = "电话未接通";
                                break;
                            case ERROR_TRANSPORT:  //无法连接
                                s = "无法接通";
                                break;
                            case ERROR_UNAVAILABLE:  //不在线
                                s = "对方不在线,请稍后再拨";
                                break;
                            case REJECTED:  //对方拒绝接听
                                s = "对方拒绝接听,请稍后再拨";
                                break;
                            case ERROR_NORESPONSE: //对方网络异常
                                s = "对方网络异常";
                                break;
                            case ERROR_BUSY:  //线路忙,对方正通话
                                s = "对方正忙，无法接通过";
                                break;
                            case ERROR_NO_DATA: //电话断开，数据异常
                                s = "电话断开，数据异常";
                                break;
                            case ERROR_LOCAL_SDK_VERSION_OUTDATED: //app版本异常
                                s = "app版本异常";
                                break;
                            case ERROR_REMOTE_SDK_VERSION_OUTDATED://对方app版本异常
                                s = "对方app版本异常";
                                break;
                            default:
                                break;
                        }
                        activity.showToast(s);
                        activity.lasttime = System.currentTimeMillis();
                        // A caller keeps the page and swaps the ringing panel for the recommended
                        // list so another user can be picked. A callee just closes the page.
                        if (activity.type == 0) {
                            // Sends the invite message at most once per randomUid, even if the
                            // cancel button already sent it.
                            activity.sendCallInfoMessage(activity.userInfo);
                            activity.layout_calling.setVisibility(View.GONE);
                            activity.layout_moremm.setVisibility(View.VISIBLE);
                            activity.stopBilling();
                        } else {
                            activity.finish();
                        }
                    }
                } else if (msg.what == 10031) {
                    // Pick from the list: that user becomes the new callee, and the page is forced
                    // into caller mode. The earlier attempt's pending timeout is dropped before
                    // dobilling posts a fresh one. initView_Data then makes a new randomUid and
                    // dials.
                    activity.layout_calling.setVisibility(View.VISIBLE);
                    activity.layout_moremm.setVisibility(View.GONE);
                    activity.userInfo = activity.lists.get(msg.arg1);
                    activity.type = 0;
                    activity.handler.removeMessages(10086);
                    activity.dobilling();
                    activity.initView_Data();
                } else if (msg.what == 10017) {
                    //对方网络差
                    activity.showToast("对方网络差");
                }
            }
        }
    }

    /**
     * Time in milliseconds of the last disconnect that was acted on, or 0 if none has been.
     */
    public long lasttime;
    UserDo userInfo;
    public long timeTag;
    int type = 0;// 0 主动打电话   1 接听电话
    /**
     * Boxed, so it is null until dobilling first sets it true. stopBilling sets it false.
     */
    public Boolean isbilling;//是否正在响铃等待
    Intent intent;
    protected int outgoing;

    /**
     * Static, so the value outlives this activity. It identifies the current call: it is made
     * fresh for each outgoing attempt and copied from the peer's record for an incoming one.
     */
    public static String randomUid;

    /**
     * 存放女神的集合
     */
    public ArrayList<UserDo> lists;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 锁屏显示并保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.layout_waiting_activity);
        ButterKnife.bind(this);
        // Nothing else is set up here. init runs from showCamera only after both permissions are
        // granted; a denial closes the page instead.
        WaitingActivityPermissionsDispatcher.showCameraWithCheck(this);
    }

    private void init() {
        //获取系统音频服务
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        //注册广播
        registBroadcast();
        intent = getIntent();
        if (intent != null) {
            // With no extra, the page defaults to caller mode.
            type = intent.getIntExtra("waiting_type", 0);
            userInfo = (UserDo) intent.getSerializableExtra("waiting_bean");
        }
        // Later code calls userInfo's getters without null checks, so an empty UserDo is used when
        // the intent carried none.
        if (userInfo == null) {
            userInfo = new UserDo();
        }

        //检查权限
        HXVideoUtils.getInstance().checkPermission(this);
        //设置用户状态接口监听
        addActionListener();
        //获取礼物列表
        getGiftList();
        //评价标签
        getTagList();
        //正在拨打
        dobilling();
        initView_Data();
        toldState(2);
    }

    /**
     * 主动拨打时通知后台通话状态
     */
    private void toldState(int callding_state) {
        // Only the caller reports state through here. 2 is sent when ringing starts and 0 on
        // disconnect; 1 is sent directly on ACCEPTED.
        if (type == 0) {
            //主动拨打
            uploadZhiboState(callding_state);
        }
    }


    //耳机插拔广播监听
    HeadSetBroadcast headSetBroadcast;

    /**
     * 注册耳机插拔监听事件
     */
    public void registBroadcast() {
        // Registered in init and unregistered in finish. If finish runs without init, for example
        // after a permission denial, the field is null and unregistering is skipped.
        headSetBroadcast = new HeadSetBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.HEADSET_PLUG");
        registerReceiver(headSetBroadcast, filter);
    }

    /**
     * 获取礼物列表
     */
    private void getGiftList() {
        Map<String, String> map = HttpUtil.getCommonMap();
        // The reply returns to urlRequestEnd under request action 10032 and is cached in
        // preferences as the gift list.
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10032, 2, 0);
    }


    /**
     * 获取评价标签
     */
    private void getTagList() {
        // The reply returns under request action 10048 and is cached as the evaluation tag list.
        Map<String, String> map = HttpUtil.getTagList(userInfo.getSex(), 1);
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10048, 2, 0);
    }


    /**
     * 更新用户状态接口-直播
     */
    private void uploadZhiboState(int state) {
        //上传直播的状态
        Mlog.e("REQUEST_ACTION_UPLOAD_ZHIBO_STATE", "上传直播状态+"+state);
        // Reads the static randomUid, so it reports whichever call id was set most recently.
        Map<String, String> map = HttpUtil.uploadZhiboState(userInfo.getUserId(), randomUid, state);
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10040, 2, 0);
    }

    /**
     * Sets up the ringing panel for the current type and userInfo. It runs at start and again for
     * each user picked from the list, so every pick rebuilds the adapter and requests
     * recommendations again.
     */
    private void initView_Data() {
        layout_calling.setVisibility(View.VISIBLE);
        //设置透明度
        layout_calling.getBackground().setAlpha(102);
        layout_moremm.getBackground().setAlpha(102);

        //初始化recyclerview
        initMoreMMView();
        //推荐
        initTJ();
        //姓名
        layout_waiting_activity_tv_name.setText(userInfo.getNick() + "     " + userInfo.getPrice() + "币/分钟");
        if (type == 0) {
            // A new 32-character id is made before Call, which dials with it, so each attempt has
            // its own id.
            randomUid = Utils.createRandomString(32);
            Call();
            //取消拨打按钮
            layout_waiting_activity_jt_iv.setVisibility(View.VISIBLE);
            layout_waiting_activity_jt_rl.setVisibility(View.GONE);
            //信息
            layout_waiting_activity_tv_msg.setVisibility(View.VISIBLE);
            layout_waiting_activity_tv_msg.setText(getResources().getText(R.string.waiting_have_phone_2));
        } else if (type == 1) {
            //接听
            randomUid = userInfo.getRandomUid();
            //接听/拒接按钮
            layout_waiting_activity_jt_iv.setVisibility(View.GONE);
            layout_waiting_activity_jt_rl.setVisibility(View.VISIBLE);
            //信息
            layout_waiting_activity_tv_msg.setVisibility(View.VISIBLE);
            layout_waiting_activity_tv_msg.setText(getResources().getText(R.string.waiting_have_phone_1));
        }
        //头像
        Mlog.e("WaitingActivity", "userInfo.getFace() = " + userInfo.getFace());
        GlideImageUtil.setPhotoFast(this, new GlideCircleTransform(this), userInfo.getFace(), layout_waiting_activity_iv, R.drawable.ic_defualt);
        GlideImageUtil.setImage(this, userInfo.getFace(), layout_main, R.drawable.find_hot_item_default_bg, R.drawable.find_hot_item_default_bg);
    }

    /**
     * 初始化推荐
     */
    private void initTJ() {
        Map<String, String> map = HttpUtil.getCommonMap(2);
        // The reply is handled under request action 10031 in urlRequestEnd, which refills lists.
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10031, 2, 0);
    }

    MoreMMadapter adapter;

    private void initMoreMMView() {
        // Hidden while ringing; the disconnect handler shows it when a caller's attempt ends.
        layout_moremm.setVisibility(View.GONE);
        // A horizontal grid with two rows that scrolls sideways.
        GridLayoutManager layoutManager2 = new GridLayoutManager(this, 2);
        layoutManager2.setOrientation(GridLayoutManager.HORIZONTAL);
        waiting_recyclerview.setLayoutManager(layoutManager2);
        waiting_recyclerview.setItemAnimator(new DefaultItemAnimator());
        // lists is kept across picks, and the adapter is given the same list object that
        // urlRequestEnd later refills.
        if (lists == null) {
            lists = new ArrayList<>();
        }
        adapter = new MoreMMadapter(this, lists);
        adapter.setItemConnectListener(this);
        waiting_recyclerview.setAdapter(adapter);
    }

    /**
     * 开始响铃，45秒无结果自动取消
     */
    public void dobilling() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        //开始响铃
        Mlog.i("zngy", "判断是否响铃");
        // Plays the ring only if the RING_BELL preference is on, which it is by default.
        if (PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.RING_BELL, true)) {
            Mlog.i("zngy", "开始响铃");
            asyncPlayer = new AsyncPlayer(RING_BELL_TAG);
            // true makes the raw ring resource loop until stopBilling stops it. It plays on the
            // music stream, which follows the speaker setting from openSpeaker.
            asyncPlayer.play(this, Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.call_ring), true, AudioManager.STREAM_MUSIC);
        }

        openSpeaker();

        isbilling = true;
        // Posts the timeout that MyHandler acts on after 45,000 ms. A pick from the list removes
        // the earlier timeout before calling this again.
        handler.sendEmptyMessageDelayed(10086, 45000);//45秒后自动取消
    }

    /**
     * 打开扬声器
     */
    public void openSpeaker() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }

        Log.e("zngy", "耳機狀態：" + audioManager.isWiredHeadsetOn());

        Log.e("zngy", "扬声器狀態：" + audioManager.isSpeakerphoneOn());

        // With no wired headset, the speakerphone is turned on and the mode is set to
        // communication. With a headset, the speakerphone is turned off and the mode is set to
        // normal, so sound goes to the headset.
        if (!audioManager.isWiredHeadsetOn()) {
            if (!audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(true);
                Log.e("zngy", "打开扬声器" + audioManager.isSpeakerphoneOn());
            }
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

        } else {
            if (audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(false);
                Log.e("zngy", "关闭扬声器" + audioManager.isSpeakerphoneOn());
            }
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }


    MediaPlayer mMediaPlayer;

    /**
     * 开始播放铃声
     */
    private void startAlarm() {
        // use the default ringtone
        try {
            mMediaPlayer = MediaPlayer.create(this, getSystemDefultRingtoneUri());
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setDataSource(this, getSystemDefultRingtoneUri());
            }
            mMediaPlayer.setLooping(true);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                mMediaPlayer.start();
            }
        }
    }

    /**
     * 得到系统默认的铃声URI地址
     *
     * @return URI
     */
    private Uri getSystemDefultRingtoneUri() {
        return RingtoneManager.getActualDefaultRingtoneUri(this,
                RingtoneManager.TYPE_RINGTONE);
    }

    /**
     * 设置用户状态接口
     */
    public void addActionListener() {
        // finish removes this listener again, so call-state callbacks stop once the page closes.
        HXVideoUtils.getInstance().addCallStateListioner(this);
    }

    /**
     * 设置视频拨打接口
     */
    public void Call() {
        Mlog.i("zngy", "拨打了视频电话:" + userInfo.getImId());
        // Dials userInfo with the current randomUid and the local user returned by getUser_2.
        HXVideoUtils.getInstance().callOther(userInfo, randomUid, getUser_2());
    }

    /**
     * 将本次发起的视频邀请以离线消息发送给对方，同一次通话只发一次
     */
    private void sendCallInfoMessage(UserDo ud) {
        Mlog.e("zngy", "randomUid:" + PropertiesUtil.getInstance().getString("randomUid", ""));
        // The last id sent is stored in preferences. If the cancel button and the disconnect
        // handler both run for one call, only the first one sends the message.
        if (randomUid.equals(PropertiesUtil.getInstance().getString("randomUid", ""))) {
            return;
        } else {
            PropertiesUtil.getInstance().setString("randomUid", randomUid);
        }

        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        // The attributes carry the local user's face, nick and IM id and set the type to offline.
        message.addBody(new EMTextMessageBody(EaseDefaultEmojiconDatas.offlineIcon.getEmojiText() + "视频邀请"));
        message.setTo(ud.getImId());
        message.setAttribute("im_face", getUser_2().getFace());
        message.setAttribute("im_nick", getUser_2().getNick());
        message.setAttribute("im_im", getUser_2().getImId());
        message.setAttribute("type", "offline");
        EMClient.getInstance().chatManager().sendMessage(message);
        Mlog.e("zngy", "OffLinePush发送了");
    }

    @Override
    @OnClick({R.id.layout_waiting_activity_jt_rl_iv_on, R.id.layout_waiting_activity_jt_rl_iv_off, R.id.layout_waiting_activity_jt_iv, R.id.waiting_cancle})
    public void onClick(View v) {
        // jt_rl_iv_on and jt_rl_iv_off are the callee's answer and reject buttons. jt_iv and
        // waiting_cancle both end an outgoing call, but only jt_iv also sends the invite message.
        switch (v.getId()) {
            case R.id.layout_waiting_activity_jt_rl_iv_on:
                //接受
                Mlog.i("zngy", "接受了视频电话");
                showToast("正在开启网络通道，请稍候");
                showProgressDialog(WaitingActivity.this);
                // Answering does not leave the page here. The page changes only when
                // onCallStateChanged gets ACCEPTED, and the finish that follows dismisses this
                // dialog.
                HXVideoUtils.getInstance().answerCall();
                break;
            case R.id.layout_waiting_activity_jt_rl_iv_off:
                //拒接
                Mlog.i("zngy", "拒绝了视频电话");
                HXVideoUtils.getInstance().rejectCall();
                finish();
                break;
            case R.id.layout_waiting_activity_jt_iv:
                //取消
                Mlog.i("zngy", "放弃拨打视频电话");
                HXVideoUtils.getInstance().endCall();
                //拨打的时候发一条消息给他
                sendCallInfoMessage(userInfo);
                finish();
                break;
            case R.id.waiting_cancle:
                //取消
                Mlog.i("zngy", "取消拨打视频电话");
                HXVideoUtils.getInstance().endCall();
                finish();
                break;
        }
    }


    /**
     * Passes the peer, call type and randomUid to VideoAcceptActivity and then closes this page.
     * finish stops the ring and drops the call listener.
     */
    public void gotoViewActivity() {
        Intent intent = new Intent();
        intent.setClass(this, VideoAcceptActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("zhibo_bean", userInfo);
        bundle.putInt("waiting_type", type);
        bundle.putString("randomUid", randomUid);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Stops the ring first, then ends or rejects the call by type. super.onBackPressed closes
        // the activity through finish.
        stopBilling();
        if (type == 0) {
            Mlog.i("zngy", "放弃拨打视频电话");
            HXVideoUtils.getInstance().endCall();
        } else {
            Mlog.i("zngy", "拒绝了视频电话");
            HXVideoUtils.getInstance().rejectCall();
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Every exit path in this class calls finish, so the call listener, ring and headset
        // receiver are released here rather than only in onDestroy.
        dismissProgressDialog();
        HXVideoUtils.getInstance().removeCallStateListioner(this);
        stopBilling();
        if (headSetBroadcast != null) {
            try {
                // unregisterReceiver throws if this receiver is no longer registered, for example
                // on a second finish call. The catch keeps that from stopping the rest of finish.
                unregisterReceiver(headSetBroadcast);
            } catch (Exception e) {
                e.printStackTrace();
                if (!e.getMessage().contains("Receiver not registered")) {
                    e.printStackTrace();
                }
            }
        }
        super.finish();
    }

    private AsyncPlayer asyncPlayer = null;
    private String RING_BELL_TAG = "ring_bell_tag";

    /**
     * Can run more than once: it clears the flag, stops the async player if one exists, and
     * releases mMediaPlayer only if it is set.
     */
    public void stopBilling() {
        isbilling = false;
        if (asyncPlayer != null)
            asyncPlayer.stop();
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        stopBilling();
        super.onDestroy();
        JCVideoPlayer.releaseAllVideos();
        // Drops any pending timeout, disconnect or pick message so none of them runs after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void urlRequestStart(Object object) {

    }

    @Override
    public void urlRequest(Object object) {

    }

    @Override
    public void urlRequestAbort(Object object) {

    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        // Dispatches on the request action code that each request was sent with.
        if (result.request_action == 10032) {
            if (result.obj != null) {
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.GIFT_LIST, result.obj.toString());
            }
        } else if (result.request_action == 10048) {
            if (result.obj != null) {
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.EVALUATE_TAG_LIST, result.obj.toString());
            }
        } else if (result.request_action == 10040) {
            if (result.code) {
                Mlog.e("REQUEST_ACTION_UPLOAD_ZHIBO_STATE", "上传直播连接状态成功");
            } else {
                Mlog.e("REQUEST_ACTION_UPLOAD_ZHIBO_STATE", "上传直播连接状态失败");
            }
        } else if (result.request_action == 10031) {
            // The list is replaced only when a reply has entries, so an empty reply keeps the
            // users already shown.
            if (result.reFresh == 0) {
                if (result.code) {
                    List<RecommendBean> listDate = (List<RecommendBean>) result.obj;
                    if (listDate != null && listDate.size() > 0) {
                        lists.clear();
                        for (RecommendBean rb : listDate) {
                            UserDo ud = new UserDo();
                            ud.setImId(rb.getImId());
                            ud.setUserId(rb.getUid());
                            ud.setFace(rb.getFace());
                            ud.setNick(rb.getName());
                            ud.setCover(rb.getCover());
                            ud.setSex(Integer.valueOf(rb.getSex()));
                            lists.add(ud);
                        }
                        // lists is the object the adapter already holds, so setData hands it back
                        // before the refresh.
                        adapter.setData(lists);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void urlRequestException(CallBackResult result) {
        Mlog.e("urlRequestException", "获取礼物列表失败");
    }

    @Override
    public void onCallStateChanged(CallState callState, CallError error) {
        // UI work from this callback goes through the handler or runOnUiThread.
        switch (callState) {
            case CONNECTING: // 正在连接对方
                Mlog.i("zngy", "onCallStateChanged:正在连接对方");
                break;
            case CONNECTED: // 双方已经建立连接
                Mlog.i("zngy", "onCallStateChanged:双方已经建立连接");
                break;
            case ACCEPTED: // 电话接通成功
                Mlog.i("zngy", "onCallStateChanged:电话接通成功");
                // Reports state 1 directly on every accepted call, whatever the type.
                uploadZhiboState(1);
                // The SDK reports this on its own thread; the page change runs on the main thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        gotoViewActivity();
                    }
                });
                break;
            case DISCONNECTED: // 电话断了
            // IDLE is handled the same way as DISCONNECTED.
            case IDLE:
                Mlog.i("zngy", "onCallStateChanged:电话断了");
                toldState(0);
                //延时2秒后按断开原因提示并处理页面
                Message message = new Message();
                message.what = 10012;
                Bundle data = new Bundle();
                data.putSerializable("emsg", error);
                message.setData(data);
                // The reason is shown only after a 2-second wait, and the handler's 2000 ms window
                // then drops a repeat, such as DISCONNECTED followed by IDLE.
                handler.sendMessageDelayed(message, 2000);
                break;
            case NETWORK_UNSTABLE:
                if (error == CallError.ERROR_NO_DATA) {
                    Mlog.i("zngy", "onCallStateChanged:网络不稳定");
                } else {
                    Mlog.i("zngy", "onCallStateChanged:网络异常");
                }
                // Both network warnings produce the same toast on the main thread.
                handler.sendEmptyMessage(10017);
                break;
            case NETWORK_NORMAL:
                Mlog.i("zngy", "onCallStateChanged:网络恢复正常");
                break;
            case NETWORK_DISCONNECTED:
                Mlog.i("zngy", "onCallStateChanged:网络鏈接异常");
                handler.sendEmptyMessage(10017);
                break;
            default:
                break;
        }
    }

    @Override
    public void onitemClick(View v, int pos) {
        //重新匹配女神
        try {
            // While CallService is handling an incoming call, picking a new user is blocked.
            if (CallService.isRuning) {
                ToastUtil.ShortToast(WaitingActivity.this, "请先处理来电");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted rather than run directly, so the switch runs in MyHandler with the list position
        // in arg1.
        Message message = new Message();
        message.what = 10031;
        message.arg1 = pos;
        handler.sendMessage(message);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 申请权限
    ///////////////////////////////////////////////////////////////////////////

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void showCamera() {
        // Runs once both permissions are held, either right away or after the user grants them.
        init();
    }

    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void showRationaleForCamera(PermissionRequest request) {
        // Hands the pending request to showRationaleDialog along with the camera rationale text.
        showRationaleDialog(R.string.permission_camera_rationale, request);
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void onCameraDenied() {
        showToast(getResources().getString(R.string.permission_denied));
        // init never ran, so finish has no receiver to unregister; it still removes the listener
        // and stops the ring.
        finish();
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void onCameraNeverAskAgain() {
        showToast(getResources().getString(R.string.permission_camera_never_askagain));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the dispatcher, which then calls showCamera or one of the denial
        // handlers.
        WaitingActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
