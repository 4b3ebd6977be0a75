/*
 * Runs the answering side of a one-to-one video call: after camera and microphone permission it
 * routes audio, binds views, hooks HXVideoUtils call-state and message callbacks, and requests the
 * peer's profile (action 10018). That response sets mUserInfo, which getWHOPAY needs, and starts
 * billing heartbeats and timed screenshots. Every 20 s the payer's balance is checked and a
 * heartbeat request sent; each success updates balance, starts the duration clock and sends a
 * PAYINFO command that the other side shows as points. Gifts are bought over HTTP and then sent as
 * GIFT commands. Background callbacks reach the UI through the shared handler.
 */
package com.tellevel.live.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.lanratra.ui.TiControlView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.tellevel.live.R;
import com.tellevel.live.adapter.CallGiftAdapter;
import com.tellevel.live.adapter.CallGiftGridPagerAdapter;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.CallingUser;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.AddFileCompleteListener;
import com.tellevel.live.bean.CutPictureDo;
import com.tellevel.live.bean.GiftBean;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.bean.enums.CMDAction;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.listener.SmartFileObserver;
import com.tellevel.live.util.FileUtil;
import com.tellevel.live.util.JsonUtil;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.ScreenUtil;
import com.tellevel.live.util.TiSDKManager;
import com.tellevel.live.util.Utils;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;
import com.tellevel.live.util.huanxin.HXVideoUtils;
import com.tellevel.live.util.huanxin.HeadSetBroadcast;
import com.tellevel.live.view.SurperRadioGroup;
import com.tellevel.live.view.anim.AnimatorPath;
import com.tellevel.live.view.anim.PathEvaluator;
import com.tellevel.live.view.anim.PathPoint;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMCallManager;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.GridPager;
import com.hyphenate.media.EMCallSurfaceView;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.superrtc.sdk.VideoView;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.io.File;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 视频接通页面
 */
@RuntimePermissions /*注解实现camera权限*/
public class VideoAcceptActivity extends BaseActivity implements View.OnClickListener, UrlRequestCallBack, BGAOnRVItemClickListener, EMMessageListener, EMCallStateChangeListener, AddFileCompleteListener {
    /**
     * Drawn above sv_others (Z-order set in initHXVideoChat); which stream it renders depends on
     * the argument order passed to addSurefaceView, tracked by svTag.
     */
    @Bind(R.id.sv_me)
    EMCallSurfaceView sv_me;
    /**
     * Cover for the large surface; small_blur covers the small one. changeMohuView decides which
     * visibility flag each cover follows from the current svTag.
     */
    @Bind(R.id.blur)
    View blurView;

    @Bind(R.id.small_blur)
    View small_blur;

    @Bind(R.id.sv_others)
    EMCallSurfaceView sv_others;
    /**
     * Bottom menu; its checked-change listener (addRadioButtonClickListener) opens recharge or
     * toggles the gift panel.
     */
    @Bind(R.id.menus)
    SurperRadioGroup surperRadioGroup;
    @Bind(R.id.head_icon)
    ImageView head_icon;
    @Bind(R.id.tv_nick)
    TextView tv_nick;
    @Bind(R.id.tv_zhibo_price)
    TextView tv_zhibo_price;
    @Bind(R.id.tv_duration)
    TextView tv_duration;
    @Bind(R.id.tv_balance)
    TextView tv_balance;
    /**
     * Shows the running jifen total; visible only on the non-paying side (see initTimer).
     */
    @Bind(R.id.tv_jifen)
    TextView tv_jifen;
    /**
     * Floating label animated from its own spot to tv_balance by staraddGoldarm, then reset and
     * hidden.
     */
    @Bind(R.id.tv_addgold)
    TextView tv_addgold;
    @Bind(R.id.rl_wechat_name)
    TextView rl_wechat_name;
    @Bind(R.id.rl_lookWechat)
    PercentRelativeLayout rl_lookWechat;
    @Bind(R.id.attention)
    ImageView attention;
    @Bind(R.id.ll_blance)
    PercentRelativeLayout ll_blance;
    @Bind(R.id.ll_jifen)
    PercentRelativeLayout ll_jifen;
    @Bind(R.id.iv_me_camera)
    ImageView iv_me_camera;
    @Bind(R.id.call_gift_layout)
    PercentLinearLayout callGiftLayout;
    @Bind(R.id.gift_list)
    GridPager giftGridPager;
    @Bind(R.id.tv_give)
    TextView give;
    /**
     * Floating copy of the selected gift icon; positioned by the grid click handler, then moved by
     * startSendGiftAnim through setSend.
     */
    @Bind(R.id.anim_view)
    ImageView animView;
    /**
     * Floating image for an incoming gift; Glide loads the gift picture into it before
     * startReciveGiftAnim runs.
     */
    @Bind(R.id.recive_anim_view)
    ImageView reciveAnimView;
    @Bind(R.id.receive_gift_list)
    RecyclerView receive_gift_list;
    @Bind(R.id.receive_gift_layout)
    PercentLinearLayout receive_gift_layout;
    @Bind(R.id.send_gift_list)
    RecyclerView send_gift_list;
    @Bind(R.id.send_gift_layout)
    PercentLinearLayout send_gift_layout;
    /**
     * Beauty control panel; its listener is installed only if initBeautyfaceSDK gets past creating
     * TiSDKManager.
     */
    @Bind(R.id.controlView)
    TiControlView tiControlView;

    /**
     * Gift catalogue shown in the grid pager; replaced as a whole by each initGiftList parse, and
     * both grid and list clicks index into it.
     */
    private List<GiftBean> mGifts = new ArrayList<>();
    /**
     * Newest first: updateReciveGift inserts at index 0, so the list view shows the latest gift at
     * the top.
     */
    private List<GiftBean> receiveGifts = new ArrayList<>();//被上的礼物集合
    private List<GiftBean> sendGifts = new ArrayList<>();//送出去的礼物集合
    /**
     * True means the local picture is shown; toggled by the video button and mirrored to the peer
     * as the blur attribute.
     */
    private boolean showMeFlag = true;//是否要遮盖自己
    /**
     * Set by incoming VIDEO_SHOW_CONTROL commands: false when the peer sent blur "1", so their
     * picture gets covered.
     */
    private boolean showOtherFlay = true;//是否需要遮盖对方

    /**
     * Count of heartbeat responses carrying a user object. onDestroy opens the evaluation page
     * when this side pays and the count reaches 9; with the first heartbeat 0.5 s after start and
     * then every 20 s, the ninth lands at about 160.5 s. Case 10099 treats 0 here with no points
     * as a billing failure.
     */
    public int haspay = 0; //扣费次数

    private boolean isMuteState = false;
    private final String TAG = VideoAcceptActivity.class.getSimpleName();
    private final String QINIU_TAG = "QiniuUpload";
    /**
     * Becomes true only when the first tick runs, one second after startTimerTick posts it; both
     * heartbeat success and PAYINFO receipt check it before starting the clock.
     */
    private boolean istimetick = false;
    /**
     * Points received; grows by integral*10 per incoming gift (non-payer only) and by arg1
     * (price*10) when a gold animation ends. Reset in finish.
     */
    private long jifen = 0;//接收的全部积分
    /**
     * -1 until initHXVideoChat sets 0; 0 means surfaces were bound as (sv_me, sv_others), 1 means
     * swapped. At -1 changeSurfaceView and changeMohuView do nothing.
     */
    private int svTag = -1;
    /**
     * Seconds between screenshots; 20 until the 10069 response replaces it, and multiplied by 1000
     * for the alarm delay (20 gives 20000 ms).
     */
    private long pornLimit = 20;//定时截图的时间间隔
    /**
     * Only the value 1 lets beginPornHeart schedule screenshots; the 10069 response may switch it
     * off.
     */
    private int pornState = 1;//鉴黄是否开启的标志位


    /**
     * Handler message codes for the delayed beauty start, the screenshot tick, the billing tick
     * and the upload step; case labels in handler use them.
     */
    public static final int OPPOVIVO_BEAUTY_FACE = 10031;
    public static final int START_PORN_HEARTBEAT = 10032;
    public static final int START_PAY_HEARTBEAT = 10033;
    public static final int START_UPLOAD = 10034;

    /**
     * Menu asks for confirmation before hanging up; video toggles and announces the local cover;
     * attention sends a follow request; tv_give buys the selected gift.
     */
    @OnClick({R.id.menu, R.id.video, R.id.iv_close_look_wechat, R.id.attention, R.id.tv_give, 2131297330})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.attention:
                // Must be set before initFollow, because HttpUtil.getGZMap reads ctype when
                // building the request.
                ctype = 1;
                initFollow(0);
                break;
            case R.id.iv_close_look_wechat:  //微信免费试看关闭
                rl_lookWechat.setVisibility(View.GONE);
                break;
            case R.id.video://遮挡自己的画面
                showMeFlag = !showMeFlag;
                changeMohuView();
                iv_me_camera.setSelected(showMeFlag);
                // Sends true (blur "1") right after the user hides their own picture, so the peer
                // covers it on their side too.
                sendVideoShowControlMsg(!showMeFlag);

                break;
            case R.id.menu:
                Mlog.i("zngy", "onTipClick:挂断视频电话");
                showConfirmDialog(R.layout.dialog_confirm, null, "是否挂断视频", "确定", "取消", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.ok:
                                // Only ends the call; the page closes later through handler case
                                // 10012, posted when the call state turns DISCONNECTED or IDLE.
                                HXVideoUtils.getInstance().endCall();
                                dismissConfirmDialog();
                                break;
                            case R.id.cancle:
                                dismissConfirmDialog();
                                break;
                        }
                    }
                });

                break;
            case R.id.tv_give:
                // giftBean comes from the grid selection; doBuyGift shows a prompt instead of a
                // request when nothing is selected.
                doBuyGift(giftBean);
                break;
        }
    }

    /**
     * Peer as passed in the intent; mUserInfo below is the server's fuller copy, and billing and
     * most later logic read that one.
     */
    private UserDo userInfo;
    /**
     * waiting_type extra, 0 when absent; getWHOPAY and startUpload branch on the value 1.
     */
    private int type;
    private int ctype = 0;//0是礼物信息，1是关注信息
    /**
     * Blocks a second follow request while one is in flight; urlRequestEnd clears it for action
     * 10020.
     */
    private boolean isHandFlag = false;
    String userIDs;
    int p_type;
    UserDo locuser;
    /**
     * Registered as the call's camera frame processor in initBeautyfaceSDK and unregistered in
     * onDestroy.
     */
    private BrightnessDataProcess dataProcessor = new BrightnessDataProcess();
    private ByteBuffer byteBuffer;
    private TiSDKManager tiSDKManager;


    /**
     * Window flags are set before setContentView; init itself runs only from showCamera, once the
     * permission dispatcher reports both permissions granted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("zngy", "onCreate");
        //提前设置Window属性，防止第一帧黑屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_videocall_accept);
        VideoAcceptActivityPermissionsDispatcher.showCameraWithCheck(VideoAcceptActivity.this);
    }

    /**
     * Order matters: locuser must load before initView reads its balance, ButterKnife must bind
     * before any view is touched, and listeners are added before the call is configured so no
     * state change is missed.
     */
    private void init() {
        haspay = 0;

        //开启扬声器
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        locuser = new UserDao(this).getUser(MyApplication.getMyUserId());
        openSpeaker();

        ButterKnife.bind(this);
        getIntentData();
        registBroadcast();
        initView();
        initListioner();
        initHXVideoChat();
        checkISok();
    }

    /**
     * Deletes the whole screenshot folder; called from endHeart so stopping billing also discards
     * pending captures.
     */
    private void deleteScreenPic() {
        FileUtil.deleteDirectory(FileUtil.getCachePath(this) + "/Livingapp/screenshot/");
    }


    /**
     * Arms a 60 s check (case 10099): if by then no heartbeat succeeded and no points arrived, the
     * page finishes. finish removes the message.
     */
    private void checkISok() {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(10099, 60000);
        }
    }

    /**
     * Both registrations are undone in finish; until then this activity receives every call-state
     * change and incoming message routed through HXVideoUtils.
     */
    private void initListioner() {
        HXVideoUtils.getInstance().addCallStateListioner(this);
        HXVideoUtils.getInstance().addMessageListener(this);
    }

    /**
     * Watches wired headset plug events through HeadSetBroadcast; finish unregisters it and
     * swallows the error if it was never registered.
     */
    public void registBroadcast() {
        headSetBroadcast = new HeadSetBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headSetBroadcast, filter);
    }


    /**
     * Remembers the latest peer id and randomUid in preferences only when the id is non-empty. A
     * missing peer object ends the call instead of requesting the profile.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            userInfo = (UserDo) getIntent().getSerializableExtra("zhibo_bean");
            type = getIntent().getIntExtra("waiting_type", 0);
            randomUid = getIntent().getStringExtra("randomUid");

            if (userInfo != null && userInfo.getUserId() != null && !"".equals(userInfo.getUserId())) {
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.LATELY_VIDEO_PHONE_USERID, userInfo.getUserId());
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.LATELY_VIDEO_PHONE_UID, randomUid);
            }


            if (userInfo != null) {
                initUrlInfo(0);
            } else {
                showToast("获得用户信息异常请重试");
                HXVideoUtils.getInstance().endCall();
            }

        }

    }

    /**
     * Call options: adaptive resolution with 1280x720 preferred, 200–2500 kbps, up to 30 fps, 32
     * kHz audio. sv_me is put on top as a media overlay so it stays visible over sv_others, and
     * both fill their frames keeping aspect.
     */
    private void initHXVideoChat() {

        HXVideoUtils.getInstance().setMuteState(false);
        EMClient.getInstance().callManager().getCallOptions().enableFixedVideoResolution(false);
        EMClient.getInstance().callManager().getCallOptions().setMaxVideoKbps(2500);
        EMClient.getInstance().callManager().getCallOptions().setMinVideoKbps(200);
        EMClient.getInstance().callManager().getCallOptions().setVideoResolution(1280,720);
        EMClient.getInstance().callManager().getCallOptions().setMaxVideoFrameRate(30);
        EMClient.getInstance().callManager().getCallOptions().setAudioSampleRate(32000);
        EMClient.getInstance().callManager().getVideoCallHelper().setPreferMovFormatEnable(true);
        sv_me.setZOrderOnTop(true);
        sv_me.setZOrderMediaOverlay(true);
        sv_me.getHolder().setSizeFromLayout();
        sv_others.getHolder().setSizeFromLayout();
        sv_me.setScaleMode(VideoView.EMCallViewScaleMode.EMCallViewScaleModeAspectFill);
        sv_others.setScaleMode(VideoView.EMCallViewScaleMode.EMCallViewScaleModeAspectFill);


        // Set before binding so the tag matches the (sv_me, sv_others) order passed next.
        svTag = 0;
        HXVideoUtils.getInstance().addSurefaceView(sv_me, sv_others);

        // Tapping the small surface covers both views during the swap and blocks further taps;
        // case 10021 one second later restores the covers for the new layout and re-enables
        // clicks.
        sv_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doallMohu();
                changeSurfaceView();
                sv_me.setClickable(false);
                handler.sendEmptyMessageDelayed(10021, 1000);
            }
        });
        // When the lowercased manufacturer contains "oppo" or "vivo", the beauty SDK starts one
        // second later via OPPOVIVO_BEAUTY_FACE; other devices start it right away.
        String deviceName = Build.MANUFACTURER.toLowerCase();
        boolean isOPPOVIVO = deviceName.contains("oppo") || deviceName.contains("vivo");
        if (isOPPOVIVO) {
            handler.sendEmptyMessageDelayed(OPPOVIVO_BEAUTY_FACE, 1000);
        } else {
            initBeautyfaceSDK();
        }
    }

    /**
     * Creates the beauty SDK, routes camera frames through dataProcessor to its renderer, and
     * wires the control panel. Any exception is only logged; if the constructor throws,
     * tiSDKManager stays null and the lifecycle forwards skip it.
     */
    private void initBeautyfaceSDK() {
        try {
            tiSDKManager = new TiSDKManager(this, 1);
            tiSDKManager.onCreate(this);
            EMClient.getInstance().callManager().setCameraDataProcessor(dataProcessor);
            //设置点击事件
            tiControlView.setOnEventListener(tiSDKManager.initUIEventListener(new TiSDKManager.UIClickListener() {

                @Override
                public void onSwitchCamera() {
                }

                @Override
                public void onTakeShutter() {
                }
            }));
        } catch (Exception e) {
            Mlog.e("initBeautyfaceSDK", "美颜启动失败");
        }
    }

    /**
     * Fills header from the intent's peer (replaced later by the 10018 response) and balance from
     * locuser. The gift grid comes from the cached JSON; when that parses to no gifts,
     * initGiftList fetches the list from the server.
     */
    private void initView() {

        addRadioButtonClickListener();

        if (userInfo == null) {
            tv_zhibo_price.setText("未设置收费");
        } else {
            GlideImageUtil.setPhotoFast(this, new GlideCircleTransform(this), userInfo.getFace(), head_icon, R.drawable.ic_defualt);
            tv_nick.setText("" + userInfo.getNick());
            tv_zhibo_price.setText(userInfo.getPrice() + "/分钟");
            if ((userInfo.getPrice() == 0)) {
                tv_zhibo_price.setText("免费");
            }

        }
        tv_balance.setText("剩余金币:" + locuser.getBalance());
        attention.setVisibility(View.GONE);
        rl_lookWechat.setVisibility(View.GONE);
        rl_wechat_name.setVisibility(View.GONE);

        String count = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.GIFT_LIST, "");
        if (count == null) {
            getGiftListAgain();
        } else {
            initGiftList(count);
        }
        initReceiveAndSendGift();
    }

    /**
     * Flips svTag between 0 and 1 and rebinds the two surfaces in the matching order.
     */
    public void changeSurfaceView() {
        if (svTag == 0) {
            svTag = 1;
            HXVideoUtils.getInstance().addSurefaceView(sv_others, sv_me);
        } else if (svTag == 1) {
            svTag = 0;
            HXVideoUtils.getInstance().addSurefaceView(sv_me, sv_others);
        }
    }

    /**
     * blurView covers the large surface, small_blur the small one. With svTag 0 the large one
     * follows showOtherFlay; with svTag 1 it follows showMeFlag. Example: svTag 1 and showMeFlag
     * false shows blurView, and small_blur follows showOtherFlay.
     */
    public void changeMohuView() {
        if (svTag == 0) {
            blurView.setVisibility(showOtherFlay ? View.GONE : View.VISIBLE);
            small_blur.setVisibility(showMeFlag ? View.GONE : View.VISIBLE);
        } else if (svTag == 1) {
            blurView.setVisibility(showMeFlag ? View.GONE : View.VISIBLE);
            small_blur.setVisibility(showOtherFlay ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Covers both surfaces; used while they are being swapped so no half-updated frame is seen.
     */
    public void doallMohu() {
        blurView.setVisibility(View.VISIBLE);
        small_blur.setVisibility(View.VISIBLE);
    }

    /**
     * giftBean is the currently selected gift, set by the grid or list click and read by
     * doBuyGift, sendCMDMessage and updateSendGift.
     */
    private CallGiftGridPagerAdapter gridPagerAdapter;
    private GiftBean giftBean;

    /**
     * Parses the catalogue; with at least one gift it builds the grid and its click handler,
     * otherwise it asks the server again.
     */
    private void initGiftList(String obj) {
        mGifts = JsonUtil.Json2List(obj, GiftBean.class);
        if (mGifts != null && mGifts.size() > 0) {
            giftGridPager.endLoading();
            gridPagerAdapter = new CallGiftGridPagerAdapter(this, mGifts);
            giftGridPager.setAdapter(gridPagerAdapter);
            giftGridPager.setOnItemClickListener(new GridPager.OnItemCkickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id, int pagerPosition, int itemPositionInGrid) {
                    // The grid is made unclickable during the send animation, so taps then are
                    // ignored.
                    if (!giftGridPager.isClickable())
                        return;
                    View item_container = view.findViewById(R.id.item_container);
                    // Clears every item first, so at most one gift stays selected; tapping a
                    // selected item deselects it and sets giftBean to null.
                    gridPagerAdapter.cleanSelectState();
                    item_container.setSelected(!item_container.isSelected());
                    if (item_container.isSelected()) {
                        giftBean = mGifts.get(itemPositionInGrid);
                    } else {
                        giftBean = null;
                    }
                    ImageView iv_gift = (ImageView) view.findViewById(R.id.iv_gift_icon);
                    Drawable drawable = iv_gift.getDrawable();

                    animView.setImageDrawable(drawable);
                    // Places animView over the tapped icon: screen X goes straight to leftMargin,
                    // and the status bar height is subtracted from screen Y to get topMargin.
                    // These coordinates also serve as the start point of startSendGiftAnim.
                    int[] locations = new int[2];
                    iv_gift.getLocationOnScreen(locations);
                    sendAnimViewX = locations[0];
                    sendAnimViewY = locations[1];
                    RelativeLayout.LayoutParams paramsAnim = (RelativeLayout.LayoutParams) animView.getLayoutParams();
                    paramsAnim.topMargin = sendAnimViewY - ScreenUtil.getStatusBarHeight(VideoAcceptActivity.this);
                    paramsAnim.leftMargin = sendAnimViewX;
                    animView.requestLayout();
                    Mlog.i(TAG, "sendAnimViewX=" + sendAnimViewX + "  sendAnimViewY=" + sendAnimViewY);
                }
            });
        } else {
            getGiftListAgain();
        }
    }


    //显示在tv_gift 发送后
    int sendToX;
    /**
     * Screen position of send_gift_layout, the end point of the send animation; sendAnimViewX/Y
     * hold the start point.
     */
    int sendToY;
    int sendAnimViewX;
    int sendAnimViewY;

    /**
     * Moves animView along a cubic path from (0,0) to the offset between the selected icon and
     * send_gift_layout, while fading, shrinking from 2x and turning once, over 800 ms. Gift
     * controls are locked while it runs; at the end the gift joins the sent list.
     */
    private void startSendGiftAnim() {

        int[] locations = new int[2];
        send_gift_layout.getLocationOnScreen(locations);
        sendToX = locations[0];
        sendToY = locations[1];
        Mlog.i(TAG, "sendToX=" + sendToX + "  sendToY=" + sendToY);
        animView.getLocationOnScreen(locations);

        AnimatorPath path = new AnimatorPath();
        path.moveTo(0, 0);
        int moveX = sendToX - sendAnimViewX;
        int moveY = sendToY - sendAnimViewY;

        // Both control points sit at (moveX/2 - moveX/4, moveY/2 + moveY/4) in integer math.
        // Example: moveX 400, moveY -800 gives controls at (100, -600) and end (400, -800).
        path.cubicTo(0, 0, moveX / 2 - moveX / 4, moveY / 2 + moveY / 4, moveX / 2 - moveX / 4, moveY / 2 + moveY / 4, moveX, moveY);
        // Property name "send" makes the animator call setSend with each point produced by
        // PathEvaluator.
        ObjectAnimator anim = ObjectAnimator.ofObject(this, "send",
                new PathEvaluator(), path.getPoints().toArray());

        //alpha动画
        ObjectAnimator alpha = ObjectAnimator.ofFloat(animView, View.ALPHA, 1f, 0.5f);
        //缩放动画
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(animView, View.SCALE_X, 2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(animView, View.SCALE_Y, 2f, 1f);
        //旋转
        ObjectAnimator rotation = ObjectAnimator.ofFloat(animView, View.ROTATION, 0f, 360f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(anim, alpha, scaleX, scaleY, rotation);
        animSet.setDuration(800);
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animView.setVisibility(View.VISIBLE);
                give.setClickable(false);
                giftGridPager.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                give.setClickable(true);
                giftGridPager.setClickable(true);
                animView.setVisibility(View.INVISIBLE);
                updateSendGift();

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animSet.start();
    }

    //PathPoint对象来设置ImageView的平移属性,根据得到的坐标，实现动画
    public void setSend(PathPoint newLoc) {
        // Translation is relative to the margins set when the gift was selected, so (0,0) is the
        // icon's own position.
        animView.setTranslationX(newLoc.mX);
        animView.setTranslationY(newLoc.mY);
    }

    int reciveToX;
    int reciveToY;
    /**
     * -1 means not yet measured. The start point is measured once because getLocationOnScreen
     * includes translation, and each run leaves reciveAnimView translated to its end point.
     */
    int reciveAnimViewX = -1;
    int reciveAnimViewY = -1;

    /**
     * Same path shape as the send animation, from reciveAnimView to receive_gift_layout, with a
     * rocking rotation 0/30/-30/30/0 degrees; at the end the gift picture joins the received list.
     */
    private void startReciveGiftAnim(final String str) {
        int[] locations = new int[2];
        receive_gift_layout.getLocationOnScreen(locations);
        reciveToX = locations[0];
        reciveToY = locations[1];
        Mlog.i(TAG, "reciveToX=" + reciveToX + "  reciveToY=" + reciveToY);
        if (reciveAnimViewX == -1) {
            reciveAnimView.getLocationOnScreen(locations);
            reciveAnimViewX = locations[0];
            reciveAnimViewY = locations[1];
        }
        Mlog.i(TAG, "reciveAnimViewX=" + reciveAnimViewX + "  reciveAnimViewY=" + reciveAnimViewY);
        //位移动画
        //path对象，包含运动轨迹的所有接点
        AnimatorPath path = new AnimatorPath();
        path.moveTo(0, 0);
        int moveX = reciveToX - reciveAnimViewX;
        int moveY = reciveToY - reciveAnimViewY;
        path.cubicTo(0, 0, moveX / 2 - moveX / 4, moveY / 2 + moveY / 4, moveX / 2 - moveX / 4, moveY / 2 + moveY / 4, moveX, moveY);
        ObjectAnimator anim = ObjectAnimator.ofObject(this, "recive",
                new PathEvaluator(), path.getPoints().toArray());

        //alpha动画
        ObjectAnimator alpha = ObjectAnimator.ofFloat(reciveAnimView, View.ALPHA, 1f, 0.5f);
        //缩放动画
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(reciveAnimView, View.SCALE_X, 2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(reciveAnimView, View.SCALE_Y, 2f, 1f);
        //旋转
        ObjectAnimator rotation = ObjectAnimator.ofFloat(reciveAnimView, View.ROTATION, 0f, 30f, -30f, 30f, 0f);

        //x轴平移动画
        ObjectAnimator transLateX = ObjectAnimator.ofFloat(reciveAnimView, View.TRANSLATION_X, 0f, 100f, -100f, 0f);

        AnimatorSet animSet = new AnimatorSet();
        // Plays path, alpha, scale and rotation together for 800 ms.
        animSet.playTogether(anim, alpha, scaleX, scaleY, rotation);
        animSet.setDuration(800);
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                reciveAnimView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                reciveAnimView.setVisibility(View.INVISIBLE);
                updateReciveGift(str);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animSet.start();
    }

    /**
     * Target of the "recive" property animator; each PathPoint becomes the view's translation.
     */
    public void setRecive(PathPoint newLoc) {
        reciveAnimView.setTranslationX(newLoc.mX);
        reciveAnimView.setTranslationY(newLoc.mY);
    }

    /**
     * Adapters over receiveGifts and sendGifts; the update methods add to those lists and notify
     * these adapters.
     */
    private CallGiftAdapter receiveGiftAdapter;
    private CallGiftAdapter sendGiftAdapter;

    /**
     * Both lists stack vertically. Each panel stays INVISIBLE (keeping its layout space) until its
     * list has an entry.
     */
    private void initReceiveAndSendGift() {
        //初始化收到的礼物
        receiveGiftAdapter = new CallGiftAdapter(receive_gift_list, this);
        receiveGiftAdapter.setData(receiveGifts);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        receive_gift_list.setLayoutManager(layoutManager);
        receive_gift_list.setAdapter(receiveGiftAdapter);
        receive_gift_layout.setVisibility(receiveGifts.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        //初始化送出的礼物
        sendGiftAdapter = new CallGiftAdapter(send_gift_list, this);
        sendGiftAdapter.setData(sendGifts);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(OrientationHelper.VERTICAL);
        send_gift_list.setLayoutManager(layoutManager2);
        send_gift_list.setAdapter(sendGiftAdapter);
        send_gift_layout.setVisibility(sendGifts.size() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Any menu change first hides the gift panel. Money opens recharge; gift uses the clicked
     * view's selected state as the toggle, and refetches the catalogue when opening with none
     * loaded.
     */
    private void addRadioButtonClickListener() {

        surperRadioGroup.setCheckedChangeListener(new SurperRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SurperRadioGroup group, @IdRes int checkedId) {
                removeAllPopView();
                View view = group.findViewById(checkedId);
                switch (checkedId) {
                    case R.id.money:
                        startActivity(new Intent(VideoAcceptActivity.this, RechargeActivity.class));
                        break;
                    case R.id.gift:
                        if (view.isSelected()) {
                            callGiftLayout.setVisibility(View.GONE);
                        } else {
                            callGiftLayout.setVisibility(View.VISIBLE);
                            if (mGifts == null || mGifts.size() == 0) {
                                getGiftListAgain();
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Hides every pop-up panel; the gift panel is currently the only one.
     */
    private void removeAllPopView() {
        callGiftLayout.setVisibility(View.GONE);
    }

    /**
     * Stops heartbeats and screenshots, the timer, and all pending handler work (including the
     * duration clock), then frees both renderers and the beauty SDK. If either user is missing it
     * returns after a toast; otherwise it reports state 0 and, for the payer after 9 or more
     * heartbeats, opens the evaluation page. Everything runs inside one try so a failure only
     * logs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            endHeart();
            timer.cancel();
            handler.removeCallbacksAndMessages(null);
            Log.i("zngy", "onDestroy");
            if (sv_me != null) {
                sv_me.getRenderer().dispose();
                sv_me = null;
            }
            if (sv_others != null) {
                sv_others.getRenderer().dispose();
                sv_others = null;
            }
            EMClient.getInstance().callManager().setCameraDataProcessor(null);
            if (tiSDKManager != null) {
                tiSDKManager.onDestroy(this);
            }
            byteBuffer = null;
            if (locuser == null || mUserInfo == null) {
                showToast("网络异常");
                return;
            } else {
                //上传直播状态
                if (userInfo != null) {
                    uploadZhiboState(0);
                    if (getWHOPAY()) {

                        if (haspay >= 9) {
                            goToComment();
                        }
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards resume to the beauty SDK when it was created.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (tiSDKManager != null) {
            tiSDKManager.onResume(this);
        }
    }

    /**
     * Forwards pause to the beauty SDK when it was created.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (tiSDKManager != null) {
            tiSDKManager.onPause(this);
        }
    }

    /**
     * Requests the peer's profile as action 10018; refresh comes back as reFresh, and
     * urlRequestEnd only acts when it is 0.
     */
    private void initUrlInfo(int refresh) {
        Map<String, String> map = HttpUtil.getOtherInfoMap(userInfo.getUserId());
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10018, 2, refresh);
    }

    /**
     * Same request map as initUrlInfo, tagged as action 10044.
     */
    private void initWetherPay(int refresh) {
        Map<String, String> map = HttpUtil.getOtherInfoMap(userInfo.getUserId());
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10044, 2, refresh);
    }

    /**
     * Builds the pay request with a fixed 300 and tags it as action 10045; urlRequestException
     * dismisses the progress dialog for that action.
     */
    private void initPayWx(int refresh) {
        Map<String, String> map = HttpUtil.getPayWxMap(userInfo.getUserId(), 300);
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10045, 2, refresh);
    }

    /**
     * Requests follow using ctype; isHandFlag blocks repeat taps until the 10020 response arrives.
     */
    private void initFollow(int refresh) {
        if (isHandFlag) {
            return;
        }
        isHandFlag = true;
        Map<String, String> map = HttpUtil.getGZMap(userInfo.getUserId(), ctype);
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10020, 2, refresh);
    }

    /**
     * Reports call state 1 on ACCEPTED and 0 on disconnect, idle or destroy. The application
     * context is passed because onDestroy also calls it.
     */
    private void uploadZhiboState(int state) {
        Mlog.e("REQUEST_ACTION_UPLOAD_ZHIBO_STATE", "上传直播状态+" + state);
        Map<String, String> map = HttpUtil.uploadZhiboState(userInfo.getUserId(), randomUid, state);
        HttpDispath.getInstance().doHttpUtil(getApplicationContext(), map, this, 10040, 2, 0);
    }


    /**
     * Empty UrlRequestCallBack hooks; this screen only reacts to end and exception.
     */
    public void urlRequestAbort(Object paramObject) {

    }

    public void urlRequestStart(Object paramObject) {

    }

    public void urlRequest(Object paramObject) {

    }

    /**
     * 重试获取所有礼物的列表
     */
    private void getGiftListAgain() {
        // Shows the pager's loader; the 10032 response caches the JSON in preferences and rebuilds
        // the grid.
        giftGridPager.startLoading();
        Map<String, String> map = HttpUtil.getCommonMap();
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10032, 2, 0);
    }

    /*获取图片鉴黄限制限制*/
    private void initCutPictureLimit() {
        // Action 10069 returns the screenshot interval and on/off flag; its handler starts
        // beginPornHeart.
        Map<String, String> map = HttpUtil.getCommonMap();
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10069, 2, 0);
    }

    /**
     * Opens a progress dialog that stays up until the 10036 response fails, or sendCMDMessage's
     * callback reports success or error.
     */
    private void doBuyGift(GiftBean giftBean) {
        if (giftBean == null) {
            showToast("请先选择礼物");
            return;
        }
        showProgressDialog(this);
        Map<String, String> map = HttpUtil.getBuyGiftMap(userInfo.getUserId(), giftBean, 0);
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10036, 2, 0);
    }

    /**
     * Animates tv_addgold to tv_balance over 3 s: X goes 0, -100, 100 then the real offset, scale
     * 1 to 3, half fade. At the end transforms reset and truePrice (price*10 from PAYINFO) is
     * added to jifen; price 20 adds 200.
     */
    private void staraddGoldarm(int truePrice) {
        tv_addgold.setVisibility(View.VISIBLE);

        int[] location1 = new int[2];
        tv_addgold.getLocationOnScreen(location1);
        final int sendAnimViewX = location1[0];
        final int sendAnimViewY = location1[1];

        int[] location2 = new int[2];
        tv_balance.getLocationOnScreen(location2);
        final int sendToX = location2[0];
        final int sendToY = location2[1];
        Mlog.i("zngy", "动画坐标fx-" + sendAnimViewX + "-tx-" + sendToX + "-fy-" + sendAnimViewY + "-ty-" + sendToY);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(tv_addgold, View.ALPHA, 1f, 0.5f);
        //缩放动画
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(tv_addgold, View.SCALE_X, 1f, 3f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(tv_addgold, View.SCALE_Y, 1f, 3f);

        //平移
        ObjectAnimator transLateX = ObjectAnimator.ofFloat(tv_addgold, View.TRANSLATION_X, 0f, -100f, 100f, sendToX - sendAnimViewX);
        ObjectAnimator transLateY = ObjectAnimator.ofFloat(tv_addgold, View.TRANSLATION_Y, 0f, sendToY - sendAnimViewY);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(alpha, scaleX, scaleY, transLateX, transLateY);
        animSet.setDuration(3000);
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tv_addgold.setVisibility(View.INVISIBLE);
                tv_addgold.setTranslationX(0f);
                tv_addgold.setTranslationY(0f);
                tv_addgold.setScaleX(1f);
                tv_addgold.setScaleY(1f);
                if (tv_jifen != null) {
                    jifen = jifen + truePrice;
                    tv_jifen.setText(jifen + "积分");
                }
                Mlog.i("zngy", "增加积分动画结束");
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animSet.start();
        Mlog.i("zngy", "开始了增加积分动画");

    }

    @Override
    public void onBackPressed() {
        Mlog.i("zngy", "返回鍵:挂断视频电话");
        // Ends the call before the default back handling closes the page.
        HXVideoUtils.getInstance().endCall();
        super.onBackPressed();
    }

    // 发送礼物透传
    private void sendCMDMessage(final UserDo user) {
        // Sends a GIFT command to the peer's IM id with the picture URL and the price cast to int
        // (fractions dropped) as integral. The status callback runs via runOnUiThread, and only
        // success plays the send animation.
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmdMsg.setChatType(EMMessage.ChatType.Chat);

        String action = CMDAction.GIFT.getDesc();
        EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
        cmdMsg.setTo("" + userInfo.getImId());
        cmdMsg.setAttribute("url", giftBean.getPicUrl());
        cmdMsg.setAttribute("integral", "" + (int) giftBean.getPrice());
        cmdMsg.addBody(cmdBody);
        cmdMsg.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        startSendGiftAnim();
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showToast("礼物发送失败，请重试");
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
    }

    // 发送扣费信息
    private void sendPayMsg() {
        // Tells the peer one heartbeat was charged. Three 20 s heartbeats per minute each send
        // price/3, summing to the per-minute price; the receiver multiplies by 10 into points, so
        // "20" becomes 200.
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmdMsg.setChatType(EMMessage.ChatType.Chat);

        String action = CMDAction.PAYINFO.getDesc();
        EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
        cmdMsg.setTo("" + mUserInfo.getImId());
        cmdMsg.setAttribute("price", "" + mUserInfo.getPrice() / 3);
        cmdMsg.addBody(cmdBody);

        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
        Mlog.i("zngy", "发送了扣费透传");

    }

    /**
     * Sends blur "1" when the local picture is hidden and "0" otherwise; the peer sets
     * showOtherFlay from it.
     */
    private void sendVideoShowControlMsg(boolean close) {
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmdMsg.setChatType(EMMessage.ChatType.Chat);

        String action = CMDAction.VIDEO_SHOW_CONTROL.getDesc();
        EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
        cmdMsg.setTo("" + userInfo.getImId());
        if (close) {
            cmdMsg.setAttribute("blur", "1");
        } else {
            cmdMsg.setAttribute("blur", "0");
        }
        cmdMsg.addBody(cmdBody);

        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
    }


    /**
     * Created as a field, so it runs on the main thread; timer tasks, SDK callbacks and alarms
     * post here to touch views.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Posted on DISCONNECTED or IDLE: stops billing and closes the page.
                case 10012:
                    showToast("直播结束");
                    endHeart();
                    finish();
                    break;
                case 10013:
                    final String giftImgUrl = msg.getData().getString("url");
                    // The received animation starts only after Glide has put the gift picture into
                    // reciveAnimView, so the picture is visible while it flies.
                    if (!TextUtils.isEmpty(giftImgUrl) && !isFinishing()) {
                        Glide.with(VideoAcceptActivity.this).load(giftImgUrl).centerCrop().error(R.drawable.ic_defualt).diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade(0)
                                .into(new GlideDrawableImageViewTarget(reciveAnimView) {
                                    @Override
                                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                                        super.onResourceReady(resource, animation);
                                        startReciveGiftAnim(giftImgUrl);
                                    }
                                });

                    }
                    Mlog.i("zngy", "accept:" + msg.getData().containsKey("integral"));
                    // Only the non-paying side converts gifts to points: integral "5" adds 50. A
                    // non-numeric value is logged and skipped.
                    if (!getWHOPAY() && msg.getData().containsKey("integral")) {
                        try {
                            int price = Integer.parseInt(msg.getData().getString("integral"));
                            if (tv_jifen != null) {
                                jifen = jifen + price * 10;
                                tv_jifen.setText(jifen + "积分");
                            }
                        } catch (NumberFormatException e) {
                            Mlog.e(TAG, "integral格式异常:" + msg.getData().getString("integral"));
                        }
                    }
                    break;
                case 10014:
                    Mlog.i("gift", "礼物发送成功");
                    updateSendGift();
                    break;
                case 10015:
                    changeMohuView();
                    break;
                case 10016:
                    changeMohuView();
                    break;
                // Network trouble (re)starts a 30 s countdown to 10018; case 10019 cancels it.
                // Repeated warnings remove the old countdown first, so the 30 s count runs from
                // the latest warning.
                case 10017:
                    showToast("对方网络差，努力加载中");
                    if (handler.hasMessages(10018)) {
                        handler.removeMessages(10018);
                    }
                    handler.sendEmptyMessageDelayed(10018, 30 * 1000);//30秒
                    break;
                // Countdown expired without recovery: ends the call, which then closes the page
                // through 10012.
                case 10018:
                    showToast("网络异常，视频通话中断，请重播");
                    HXVideoUtils.getInstance().endCall();
                    break;
                case 10019:
                    if (handler.hasMessages(10018)) {
                        handler.removeMessages(10018);
                    }
                    showToast("网络恢复");
                    break;
                case 10020:
                    staraddGoldarm(msg.arg1);
                    break;
                // Second half of the surface swap started by tapping sv_me: re-apply covers, then
                // allow taps again.
                case 10021:
                    changeMohuView();
                    if (sv_me != null) {
                        sv_me.setClickable(true);
                    }
                    break;
                case 10086:
                    break;
                case 10099:
                    // Either a successful heartbeat or any received points passes the 60 s check;
                    // otherwise billing is stopped and the page closes.
                    if (haspay > 0 || jifen > 0) {

                    } else {
                        showToast("视频通话扣费异常");
                        endHeart();
                        finish();
                    }
                    break;

                // Posted by the timer task every 20 s, only on the paying side.
                case START_PAY_HEARTBEAT:
                    startPayCheck();
                    break;
                case OPPOVIVO_BEAUTY_FACE:
                    initBeautyfaceSDK();
                    break;
                case START_PORN_HEARTBEAT:
                    takeScreenshot();
                    break;
                // Carries the upload token that the 10012 response put in the bundle.
                case START_UPLOAD:
                    String token = msg.getData().getString("token");
                    startUpload(token);
                    break;

                default:
                    Mlog.i("zngy", "视频页面handler传值异常");
                    break;

            }
        }
    };


    /**
     * Handles every successful HTTP response by request_action.
     */
    @Override
    public void urlRequestEnd(CallBackResult callBackResult) {
        if (callBackResult.request_action == 10032) {
            if (callBackResult.obj != null) {
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.GIFT_LIST, callBackResult.obj.toString());
                initGiftList(callBackResult.obj.toString());
            }
        } else if (callBackResult.request_action == 10020) {
            isHandFlag = false;
            if (callBackResult.code) {
                if (attention != null) {
                    attention.setVisibility(View.GONE);
                }
            } else {
                showToast(getResources().getString(R.string.fail_to_handle));
            }
        } else if(callBackResult.request_action == 10036){
            if (callBackResult.obj != null) {
                UserDo obj = (UserDo) callBackResult.obj;
                if (obj != null) {
                    new UserDao(this).updateUser(obj);
                    setUser(new UserDao(this).getUser(MyApplication.getMyUserId()));
                    locuser.setBalance(obj.getBalance());
                    tv_balance.setText("剩余金币:" + obj.getBalance());
                    sendCMDMessage(obj);
                } else {
                    dismissProgressDialog();
                }
            } else {
                dismissProgressDialog();
                showToast(callBackResult.err_info);
                startActivity(new Intent(VideoAcceptActivity.this, RechargeActivity.class));
            }
        } else if (callBackResult.request_action == 10006) {//心跳扣费
            Mlog.d(TAG, "后台反馈心跳");
            if (callBackResult.obj != null) {
                Mlog.d(TAG, "haspay：" + haspay);
                haspay = haspay+1;

                UserDo obj = (UserDo) callBackResult.obj;
                Mlog.d("zngy", "心跳返回的用户信息：" + obj.toString());
                if (obj != null && obj.getBalance() >= 0) {
                    getUser_2().setBalance(obj.getBalance());
                    locuser.setBalance(obj.getBalance());

                }
                new UserDao(this).updateUser(getUser_2());
                if (tv_balance != null) {
                    tv_balance.setText("剩余金币:" + locuser.getBalance());
                }
                if(!istimetick){
                    startTimerTick();
                }
                sendPayMsg();
            } else {//没数据返回直接退出
                Mlog.e("zngy", "通话计费异常" + callBackResult.err_code);
                showToast("通话计费异常请重试");
                HXVideoUtils.getInstance().endCall();
            }

        } else if (callBackResult.request_action == 10040) {
            if (callBackResult.code) {
                Mlog.e("VideoAcceptActivity", "上传直播连接状态成功");
            } else {
                Mlog.e("VideoAcceptActivity", "上传直播连接状态失败");
            }
        } else if (callBackResult.request_action == 10018) {
            if (callBackResult.reFresh == 0) {
                if (callBackResult.code) {
                    mUserInfo = (UserDo) callBackResult.obj;
                    GlideImageUtil.setPhotoFast(this, new GlideCircleTransform(this), mUserInfo.getFace(), head_icon, R.drawable.ic_defualt);
                    tv_nick.setText("" + mUserInfo.getNick());
                    if (mUserInfo == null) {
                        tv_zhibo_price.setText("未设置收费");
                    } else {
                        tv_zhibo_price.setText(mUserInfo.getPrice() + "币/分钟");
                        if ((mUserInfo.getPrice() == 0)) {
                            tv_zhibo_price.setText("免费");
                        }

                    }
                    attention.setVisibility(mUserInfo.getAttention() ? View.GONE : View.VISIBLE);
                    initTimer();
                } else {
                    showToast(getResources().getString(R.string.faild_load));
                    HXVideoUtils.getInstance().endCall();
                }

            }
        } else if (callBackResult.request_action == 10012) {
            Mlog.e(QINIU_TAG, "3. 获取七牛token接口回调成功");
            if (callBackResult.obj != null) {
                Message msg = new Message();
                msg.what = START_UPLOAD;
                Bundle bundle = new Bundle();
                bundle.putString("token", ((UserDo) callBackResult.obj).getToken());
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        } else if (callBackResult.request_action == 10069) {
            if (callBackResult.code) {
                CutPictureDo obj = (CutPictureDo) callBackResult.obj;
                if (obj != null) {
                    pornLimit = obj.getLimit();//获取截图间隔
                    pornState = obj.getState();//获取截图功能是否开启
                    beginPornHeart();//开始鉴黄心跳
                    Mlog.e(QINIU_TAG, "获取视频直播截图限制成功：" + obj.toString());
                }
            }
        }
    }

    /**
     * Network failures: follow and gift errors show a message, a failed profile load ends the
     * call, and 10045 only closes the progress dialog.
     */
    @Override
    public void urlRequestException(CallBackResult callBackResult) {
        if (callBackResult.request_action == 10020) {
            showToast(getResources().getString(R.string.fail_to_handle));
        } else if (callBackResult.request_action == 10045) {
            dismissProgressDialog();
        } else if (callBackResult.request_action == 10036) {//购买礼物
            dismissProgressDialog();
            showToast(getResources().getString(R.string.fail_to_handle_2));

        } else if (callBackResult.request_action == 10018) {
            showToast("获得用户信息异常请重试");
            HXVideoUtils.getInstance().endCall();
        }else if(callBackResult.request_action == 10032){
            showToast("获取礼物列表失败");
        }
    }

    @Override
    public void onMessageRecalled(List<EMMessage> list) {

    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        Mlog.e(TAG, "收到消息");
    }

    /**
     * Routes each command message to the handler so UI work runs on its thread. GIFT (or the
     * literal action "1") needs a non-empty url and copies integral only when present;
     * VIDEO_SHOW_CONTROL sets showOtherFlay; PAYINFO starts the clock and posts price*10 for the
     * gold animation, skipping a non-numeric price.
     */
    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
        Mlog.e(TAG, "收到透传消息");
        for (EMMessage msg : list) {
            EMCmdMessageBody cmdMessageBody = (EMCmdMessageBody) msg.getBody();
            String action = cmdMessageBody.action();
            Mlog.e(TAG, "action:" + action);
            if (action.equals(CMDAction.GIFT.getDesc()) || action.equals("1")) {//收到礼物透传
                if (!TextUtils.isEmpty(msg.getStringAttribute("url", ""))) {
                    Mlog.e("zngy", "url:" + msg.getStringAttribute("url", ""));
                    Message message = new Message();
                    message.what = 10013;
                    Bundle data = new Bundle();
                    Mlog.e("zngy", "integral:" + msg.getStringAttribute("integral", ""));
                    if (msg.getStringAttribute("integral", "") != null && !(msg.getStringAttribute("integral", "")).equals("")) {
                        data.putString("integral", msg.getStringAttribute("integral", ""));
                    }
                    data.putString("url", msg.getStringAttribute("url", ""));
                    message.setData(data);
                    handler.sendMessage(message);

                }
            } else if (action.equals(CMDAction.VIDEO_SHOW_CONTROL.getDesc())) {//界面显示逻辑

                try {
                    String isDark = msg.getStringAttribute("blur", "");

                    // "1" means the peer hid their picture; any other value, including a missing
                    // attribute, shows it.
                    if (isDark.equals("1")) {//对方画面被遮挡
                        showOtherFlay = false;
                        Message message = handler.obtainMessage(10015);
                        handler.sendMessage(message);
                    } else {
                        showOtherFlay = true;
                        Message message = handler.obtainMessage(10016);
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (action.equals(CMDAction.PAYINFO.getDesc())) {//扣费逻辑
                Mlog.i("zngy", "收到扣费透传");
                if(!istimetick){
                    startTimerTick();
                }
                int price;
                try {
                    price = Integer.parseInt(msg.getStringAttribute("price", ""));
                } catch (NumberFormatException e) {
                    Mlog.e(TAG, "price格式异常:" + msg.getStringAttribute("price", ""));
                    continue;
                }
                Message message = new Message();
                message.what = 10020;
                message.arg1 = price * 10;
                handler.sendMessage(message);
            }
        }
    }

    @Override
    public void onMessageRead(List<EMMessage> list) {
        Mlog.e(TAG, "收到已读回执");
    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {
        Mlog.e(TAG, "收到已送达回执");
    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {
        Mlog.e(TAG, "消息状态变动");
    }


    /**
     * super.finish runs first, then cleanup: points and the shared CallingUser are cleared,
     * listeners removed, the call ended unless already DISCONNECTED, the 60 s check dropped,
     * speaker restored, and the headset receiver unregistered with errors caught.
     */
    @Override
    public void finish() {
        super.finish();
        Log.i("zngy", "finish");
        jifen = 0;
        CallingUser.getInstance().clear();
        HXVideoUtils.getInstance().removeMessageListioner(this);
        HXVideoUtils.getInstance().removeCallStateListioner(this);
        if (EMClient.getInstance().callManager().getCallState() != EMCallStateChangeListener.CallState.DISCONNECTED) {
            HXVideoUtils.getInstance().endCall();
        }
        try {
            if (handler != null) {
                handler.removeMessages(10099);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        closeSpeaker();

        if (headSetBroadcast != null) {
            try {

                unregisterReceiver(headSetBroadcast);

            } catch (Exception e) {
                e.printStackTrace();
                if (!e.getMessage().contains("Receiver not registered")) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * ACCEPTED reports state 1; DISCONNECTED and IDLE report 0 and post 10012 to close. Network
     * loss or instability posts 10017 (start the countdown); NETWORK_NORMAL and VIDEO_RESUME post
     * 10019 (cancel it). The other states only log.
     */
    @Override
    public void onCallStateChanged(CallState callState, CallError error) {
        Mlog.e(TAG, "收到链接状态回调");
        Mlog.e(TAG, "onCallStateChanged:" + callState);
        Mlog.e(TAG, "CallError:" + error.name());
        switch (callState) {
            case ACCEPTED: // 电话接通成功
                Mlog.i(TAG, "onCallStateChanged:电话接通成功");
                uploadZhiboState(1);//发送直播中
                break;
            case DISCONNECTED: // 电话断了
            case IDLE: // 电话断了
                Mlog.i(TAG, "onCallStateChanged:电话断了");
                uploadZhiboState(0);//发送空闲状态
                Message message = new Message();
                message.what = 10012;
                handler.sendMessage(message);
                break;

            case NETWORK_DISCONNECTED:
                Mlog.i("zngy", "对方网络不可用");
                handler.sendEmptyMessage(10017);
                break;
            case NETWORK_NORMAL:
                Mlog.i("zngy", "网络正常");
                handler.sendEmptyMessage(10019);
                break;

            case NETWORK_UNSTABLE:
                if (error == CallError.ERROR_NO_DATA) {
                    Mlog.i("zngy", "没有通话数据" + error);
                } else {
                    Mlog.i("zngy", "网络不稳定" + error);
                }
                handler.sendEmptyMessage(10017);
                break;
            case VIDEO_PAUSE:
                Mlog.i("zngy", "视频传输已暂停");
                break;
            case VIDEO_RESUME:
                Mlog.i("zngy", "视频传输已恢复");
                handler.sendEmptyMessage(10019);
                break;

            case VOICE_PAUSE:
                Mlog.i("zngy", "语音传输已暂停");
                break;
            case VOICE_RESUME:
                Mlog.i("zngy", "语音传输已恢复");
                break;

            default:
                break;
        }

    }

    /**
     * Starts billing, shows balance to the payer or points to the other side, then requests the
     * screenshot settings.
     */
    private void initTimer() {
        beginHeart();

        if (getWHOPAY()) {
            ll_blance.setVisibility(View.VISIBLE);
            ll_jifen.setVisibility(View.GONE);
        } else {
            ll_jifen.setVisibility(View.VISIBLE);
            ll_blance.setVisibility(View.INVISIBLE);
        }
        //初始化获取鉴定相关参数
        initCutPictureLimit();
    }

    /**
     * Elapsed call seconds; starts one second after startTimerTick and only increases.
     */
    private int millions;


    /**
     * Self-reposting one-second tick that formats millions as hh:mm:ss; 3725 s shows 01:02:05. It
     * stops when onDestroy clears the handler.
     */
    private void startTimerTick() {

        Mlog.i("zngy","启动了扣费记时");
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                istimetick=true;
                millions++;
                int hour = millions / 3600;
                int minute = millions % 3600 / 60;
                int second = millions % 60;
                String str = String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
                tv_duration.setText("通话时长:" + str);
                handler.postDelayed(this, 1000);
            }
        };
        handler.postDelayed(r, 1000);
    }

    /**
     * Decides whether this side pays, using isUser with threshold 4 and type. A local value below
     * 4 or a peer value of 4 or more pays, except when both are on the same side of 4 and type is
     * 1. Examples: local 2, peer 5 pays; local 5, peer 2 does not; both 5 with type 1 does not.
     * Needs both users loaded.
     */
    private boolean getWHOPAY() {
        Mlog.i("zngy", "本地用戶:" + locuser.getIsUser() + "---对方：" + mUserInfo.getIsUser());
        boolean currUserPay = false;
        if (locuser.getIsUser() < 4 || mUserInfo.getIsUser() >= 4) {
            currUserPay = true;
        }
        if (locuser.getIsUser() >= 4 && mUserInfo.getIsUser() >= 4 && type == 1) {
            currUserPay = false;
        }
        if (locuser.getIsUser() < 4 && mUserInfo.getIsUser() < 4 && type == 1) {
            currUserPay = false;
        }

        Mlog.i("zngy", "currUserPay:" + currUserPay);

        return currUserPay;
    }


    /**
     * Adds the current giftBean at the front; it runs when the send animation ends, so a gift only
     * appears after its command went out.
     */
    private void updateSendGift() {
        sendGifts.add(0, giftBean);
        sendGiftAdapter.setData(sendGifts);
        sendGiftAdapter.notifyDataSetChanged();
        send_gift_layout.setVisibility(sendGifts.size() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Received entries keep only the picture URL, which is all the incoming command carries.
     */
    private void updateReciveGift(String url) {
        GiftBean item = new GiftBean();
        item.setPicUrl(url);
        receiveGifts.add(0, item);
        receiveGiftAdapter.notifyDataSetChanged();
        receive_gift_layout.setVisibility(receiveGifts.size() > 0 ? View.VISIBLE : View.INVISIBLE);

    }

    /**
     * Confirm-then-buy flow for the current selection; prompts first when nothing is selected.
     */
    private void sendGift() {
        if (giftBean == null) {
            showToast("请选择礼物");
            return;
        }
        showConfirmDialog(R.layout.dialog_confirm, null, "送礼", "确定", "取消", true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.ok:
                        doBuyGift(giftBean);
                        dismissConfirmDialog();
                        break;
                    case R.id.cancle:
                        dismissConfirmDialog();
                        break;
                }
            }
        });

    }

    /**
     * List click selects mGifts at position, then asks for confirmation before buying.
     */
    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        giftBean = mGifts.get(position);
        showConfirmDialog(R.layout.dialog_confirm, null, "送礼", "确定", "取消", true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.ok:
                        doBuyGift(giftBean);
                        dismissConfirmDialog();
                        break;
                    case R.id.cancle:
                        dismissConfirmDialog();
                        break;
                }
            }
        });

    }

    /**
     * Server profile of the peer, set by the 10018 response; billing, screenshots and getWHOPAY
     * all read it.
     */
    UserDo mUserInfo;

    /**
     * Opens the evaluation page with the same peer, type and randomUid extras this page received.
     */
    private void goToComment() {
        Intent intent = new Intent();
        intent.setClass(this, EvaluateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("zhibo_bean", userInfo);
        bundle.putInt("waiting_type", type);
        bundle.putString("randomUid", randomUid);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * Call session id from the intent; sent with heartbeats and state reports and forwarded to the
     * evaluation page.
     */
    private String randomUid;

    /*开启金额心跳*/
    private void startHeartBeat(UrlRequestCallBack urlRequestCallBack) {
        // Heartbeat request tagged 10006; its response drives haspay, balance and PAYINFO in
        // urlRequestEnd.
        Map<String, String> map = HttpUtil.getHeartbeatMap(userInfo.getUserId(), randomUid, 1);
        HttpDispath.getInstance().doHttpUtil(this, map, urlRequestCallBack, 10006, 2, 0);
    }

    /*定时任务*/
    Timer timer = new Timer();
    /**
     * One Timer thread runs the billing task; beginHeart replaces it, endHeart cancels it, and
     * onDestroy cancels the whole timer.
     */
    TimerTask task = null;

    /**
     * Cancels any previous task so only one schedule runs, then fires 500 ms later and every 20 s.
     * The task runs on the timer thread and only posts START_PAY_HEARTBEAT when this side pays.
     */
    private void beginHeart() {
        if (timer != null) {
            if (task != null) {
                task.cancel();
            }
            task = new TimerTask() {
                @Override
                public void run() {
                    if (getWHOPAY()) {
                        Message message = new Message();
                        message.what = START_PAY_HEARTBEAT;
                        handler.sendMessage(message);
                    }
                }
            };
            timer.schedule(task, 500L, 20000L);//20秒一次

        }
    }

    /*心跳扣费校验*/
    private void startPayCheck() {
        // Checks the locally known balance before charging. Missing users end the call. A balance
        // of 100 or less that still covers the price warns; one below the price ends the call and
        // opens recharge. Example: price 60, balance 80 warns then charges; balance 50 ends.
        if (locuser == null || mUserInfo == null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("用户信息异常，请检测网络后再拨打");
                }
            });

            HXVideoUtils.getInstance().endCall();
            endHeart();
        } else {
            if (locuser.getBalance() <= 100 && locuser.getBalance() >= mUserInfo.getPrice()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("金币不多了请及时充值");

                    }
                });

            }
            if (locuser.getBalance() < mUserInfo.getPrice()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("余额不足请充值");
                    }
                });

                HXVideoUtils.getInstance().endCall();
                Intent intent = new Intent(this, RechargeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                endHeart();

            } else {
                Mlog.i("zngy", "执行心跳，访问后台");
                startHeartBeat(VideoAcceptActivity.this);
            }

        }

    }

    /**
     * Stops billing and screenshots and removes saved captures; called on 10012, the 10099
     * failure, low balance and onDestroy.
     */
    private void endHeart() {
        if (task != null) {
            task.cancel();
            task = null;
        }
        endPornHeart();
        deleteScreenPic();

    }

    /**
     * Alarm setup made once in beginPornHeart; endPornHeart clears alarmManager so a later start
     * recreates it.
     */
    AlarmManager alarmManager;
    PendingIntent pendingIntent;
    IntentFilter filter;

    /**
     * With pornState 1 it creates the screenshot folder and watches it (new files go to
     * addFileComplete), registers alarmReceiver once, and arms an immediate alarm. API 23+ uses
     * exact idle-allowed alarms, 19–22 exact ones, and older versions a repeating alarm at
     * pornLimit seconds.
     */
    public void beginPornHeart() {
        //鉴黄截图定时任务
        if (pornState == 1) {
            FileUtil.makeDir(FileUtil.getCachePath(this) + "/Livingapp/screenshot/");
            fileObserver = new SmartFileObserver(FileUtil.getCachePath(this) + "/Livingapp/screenshot/", VideoAcceptActivity.this);
            fileObserver.startWatching();

            if (filter == null) {
                filter = new IntentFilter();
                filter.addAction("my_intent_alarm_log");
                registerReceiver(alarmReceiver, filter);
            }

            if (alarmManager == null) {
                alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                Intent logIntent = new Intent("my_intent_alarm_log");
                pendingIntent = PendingIntent.getBroadcast(this, 0, logIntent, 0);
            }
            // Cancels any pending alarm so a second call does not leave two schedules.
            alarmManager.cancel(pendingIntent);
            if (Build.VERSION.SDK_INT >= 23) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), pendingIntent);
            } else if (Build.VERSION.SDK_INT >= 19) {
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), pendingIntent);
            } else {
                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), pornLimit * 1000, pendingIntent);
            }
        }
    }

    /**
     * Exact alarms fire once, so on API 19+ each firing arms the next one pornLimit seconds ahead;
     * older versions rely on the repeating alarm. Each firing posts a screenshot tick to the
     * handler.
     */
    private BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //精确闹钟只触发一次，在此重新设置下一次
            if (Build.VERSION.SDK_INT >= 23) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + pornLimit * 1000, pendingIntent);
            } else if (Build.VERSION.SDK_INT >= 19) {
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + pornLimit * 1000, pendingIntent);

            }
            handler.sendEmptyMessage(START_PORN_HEARTBEAT);
        }
    };

    /**
     * Unregister errors (receiver never registered) are caught. The alarm is cancelled and dropped
     * so beginPornHeart rebuilds it, and folder watching stops.
     */
    private void endPornHeart() {
        try {
            unregisterReceiver(alarmReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
            alarmManager = null;
            Mlog.e(TAG, "endPornHeart：结束鉴黄截图心跳");
        }
        if (fileObserver != null) {
            fileObserver.stopWatching();
        }

    }

    private String screenshotPath;
    SmartFileObserver fileObserver;

    /**
     * Called by SmartFileObserver for new files in the screenshot folder. Once the file exists it
     * requests an upload token (action 10012), which leads to START_UPLOAD and startUpload.
     */
    @Override
    public void addFileComplete(String path) {
        if (new File(path).exists()) {
            Mlog.e(QINIU_TAG, "2.截图成功，图片地址：" + path);
            Map<String, String> map = HttpUtil.getCommonMap(2);
            HttpDispath.getInstance().doHttpUtil(this, map, this, 10012, 2, 0);
        } else {
            Mlog.e(QINIU_TAG, "2. 截图文件" + path + "不存在");
        }
    }

    /**
     * Names the capture FID<local id>-TID<peer id>-yyMMddHHmmss.png in the screenshot folder.
     * startUpload later reads the same screenshotPath field.
     */
    private void takeScreenshot() {
        //FID+发送者ID+-TID+接收者ID-年月日时分秒.png
        String NO = "FID" + locuser.getUserId() + "-" + "TID" + mUserInfo.getUserId() + "-" + new SimpleDateFormat("yyMMddHHmmss").format(new Date()) + ".png";
        screenshotPath = FileUtil.getCachePath(this) + "/Livingapp/screenshot/" + NO;
        savePicture();
    }

    /**
     * Asks the call SDK to save a picture at screenshotPath; the folder observer reacts once the
     * file appears.
     */
    private void savePicture() {
        Mlog.e(QINIU_TAG, "1.准备截图，图片地址：" + screenshotPath);
        HXVideoUtils.getInstance().takePicture(screenshotPath);

    }


    /**
     * userIDs puts the local id first when type is 1, else the peer's; p_type is 1 when the peer's
     * isUser is 4 or more, else 2. The file is uploaded under a random 32-character key with the
     * token, and on success only the image address built from the last path segment is logged.
     * Exceptions are swallowed.
     */
    private void startUpload(String token) {
        try {
            Mlog.e(QINIU_TAG, "4. 调用获取七牛token接口成功");
            if (type == 1) {
                userIDs = MyApplication.getMyUserId() + "," + mUserInfo.getUserId();
            } else {
                userIDs = mUserInfo.getUserId() + "," + MyApplication.getMyUserId();
            }
            if (mUserInfo.getIsUser() >= 4) {
                p_type = 1;
            } else {
                p_type = 2;
            }
            Configuration config = new Configuration.Builder()
                    .zone(HttpUtil.getQiniuZone()) // 设置区域，指定不同区域的上传域名、备用域名、备用IP。
                    .build();
            final String path = screenshotPath;
            UploadManager uploadManager = new UploadManager(config);
            uploadManager.put(screenshotPath, Utils.createRandomString(32), token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            if (info.isOK()) {

                                String url = JsonUtil.getQiNiuUrl(res);
                                if (url != null && url.length() > 0) {
                                    String[] arrImg = url.split("/");
                                    if (arrImg != null && arrImg.length > 0) {
                                        String str = "http://img.example/" + arrImg[arrImg.length - 1];
                                        Mlog.e(QINIU_TAG, "5.本地图片文件地址" + path + ", 上传图片成功，七牛图片地址：" + str + " ,用户IDs：" + userIDs + " ,p_type：" + p_type);
                                    }
                                }
                            }
                        }
                    }, new UploadOptions(HttpUtil.getQiNiuUploadPicMap(userIDs, 7, p_type), null, false, null, null));
        } catch (Exception e) {

        }
    }

    /*视频声音处理*/
    private AudioManager audioManager;

    private SoundPool soundPool;

    private BluetoothHeadset bluetoothHeadset;
    private BluetoothAdapter bluetoothAdapter;

    /**
     * Builds a one-stream SoundPool: API 21+ with ringtone usage attributes, older versions on the
     * voice-call stream.
     */
    private void initSoundPool() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            soundPool = new SoundPool.Builder()
                    .setAudioAttributes(audioAttributes)
                    .setMaxStreams(1)
                    .build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_VOICE_CALL, 0);
        }

    }

    /**
     * 打开扬声器
     */
    public void openSpeaker() {
        // Without a wired headset: speaker on and communication mode. With one: speaker turned
        // off, and the mode changed only if the speaker had been on. Then it tries Bluetooth
        // audio.
        if (audioManager == null)
            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (!audioManager.isWiredHeadsetOn()) {
            if (!audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(true);
            }
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            if (audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(false);
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            }
        }
        connectBluetoothAudio();
    }

    /**
     * 关闭扬声器
     */
    public void closeSpeaker() {
        // Returns early when openSpeaker never ran (permission denied before init); otherwise it
        // turns the speaker off, sets normal mode and stops Bluetooth voice.
        if (audioManager == null)
            return;
        if (audioManager.isSpeakerphoneOn()) {
            audioManager.setSpeakerphoneOn(false);
        }
        audioManager.setMode(AudioManager.MODE_NORMAL);
        disconnectBluetoothAudio();
    }


    /**
     * 初始化蓝牙耳机listener
     */
    private void initBluetoothListener() {
        // Keeps bluetoothHeadset in step with the headset profile proxy's connect and disconnect
        // callbacks.
        try {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null) {
                bluetoothAdapter.getProfileProxy(VideoAcceptActivity.this, new BluetoothProfile.ServiceListener() {
                    @Override
                    public void onServiceConnected(int i, BluetoothProfile bluetoothProfile) {
                        bluetoothHeadset = (BluetoothHeadset) bluetoothProfile;
                    }

                    @Override
                    public void onServiceDisconnected(int i) {
                        bluetoothHeadset = null;
                    }
                }, BluetoothProfile.HEADSET);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自动连接蓝牙耳机
     */

    private void connectBluetoothAudio() {
        // Starts voice recognition on the first connected headset device; with none connected,
        // get(0) throws and the catch only logs.
        try {
            if (bluetoothHeadset != null) {
                bluetoothHeadset.startVoiceRecognition((BluetoothDevice) bluetoothHeadset.getConnectedDevices().get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 断开蓝牙连接
     */
    private void disconnectBluetoothAudio() {
        // Reverses connectBluetoothAudio on the first connected device; errors are only logged.
        try {
            if (bluetoothHeadset != null) {
                bluetoothHeadset.stopVoiceRecognition((BluetoothDevice) bluetoothHeadset.getConnectedDevices().get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registered in registBroadcast and unregistered in finish.
     */
    HeadSetBroadcast headSetBroadcast;

    /**
     * Called by the generated dispatcher once both camera and microphone are granted; the whole
     * call setup waits for this.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void showCamera() {
        init();
    }

    /**
     * Shows the rationale dialog; the PermissionRequest is how the user continues or cancels the
     * request.
     */
    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void showRationaleForCamera(PermissionRequest request) {
        showRationaleDialog(R.string.permission_camera_rationale, request);
    }

    /**
     * Denial closes the page, since the call needs camera and microphone.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void onCameraDenied() {
        showToast(getResources().getString(R.string.permission_camera_never_askagain));
        finish();
    }

    /**
     * Same exit when the user chose never to be asked again.
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void onCameraNeverAskAgain() {
        showToast(getResources().getString(R.string.permission_camera_never_askagain));
        finish();
    }

    /**
     * Results must reach the generated dispatcher, or showCamera and the denial handlers would
     * never run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        VideoAcceptActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Per camera frame, wraps the preview bytes in byteBuffer (ByteBuffer.wrap shares the array)
     * and hands them to the beauty renderer with size and rotation. synchronized makes frames take
     * turns on this instance; exceptions are logged.
     */
    private class BrightnessDataProcess implements EMCallManager.EMCameraDataProcessor {

        @Override
        public synchronized void onProcessData(byte[] data, Camera camera, int width, int height, int rotateAngle) {
            //返回数据的入参中，data为预览帧数据，width为图像宽度，height为图像高度

            //注意：进行OpenGL绘制等操作时，需要切换到OpenGL的上下文中。
            try {
                byteBuffer = ByteBuffer.wrap(data);
                if (tiSDKManager != null) {
                    tiSDKManager.renderYuvFrame(byteBuffer, width, height, rotateAngle);
                }
            } catch (Exception e) {
                Mlog.e("initBeautyfaceSDK", "美颜启动失败");
            }

        }
    }
}
