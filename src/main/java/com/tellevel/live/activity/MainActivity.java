/*
 * Hosts the app's bottom tab bar and drives start-up: onCreate clears the calling state, registers
 * the push alias, schedules an update check, asks whether the sensitive-word database needs
 * refreshing and starts auto-login. Every network request goes through HttpDispath with this
 * activity as the callback, and urlRequestEnd dispatches on the numeric request action, so each
 * request code ties a sender method to one branch there. A successful auto-login rebuilds the tabs
 * from server tags, stores the user, starts the online heartbeat and then logs into the IM client,
 * which in turn fetches the blacklist and sign-in state. The Handler carries unread-count
 * refreshes, toasts and the 30-second ringing online-user invitation.
 */
package com.tellevel.live.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.AsyncPlayer;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.CallingUser;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.ChatUserInfo;
import com.tellevel.live.bean.CzBean;
import com.tellevel.live.bean.FindDo;
import com.tellevel.live.bean.SensitiveInfo;
import com.tellevel.live.bean.TagDo;
import com.tellevel.live.bean.TagInfo;
import com.tellevel.live.bean.UpdateDo;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.ChatUserDao;
import com.tellevel.live.db.KeyWordsOpenHelper;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.fragment.FindMainFragment;
import com.tellevel.live.fragment.MeFragment;
import com.tellevel.live.fragment.MessageFragment;
import com.tellevel.live.fragment.SipaiFragment;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Constant;
import com.tellevel.live.util.JsonUtil;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.Utils;
import com.tellevel.live.util.huanxin.ChatUtils;
import com.tellevel.live.util.huanxin.InitHX;
import com.tellevel.live.util.huanxin.LoginAndOut;
import com.tellevel.live.view.OnlinePushDialog;
import com.tellevel.live.view.UpdateDialog;
import com.hyphenate.chat.EMClient;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 主界面
 */
@RuntimePermissions
public class MainActivity extends BaseActivity implements View.OnClickListener, UrlRequestCallBack {
    private static final String TAG = "MainActivity";

    /**
     * Time of the last Back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long exitTime;

    /**
     * True from onCreate until the first successful profile reply, so the online-user invitation
     * request is considered at most once per activity instance.
     */
    private boolean isfirst;
    /**
     * Tab fragments, indexed like tabMap. initTabView fills all four; upDate replaces the array
     * with one slot per server tag and fills positions only for visible tabs, in sorted tag order.
     */
    private Fragment[] fragments;
    public FragmentManager fragmentManager;

    public FindMainFragment findMainFragment;
    private static final String FindMainFragment_TAG = "FindMainFragment";
    private static final String SipaiFragment_TAG = "SipaiFragment";
    private static final String MessageFragment_TAG = "MessageFragment";
    private static final String MeFragment_TAG = "MeFragment";

    private SipaiFragment sipaiFragment;
    public MessageFragment messageFragment;
    private MeFragment meFragment;
    /**
     * Position chosen by the latest tabClick. It persists between calls, so a view whose id
     * matches no tab leaves the previous choice in place.
     */
    private int index;
    /**
     * 当前Fragment的index
     */
    private int currentTabIndex = -1;
    /**
     * Maps positions 0..n-1 to tab views. Each key is tabMap.size() at insert time, so positions
     * stay contiguous in insertion order.
     */
    private Map<Integer, View> tabMap;
    /**
     * Boxed flag set by dobilling and cleared by stopBilling; it is null until one of them has
     * run.
     */
    public Boolean isbilling;

    /**
     * These views are set by ButterKnife.bind in onCreate, so they are null before setContentView
     * and bind have run.
     */
    @Bind(R.id.unread_service_number)
    TextView unread_service_number;
    @Bind(R.id.iv_sign)
    ImageView iv_sign;
    @Bind(R.id.btn_close_sign)
    ImageView btn_close_sign;
    @Bind(R.id.ll_sign)
    LinearLayout ll_sign;

    /**
     * 是否启动了在线心跳
     */
    public boolean hasbeginOnlineHeart = false;


    @Bind(R.id.re_find)
    RelativeLayout re_find;
    @Bind(R.id.re_sipai)
    RelativeLayout re_sipai;
    @Bind(R.id.re_message)
    RelativeLayout re_message;
    @Bind(R.id.re_me)
    RelativeLayout re_me;

    /**
     * Static reference to the instance last created, set in onCreate. The push-alias thread and
     * the heartbeat restart use it as their Context.
     */
    public static MainActivity mainActivity;

    /**
     * Constructed with the activity on the main thread, so handleMessage runs there and may touch
     * views.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10011:
                    // The unread count is reread from the IM client on every 10011 message. A
                    // nonzero count is shown on the badge and exactly 99 gets a trailing plus,
                    // e.g. 5 shows "5", 99 shows "99+", and 0 hides the badge.
                    Constant.MSG_NUM = ChatUtils.getUnReadMessageCount();
                    if (Constant.MSG_NUM != 0) {
                        unread_service_number.setVisibility(View.VISIBLE);
                        unread_service_number.setText(Constant.MSG_NUM + "");
                        if (Constant.MSG_NUM == 99)
                            unread_service_number.setText(Constant.MSG_NUM + "+");
                    } else {
                        unread_service_number.setVisibility(View.GONE);
                    }
                    if (messageFragment != null) {
                        messageFragment.refresh();
                    }
                    break;
                case 10030:
                    showToast("不能对自己发起视频");
                    break;
                case 10033:
                    showToast("信息异常，请刷新后重试");
                    break;
                case 10043: //删除客服账号弹出框
                    showToast("客服账号，不可删除");
                    break;
                case 20011://启动在线推荐的铃声
                    Mlog.i("zngy", "启动在线推荐的铃声");
                    // dobilling starts the ringtone and queues another 20012 30 s later.
                    dobilling();
                    break;
                case 20012://关闭在线推荐
                    // Both the 10066 branch and dobilling queue a 20012. Removing the pending ones
                    // lets the first 20012 to run, whether from the close button or a timeout,
                    // cancel the rest.
                    handler.removeMessages(20012);
                    Mlog.i("zngy", "关闭在线推荐的铃声");
                    stopBilling();
                    // The field is cleared in finally whether or not dismiss throws, and any
                    // exception from dismiss is discarded.
                    try {
                        if (onlinePushDialog != null)
                            onlinePushDialog.dismiss();
                    } catch (Exception e) {
                    } finally {
                        onlinePushDialog = null;
                    }
                    break;
                case 10099:
                    Mlog.i("zngy", "重新启动心跳");
                    // Sent by reLoading when the stored heartbeat time is at least 2.5 minutes
                    // old.
                    MyApplication.getInstance().beginOnlineHeart(mainActivity);
                    break;
            }
        }
    };
    /**
     * The invitation dialog currently showing, or null; it is created in the 10066 branch and
     * cleared by message 20012.
     */
    public OnlinePushDialog onlinePushDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isfirst = true;
        CallingUser.getInstance().clear();
        // Set before addUmengPushUser, because that method's thread passes mainActivity to
        // PushAgent.
        mainActivity = this;
        addUmengPushUser();
        checkUpdate();
        checkSensitiveDatabase();
        // Conversations are loaded only when the IM client reports a session from an earlier
        // login.
        if (EMClient.getInstance().isLoggedInBefore()) {
            LoginAndOut.LoadGroupsAndConversations();
        }
        // setContentView must come before ButterKnife.bind, and bind before initView, since
        // initTabView reads the bound tab layouts. doAutoLogin runs last because its reply
        // rebuilds those tabs.
        setContentView(R.layout.activity_ltab);
        ButterKnife.bind(this);
        initView();
        doAutoLogin();
    }

    /**
     * These are fields rather than locals because the delayed Runnable in getIntentData reads them
     * a second later, after a newer call may have replaced them.
     */
    private String extra_type;
    private String extra_touser;

    /**
     * Called from every onResume. The payload is handled once because the bundle extra is removed
     * right after reading, so later resumes find no bundle and return early.
     */
    private void getIntentData() {
        //消息推送进入APP界面
        Mlog.i("zngy", "main  getIntentData:" + getIntent().hasExtra(Constant.NOTIFICATION_EXTRA_ISOK));
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra(Constant.NOTIFICATION_EXTRA_ISOK);
        if (bundle == null)
            return;
        extra_type = bundle.getString(Constant.NOTIFICATION_EXTRA_TYPE);
        extra_touser = bundle.getString(Constant.NOTIFICATION_EXTRA_TOUSER);

        Mlog.i("zngy", "extra_type:" + extra_type);
        getIntent().removeExtra(Constant.NOTIFICATION_EXTRA_ISOK);
        // Both type and target user must be non-empty. After one second, type "0" opens the host
        // page for that user, "1" switches to the message tab, and any other type does nothing.
        if (extra_type != null && !extra_type.equals("") && extra_touser != null && !extra_touser.equals("")) {
            Mlog.i("zngy", "收到通知栏自定义参数:" + extra_type + "touser:" + extra_touser);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if ("0".equals(extra_type)) {
                        Mlog.i("zngy", "打开主播首页:" + extra_type + "touser:" + extra_touser);
                        Intent intent = new Intent();
                        intent.setClass(MainActivity.this, HostActivity.class);
                        intent.putExtra("host_user_id", extra_touser);
                        startActivity(intent);
                    } else if ("1".equals(extra_type)) {
                        Mlog.i("zngy", "跳转消息页:" + extra_type + "touser:" + extra_touser);
                        if (re_message != null)
                            tabClick(re_message);
                    }
                }
            }, 1000);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the new payload visible to getIntentData, which runs in the onResume
        // that follows onNewIntent.
        setIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super first lets FragmentActivity deliver results whose request code carries a fragment
        // index in its upper 16 bits. The check below forwards only plain activity codes, and only
        // when currentTabIndex points at an existing fragment.
        super.onActivityResult(requestCode, resultCode, data);
        // Utils.gotoHostActivityForResult starts HostActivity from this activity: its answer goes to the tab shown.
        if ((requestCode & 0xffff0000) == 0 && currentTabIndex >= 0 && currentTabIndex < fragments.length && fragments[currentTabIndex] != null)
            fragments[currentTabIndex].onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 添加友盟的推送自定义用户
     */
    private void addUmengPushUser() {
        // The try covers only creating and starting the thread; the alias registration itself runs
        // on the new thread.
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PushAgent mPushAgent = PushAgent.getInstance(mainActivity);
                    // Registration is skipped when no user with an id is loaded at the moment the
                    // thread runs; the callback only logs the outcome.
                    if (getUser_2() != null && getUser_2().getUserId() != null) {
                        mPushAgent.addAlias(getUser_2().getUserId(), "userID", new UTrack.ICallBack() {
                            @Override
                            public void onMessage(boolean isSuccess, String message) {
                                if (isSuccess) {
                                    Mlog.i("zngy", "友盟推送自定义用户注册成功：" + message);
                                } else {
                                    Mlog.i("zngy", "友盟推送自定义用户注册失败：" + message);
                                }
                            }
                        });
                    }
                }
            }).start();
        } catch (Exception e) {
        }
    }

    private void checkSensitiveDatabase() {
        // Sends the locally stored word-database version; the 10050 branch of urlRequestEnd
        // decides from the reply whether to rewrite the local database.
        Map<String, String> map = HttpUtil.getSensitiveDatabaseMap(PropertiesUtil.getInstance().getDBversion());
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10050, 2,
                0);
    }

    /**
     * 自动登录
     */
    private void doAutoLogin() {
        // Falls back to the user that UserDao stores under MyApplication's user id. If neither
        // memory nor the database has one, autoLoginFail takes over and no request is sent.
        if (getUser_2() == null) {
            Mlog.i("zngy", "F.user==null");
            setUser(new UserDao(this).getUser(MyApplication.getMyUserId()));
            if (getUser_2() == null) {
                Utils.autoLoginFail(this);
                return;
            }
        }
        // The progress dialog stays up until urlRequestEnd or urlRequestException handles the
        // reply.
        showProgressDialog(this);
        Map<String, String> map = HttpUtil.getAutoLoginMap(this);
        Mlog.i("zngy", "执行自动登陆");
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10005, 2,
                0);
    }

    /**
     * 发送在线状态反馈心跳
     */
    private void doHeartBeat() {
        // A new random 32-character string goes in as the version argument on each beat. The reply
        // is handled in the 10006 branch, which records the beat time that reLoading compares
        // against.
        String version = Utils.createRandomString(32);
        Map<String, String> maps = HttpUtil.getHeartbeatMap("", version, 2);
        HttpDispath.getInstance().doHttpUtil(this, maps, this, 10006, 2, 0);
    }

    /**
     * Returns without a request when no user is loaded.
     */
    private void initGetTag() {
        if (getUser_2() == null) return;
        Map<String, String> maps = HttpUtil.getTagMap();
        HttpDispath.getInstance().doHttpUtil(this, maps, this, 10002, 2, 0);
    }

    private void initView() {
        initTabView();
    }

    private void initSign(boolean visibility) {
        ll_sign.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.iv_sign, R.id.btn_close_sign})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close_sign://关闭签到布局
                initSign(false);
                break;
            case R.id.iv_sign://跳转签到页面
                startActivity(new Intent(this, SigninActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 初始化底部控件
     */
    private void initTabView() {
        // Creates fresh instances of all four fragments on each call, then adds them under fixed
        // tags with only the first one shown. Positions 0-3 in tabMap match the order of the
        // fragments array.
        fragmentManager = getSupportFragmentManager();
        tabMap = new HashMap<>();
        findMainFragment = new FindMainFragment();
        sipaiFragment = new SipaiFragment();
        messageFragment = new MessageFragment();
        meFragment = new MeFragment();
        fragments = new Fragment[]{findMainFragment, sipaiFragment, messageFragment, meFragment};
        // 添加tab控件到map中方便点击时取用

        tabMap.put(tabMap.size(), re_find);
        // As with the put above, each key is tabMap.size() before insertion, giving re_find 0,
        // re_sipai 1, re_message 2 and re_me 3.
        tabMap.put(tabMap.size(), re_sipai);
        tabMap.put(tabMap.size(), re_message);
        tabMap.put(tabMap.size(), re_me);
        // currentTabIndex is still -1 here, so the first tabClick, even for position 0, performs a
        // full switch. The transaction below uses commitAllowingStateLoss, so it proceeds even
        // after state has been saved.
        cleanSelect();
        // 正常显示点Tab标签的背景
        tabMap.get(0).setSelected(true);
        // 显示点第一个Tab的fragment
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, findMainFragment, FindMainFragment_TAG)
                .add(R.id.fragment_container, sipaiFragment, SipaiFragment_TAG)
                .add(R.id.fragment_container, messageFragment, MessageFragment_TAG)
                .add(R.id.fragment_container, meFragment, MeFragment_TAG)
                .hide(messageFragment).hide(sipaiFragment).hide(meFragment).show(findMainFragment)
                .commitAllowingStateLoss();

    }

    // 清除所有tab键的点击效果
    private void cleanSelect() {
        re_find.setSelected(false);
        re_message.setSelected(false);
        re_me.setSelected(false);
        re_sipai.setSelected(false);
    }

    /**
     * 底部tab键点击开始
     */
    public void onTabClicked(View view) {
        // Public with a View parameter; upDate calls it with null to select position 0.
        tabClick(view);
    }

    /**
     * 底部tab键点击处理
     *
     * @param view
     */
    public void tabClick(View view) {
        // Maps the clicked view to its position in tabMap: a null view selects 0, and an unmatched
        // id keeps the previous index. Example: if upDate keeps only message and me, tabMap is {0:
        // re_message, 1: re_me}, so clicking re_me gives index 1 and shows fragments[1], the me
        // fragment.
        int id = -1;
        if (view == null)
            id = -1;
        else
            id = view.getId();
        int size = tabMap.size();
        for (int i = 0; i < size; i++) {
            // The null check sits inside the loop, so with an empty tabMap a null view leaves
            // index unchanged.
            if (id == -1) {
                index = 0;
                break;
            }
            if (id == tabMap.get(i).getId()) {
                index = i;
                break;
            }
        }
        // Nothing changes when the chosen tab is already current.
        if (currentTabIndex != index) {
            cleanSelect();
            FragmentTransaction trx = fragmentManager.beginTransaction();
            // The bounds check covers the initial -1 and a currentTabIndex left over from a longer
            // array after upDate shrank fragments.
            if (currentTabIndex >= 0 && currentTabIndex < fragments.length) {
                trx.hide(fragments[currentTabIndex]);
            }
            // 依据Tab标签的不同显示不同的fragment
            trx.show(fragments[index]).commitAllowingStateLoss();
            // 正常显示点Tab标签的背景
            if (currentTabIndex >= 0 && currentTabIndex < tabMap.size()) {
                tabMap.get(currentTabIndex).setSelected(false);
            }
            if (index >= 0 && index < tabMap.size()) {
                tabMap.get(index).setSelected(true);
            }
            currentTabIndex = index;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume checks for a notification payload, refreshes the profile through action
        // 10018 and may restart the heartbeat.
        getIntentData();
        getMyInfo(0);
        reLoading();
    }

    /**
     * 回到前台后的刷新
     */
    public void reLoading() {
        // Acts only once a heartbeat reply has been seen. A beat stored 100000 ms ago does
        // nothing; one stored 160000 ms ago sends 10099. abs also triggers the restart when the
        // stored time lies that far in the future.
        if (hasbeginOnlineHeart) {
            if (Math.abs(System.currentTimeMillis() - PropertiesUtil.getInstance().getLong(PropertiesUtil.SpKey.ONLINE_HEART_TIME, 0)) >= 2.5 * 60 * 1000) {
                handler.sendEmptyMessage(10099);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key returns true, so keys other than Back are reported as consumed as well.
        // Presses at t=0 and t=1500 ms exit; at t=0 and t=2500 ms the second press only shows the
        // hint again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                showToast("再按一次退出");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
        }
        return true;
    }

    /**
     * Logs into the IM client with ud's IM id and password unless a session already exists. Both
     * paths end in doafterlogin, and a failed login is handled like a failed auto-login.
     */
    public void loginHX(final UserDo ud) {
        if (!LoginAndOut.isLoginHX()) {
            LoginAndOut.LoginHX(ud.getImId(), ud.getImPwd(), new LoginActivity.loginCallBack() {

                @Override
                public void success() { //登陆成功
                    Mlog.i("zngy", "登录成功");
                    doafterlogin();
                }

                @Override
                public void fail(int code, String message) { //登陆失败
                    Mlog.i("zngy", "登录失败 code = " + code + "， message = " + message);
                    Utils.autoLoginFail(MainActivity.this);
                }
            });
        } else {
            doafterlogin();
        }
    }

    /**
     * Needs an IM session. It runs local IM setup, then reloads the blacklist from the IM server
     * and from the app server (action 10060), then queries the sign-in banner state (action
     * 10074).
     */
    public void doafterlogin() {
        InitHX.getInstance().doafterlogin(MyApplication.context);
        ChatUtils.getBlackListFromServer();  //重新拉取黑名单
        getBlacklistinfo();
        getShowSignState();
    }

    /**
     * 是否显示签到
     */
    private void getShowSignState() {
        Map<String, String> map = HttpUtil.getCommonMap();
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10074, 2, 0);
    }

    /**
     * 获取一单在线的用户
     */
    private void getOneOnlineUser() {
        Map<String, String> map = HttpUtil.getCommonMap();
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10066, 2, 0);
    }

    /**
     * 是否需要刷新数据
     *
     * @param cache
     */
    public void getMyInfo(int cache) {
        // Requests this user's own profile; the 10018 branch stores the reply and refreshes three
        // fragments.
        Map<String, String> maps = HttpUtil.getOtherInfoMap(MyApplication.getMyUserId());
        HttpDispath.getInstance().doHttpUtil(this, maps, this, 10018, 2, cache);
    }

    /**
     * 拉取黑名单信息
     */
    public void getBlacklistinfo() {
        Map<String, String> maps = HttpUtil.getBlacklist();
        HttpDispath.getInstance().doHttpUtil(this, maps, this, 10060, 2, 0);
    }

    /**
     * Sorts in place by ascending getType and returns the same list, which fixes the order of tab
     * positions. Both the list and each entry's type must be non-null.
     */
    private List<TagInfo> sortTagList(List<TagInfo> beanList1) {
        Collections.sort(beanList1, new Comparator<TagInfo>() {
            @Override
            public int compare(TagInfo o1, TagInfo o2) {
                return o1.getType().compareTo(o2.getType());
            }
        });
        return beanList1;
    }

    /**
     * This activity reacts only to completed or failed requests, so the abort, start and plain
     * request hooks are left empty.
     */
    @Override
    public void urlRequestAbort(Object attachment) {

    }

    @Override
    public void urlRequestStart(Object attachment) {

    }

    @Override
    public void urlRequestEnd(CallBackResult reslt) {
        // Auto-login reply; a null obj counts as failure. On success the sorted bottom tags
        // rebuild the tab bar and the sorted top tags go to the find fragment. The account fields
        // are then stored and the user reloaded, the heartbeat starts, the login time is saved,
        // and the IM login runs last.
        if (reslt.request_action == 10005) {
            dismissProgressDialog();
            if (reslt.obj != null) {
                /** 写系统设置的帮助方法**/
                testWrite_setting(this);
                TagDo tagDo = (TagDo) reslt.obj;
                List<TagInfo> bottomTag = tagDo.getBottomTag();
                bottomTag = sortTagList(bottomTag);
                upDate(bottomTag);
                List<TagInfo> topTag = tagDo.getTopTag();
                topTag = sortTagList(topTag);
                findMainFragment.isChange(topTag);
                // getUserInfo copies only the four account fields. After updateUser, the user is
                // reread from UserDao so getUser_2 returns the stored record rather than this
                // partial object.
                UserDo userdo = getUserInfo(tagDo);
                new UserDao(this).updateUser(userdo);
                setUser(new UserDao(this).getUser(MyApplication.getMyUserId()));
                MyApplication.getInstance().beginOnlineHeart(MainActivity.this);
                PropertiesUtil.getInstance().setLong(PropertiesUtil.SpKey.LAST_LOGIN_TIME, System.currentTimeMillis());
                if (tagDo != null) {
                    loginHX(userdo);
                } else {
                    loginHX(getUser_2());
                }
            } else {
                Utils.autoLoginFail(this);
            }
        } else if (reslt.request_action == 10018) {
            //刷新页面数据
            if (reslt.reFresh == 0) {
                if (reslt.code) {
                    UserDo userDo = (UserDo) reslt.obj;
                    if (userDo != null) {
                        new UserDao(this).updateUser(userDo);
                        setUser(new UserDao(this).getUser(MyApplication.getMyUserId()));
                        if (getUser_2() != null) {
                            PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.VIDEO_INVITE, getUser_2().getInvite());
                        }
                        findMainFragment.initUserListSwitch();
                        meFragment.initView();
                        messageFragment.resetView(userDo);
                        // On the first profile of this instance, the invitation is requested only
                        // when getIsUser is below 4 and the balance is positive. For example, 3
                        // and 10 request it; 4, or a balance of 0, does not.
                        if (isfirst) {
                            Mlog.i("zngy", "userInfo:" + userDo.getIsUser() + "--" + userDo.getBalance());
                            if (userDo.getIsUser() < 4 && userDo.getBalance() > 0) { //小于4次才发送一次推送
                                getOneOnlineUser();
                            }
                            isfirst = false;
                        }
                        // The nickname is pushed to the IM push settings on a separate thread,
                        // which reads getUser_2 at the moment it runs.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //同步服务器上的昵称到环信
                                EMClient.getInstance().pushManager().updatePushNickname(getUser_2().getNick());
                            }
                        }).start();
                    }
                } else {
                    Mlog.e("REQUEST_ACTION_OTHER_INFO", "获取个人信息失败");
                }
            }
        } else if (reslt.request_action == 10039) {
            if (reslt.obj == null) {
                // Reached only when obj is null. The expected error text is split on '!' and the
                // part after the first one is taken as the IM account, so the text must contain a
                // '!'. That conversation is deleted and the badge refreshed through 10011.
                if (reslt.err_info.contains("IM帐号不存在")) {
                    String[] strings = reslt.err_info.split("!");
                    String IMUser = strings[1];
                    Mlog.i("zngy", "IM账号：" + IMUser + "用户信息异常,删除对话");
                    ChatUtils.deleteConversation(IMUser, true);
                    mainActivity.handler.sendEmptyMessage(10011);
                }
                return;
            }

            if (reslt.obj != null) {
                Mlog.i("zngy", "获得IM用户信息");
                ChatUserInfo chatUserInfo = (ChatUserInfo) reslt.obj;
                if (chatUserInfo != null) {
                    // Inserts or updates the IM user in ChatUserDao by im id, then caches nick and
                    // face joined by "###" in the message fragment's chatUsers map before
                    // redrawing; nick N and face F give "N###F".
                    ChatUserDao userDao = new ChatUserDao(mainActivity);
                    if (userDao.getUser(chatUserInfo.getIm_id()) == null) {
                        userDao.addUser(chatUserInfo);
                    } else {
                        userDao.updateUser(chatUserInfo);
                    }
                    this.messageFragment.chatUsers.put(chatUserInfo.getIm_id(), chatUserInfo.getUser_nick() + "###" + chatUserInfo.getUser_face());
                    this.messageFragment.refreshUserInfo();

                    Mlog.i("zngy", "从后台获得IM用户信息：" + chatUserInfo.getIm_id() + "---" + chatUserInfo.getUser_nick() + "---" + chatUserInfo.getUser_face());
                }
            } else {
                Mlog.i("zngy", "获得IM用户信息失败");
            }
        } else if (reslt.request_action == 10027) {
            if (reslt.obj != null) {
                // Stores the reported version and then asks for storage, camera and audio
                // permissions. The update dialog appears only through writeStorage once they are
                // granted.
                update = (UpdateDo) reslt.obj;
                if (update != null) {
                    PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.APP_Version, update.getVersion());
                    MainActivityPermissionsDispatcher.writeStorageWithCheck(this);
                }
            }
        } else if (reslt.request_action == 10050) {
            if (reslt.obj != null) {
                List<SensitiveInfo> infos = (List<SensitiveInfo>) reslt.obj;
                // Needs at least two entries. The database is rewritten when either of the first
                // two reports an update, and the elapsed time is logged.
                if (infos.get(0).isUpdate() || infos.get(1).isUpdate()) { //只要有一项更新，就启用更新机制
                    long start = System.currentTimeMillis();
                    if (KeyWordsOpenHelper.getInstance(mainActivity).update(infos)) {
                        Mlog.i("zngy", "KeyWordsOpenHelper--->敏感词数据库更新成功");
                        Mlog.e("db_time_after", "写入敏感词数据库耗时：" + Utils.getDatePoor(System.currentTimeMillis(), start));
                    } else {
                        Mlog.i("zngy", "KeyWordsOpenHelper--->敏感词数据库更新异常");
                    }
                } else {
                    Mlog.i("zngy", "敏感詞数据库不需要更新");
                }
            } else {
                Mlog.i("zngy", "敏感詞数据库未更新:" + reslt.err_code + "---" + reslt.err_info);
            }
        } else if (reslt.request_action == 10006) {
            //在线状态反馈心跳
            Mlog.e(TAG, "在线状态反馈心跳");
            // Any heartbeat reply, even one with a null obj, marks the heartbeat as running and
            // stamps ONLINE_HEART_TIME for reLoading.
            hasbeginOnlineHeart = true;
            PropertiesUtil.getInstance().setLong(PropertiesUtil.SpKey.ONLINE_HEART_TIME, System.currentTimeMillis());
            if (reslt.obj != null) {
                UserDo userDo = (UserDo) reslt.obj;
                getUser_2().setState(userDo.getState());
                getUser_2().setOnline(userDo.getOnline());
                new UserDao(this).updateUser(getUser_2());
            }
        } else if (reslt.request_action == 10060) {
            Mlog.e("zngy", "拉取黑名单");
            // Stores the blacklist as IM ids each followed by '#', so ids a and b give "a#b#". An
            // empty or null list stores an empty string; a failed reply leaves the stored list
            // untouched.
            if (reslt.code) {
                List<UserDo> contatlst = (List<UserDo>) reslt.obj;
                if (contatlst != null && contatlst.size() != 0) {
                    StringBuffer buffer = new StringBuffer();
                    for (UserDo userDo : contatlst) {
                        buffer.append(userDo.getImId() + "#");
                    }
                    PropertiesUtil.getInstance().setBlackList(buffer.toString());
                } else {
                    PropertiesUtil.getInstance().setBlackList("");
                }
            }
        } else if (reslt.request_action == 10066) {
            if (reslt.code) {
                // limit is read from the result object and parsed as an int, so a non-numeric
                // value throws. The same result object is then parsed as the user to offer.
                String limitnum = JsonUtil.json2JsonObject(reslt.json).getJSONObject("result").get("limit").toString();
                int num = Integer.valueOf(limitnum);
                PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.PUSH_ONLINE_USER_LIMIT, num);
                Mlog.i("zngy", "设置一天推送电话的次数:" + num);

                String user = JsonUtil.json2JsonObject(reslt.json).get("result").toString();
                final UserDo userDo = JsonUtil.Json2T(user, UserDo.class);
                // The daily counter resets when the last invitation was not today, with -1 as the
                // default when none was stored. The dialog then shows while the counter is at most
                // the limit; with limit 2 it shows at counts 0, 1 and 2.
                boolean isToday = FindMainFragment.IsToday(PropertiesUtil.getInstance().getLong(PropertiesUtil.SpKey.PUSH_ONLINE_USER_TIME, -1));
                if (!isToday) { //如果不是今天，要初始化过去的推送次数
                    PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.PUSH_ONLINE_USER_NUM, 0);
                }
                if (!isToday || (isToday && PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.PUSH_ONLINE_USER_NUM, 0) <= num)) {
                    onlinePushDialog = new OnlinePushDialog(this, userDo, new OnlinePushDialog.DialogViewBtnClickListener() {
                        @Override
                        public void btnONClick() {
                        }

                        @Override
                        public void imgClick() {
                            gotoHostActivity(userDo);
                        }

                        @Override
                        public void btnOFFClick() {
                            handler.sendEmptyMessage(20012);
                        }
                    });
                    // Ringing starts through 20011 after 1 s, and 20012 closes the whole
                    // invitation after 30 s unless the close button sends it earlier. The counter
                    // and time are updated after the dialog is shown.
                    handler.sendEmptyMessageDelayed(20012, 30000);
                    handler.sendEmptyMessageDelayed(20011, 1000);
                    onlinePushDialog.showAlsertDiaog();
                    PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.PUSH_ONLINE_USER_NUM, PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.PUSH_ONLINE_USER_NUM, 0) + 1);
                    PropertiesUtil.getInstance().setLong(PropertiesUtil.SpKey.PUSH_ONLINE_USER_TIME, System.currentTimeMillis());
                }
            }

        } else if (reslt.request_action == 10074) {
            // err_code "200" shows the sign-in banner, "404" hides it, and any other code leaves
            // it as it is.
            if ("200".equals(reslt.err_code)) {
                initSign(true);
            } else if ("404".equals(reslt.err_code)) {
                initSign(false);
            }
        } else if (reslt.request_action == 10007) {
            Mlog.e("REQUEST_ACTION_FIND", "reslt.tag = " + reslt.tag);
            // The recharge list reaches rmFragment only on a fresh successful reply and only when
            // both fragments exist.
            if (reslt.reFresh == 0 && reslt.code) {
                FindDo findDo = (FindDo) reslt.obj;
                if (findDo != null) {
                    List<CzBean> cz_data = findDo.getRecharge();
                    if (findMainFragment != null && findMainFragment.rmFragment != null) {
                        findMainFragment.rmFragment.handleCz(cz_data);
                    }
                }
            }
        }
    }

    /**
     * 拷贝保留数据
     *
     * @param td
     */
    private UserDo getUserInfo(TagDo td) {
        // Builds a new UserDo holding only td's non-null account fields; every other field keeps
        // the UserDo default.
        UserDo ud = new UserDo();
        if (td.getImId() != null) {
            ud.setImId(td.getImId());
        }
        if (td.getImPwd() != null) {
            ud.setImPwd(td.getImPwd());
        }
        if (td.getToken() != null) {
            ud.setToken(td.getToken());
        }
        if (td.getUserId() != null) {
            ud.setUserId(td.getUserId());
        }
        return ud;
    }


    @Override
    public void urlRequestException(CallBackResult reslt) {
        // Dismisses the progress dialog for every failing action; only 10005 and 10060 get further
        // handling.
        dismissProgressDialog();
        if (reslt.request_action == 10005) {
            Mlog.e("zngy", "自动登陆失败urlRequestException:" + reslt.toString());
            Utils.autoLoginFail(this);
        } else if (reslt.request_action == 10060) {
            Mlog.e("zngy", "获得黑名单失败");
        }
    }

    /**
     * Rebuilds tabMap and fragments from the sorted tags. Types 1-4 map to the four tab views: a
     * hidden tag hides its view, and a visible one takes the next free position and gets the tag's
     * text as its label. The array has one slot per tag while positions count only visible tags.
     * The method ends by selecting position 0 through onTabClicked(null).
     */
    private void upDate(List<TagInfo> beans) {
        // A null or empty list keeps the four-tab layout built by initTabView.
        if (beans == null || beans.size() <= 0) {
            return;
        }
        Mlog.e(TAG, " beans.size() = " + beans.size());
        tabMap.clear();
        fragments = new Fragment[beans.size()];
        for (TagInfo tagInfo : beans) {

            //1：活动，2：思派，3：消息，4：个人中心
            switch (tagInfo.getType()) {
                case 1:
                    if (!tagInfo.getVisible()) {
                        re_find.setVisibility(View.GONE);
                    } else {
                        re_find.setVisibility(View.VISIBLE);
                        fragments[tabMap.size()] = findMainFragment;
                        tabMap.put(tabMap.size(), re_find);
                        TextView tv = (TextView) findViewById(R.id.tv_find);
                        tv.setText(tagInfo.getText());
                    }
                    break;
                case 2:
                    if (!tagInfo.getVisible()) {
                        re_sipai.setVisibility(View.GONE);
                    } else {
                        re_sipai.setVisibility(View.VISIBLE);
                        fragments[tabMap.size()] = sipaiFragment;
                        tabMap.put(tabMap.size(), re_sipai);
                        TextView tv2 = (TextView) findViewById(R.id.tv_sipai);
                        tv2.setText(tagInfo.getText());
                        Mlog.e(TAG, "bottonText = " + tagInfo.getText());
                    }
                    break;
                case 3:
                    if (!tagInfo.getVisible()) {
                        re_message.setVisibility(View.GONE);
                    } else {
                        re_message.setVisibility(View.VISIBLE);
                        fragments[tabMap.size()] = messageFragment;
                        tabMap.put(tabMap.size(), re_message);
                        TextView tv3 = (TextView) findViewById(R.id.tv_message);
                        tv3.setText(tagInfo.getText());
                    }
                    break;
                case 4:
                    if (!tagInfo.getVisible()) {
                        re_me.setVisibility(View.GONE);
                    } else {
                        re_me.setVisibility(View.VISIBLE);
                        fragments[tabMap.size()] = meFragment;
                        tabMap.put(tabMap.size(), re_me);
                        TextView tv4 = (TextView) findViewById(R.id.tv_me);
                        tv4.setText(tagInfo.getText());
                    }
                    break;
            }
        }
        onTabClicked(null);
    }

    UpdateDo update;

    /**
     * The app version is read now, but the request is sent 3 s later through the main handler; the
     * reply arrives as action 10027.
     */
    private void checkUpdate() {
        final String version = Utils.getAppVersion(this);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> maps = HttpUtil.getCheckUpdateMap(version);
                HttpDispath.getInstance().doHttpUtil(MainActivity.this, maps, MainActivity.this, 10027, 2, 0);
            }
        }, 3000);
    }

    /**
     * Posted to the handler so the dialog is built on the main thread. If showing it throws, the
     * error is logged and the user sees the up-to-date toast instead.
     */
    private void showDownloadDialog() {
        // 构造软件下载对话框
        handler.post(new Runnable() {
            @Override
            public void run() {
                UpdateDialog dialog = new UpdateDialog(MainActivity.this, handler, update);
                try {
                    dialog.showDialog();
                } catch (Exception e) {
                    Mlog.e("REQUEST_ACTION_CHECK_UPDATE", "检查更新失败：" + e.toString());
                    showToast("目前是最新版本");
                }
            }
        });

    }

    private void gotoHostActivity(UserDo info) {
        Intent intent = new Intent();
        intent.setClass(this, HostActivity.class);
        intent.putExtra("host_user_id", info.getUserId());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any ringing and ends the application-wide heartbeat started after auto-login.
        stopBilling();
        MyApplication.getInstance().endOnlineHeart();
    }

    private AsyncPlayer asyncPlayer = null;
    private String RING_BELL_TAG = "ring_bell_tag";

    /**
     * RING_BELL defaults to true; when it is set, a new looping AsyncPlayer plays the raw ringtone
     * on the music stream. isbilling and a 30 s 20012 are set either way, so the invitation still
     * closes itself when sound is off.
     */
    public void dobilling() {
        Mlog.i("zngy", "判断是否响铃");
        if (PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.RING_BELL, true)) {
            Mlog.i("zngy", "开始响铃");
            asyncPlayer = new AsyncPlayer(RING_BELL_TAG);
            asyncPlayer.play(this, Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.preview_lin), true, AudioManager.STREAM_MUSIC);
        }
        isbilling = true;
        mainActivity.handler.sendEmptyMessageDelayed(20012, 30000);
    }

    /**
     * Stops only the player created last. asyncPlayer is not cleared, so a later call stops it
     * again.
     */
    public void stopBilling() {
        isbilling = false;
        if (asyncPlayer != null)
            asyncPlayer.stop();
    }

    /**
     * Applies only on API 23 and above. Without write-settings access, the system settings page
     * for this package is opened; with it, screen brightness is set to 166 within the system's
     * 0-255 range.
     */
    private void testWrite_setting(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean aa = !Settings.System.canWrite(context);
            if (aa) {
                showToast("请设置权限");
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 166);
            }
        }
    }

    /**
     * call has permission
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void writeStorage() {
        // Runs only after writeStorageWithCheck finds all three permissions granted, and shows the
        // update dialog.
        showDownloadDialog();
    }


    /**
     * call permission forbidden
     *
     * @param request
     */
    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void showRationaleForWriteStorage(PermissionRequest request) {
        // Called when the system reports that a rationale is due; request lets the dialog continue
        // or cancel the permission flow.
        showRationaleDialog(R.string.permission_phone_state_rationale, request);
    }


    /**
     * user denied
     */
    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void onWriteStorageDenied() {
        showToast(getResources().getString(R.string.permission_phone_state_denied));
    }


    /**
     * user denied and don't reminder
     */
    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void onWriteStorageNeverAskAgain() {
        showToast(getResources().getString(R.string.permission_phone_state_never_askagain));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results must be forwarded so MainActivityPermissionsDispatcher can call writeStorage,
        // onWriteStorageDenied or onWriteStorageNeverAskAgain.
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(MainActivity.this, requestCode, grantResults);
    }

    @Override
    public void urlRequest(Object attachment) {

    }
}
