package com.tellevel.live.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.Switch;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tellevel.live.R;
import com.tellevel.live.StandIn;
import com.tellevel.live.activity.EvaluateActivity;
import com.tellevel.live.activity.MainActivity;
import com.tellevel.live.activity.RechargeActivity;
import com.tellevel.live.activity.SettingActivity;
import com.tellevel.live.activity.VideoAcceptActivity;
import com.tellevel.live.activity.WaitingActivity;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.CallingUser;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.BaseDao;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.listener.VideoClickListener;
import com.tellevel.live.pay.Order;
import com.tellevel.live.service.CallService;
import com.tellevel.live.util.JsonUtil;
import com.hyphenate.chat.EMCallStateChangeListener.CallError;
import com.hyphenate.chat.EMCallStateChangeListener.CallState;
import com.hyphenate.chat.EMClient;
import butterknife.internal.DebouncingOnClickListener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import standin.server.StandInServer;
import static com.tellevel.live.StandIn.register;
import static com.tellevel.live.StandIn.login;
import static com.tellevel.live.StandIn.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Video calls against the stand-in server. The other party is a second account that the
 * test drives through the IM relay's HTTP API (/im/login, poll, call, call/answer, call/end).
 */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    /** Undoes the operator's additions to the shared store, so other test classes find it as they left it. */
    private final List<Runnable> undo = new ArrayList<>();
    private UserDo me, host;
    private MainActivity main;
    private ActivityController<MainActivity> mainController;
    private ActivityController<VideoAcceptActivity> callController;
    private Peer peer;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        operator("gifts", "[{id:'1',name:'玫瑰',price:10,picUrl:''}]");
        operator("labels", "[{tag_id:1,c_type:1,tag_name:'声音好听',type:1},{tag_id:2,c_type:2,tag_name:'态度差',type:1}]");
        operator("prices", "[{price:30}]");
        operator("payItems", "[{name:'100金币',price:10,coin:100},{name:'300金币',price:30,coin:300}]");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // The app's process in the foreground, as on a device with the app on screen.
        app.getApplicationInfo().processName = app.getPackageName();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        new BaseDao(app).init();
        host = register();
        server.store.review(host.getUserId(), 4); // the operator approves the host
        host.setPrice(30);
        assertTrue(send(HttpUtil.getUpdatePriceMap(host), 10061).code); // the host sets a price
        me = register();
    }

    @After
    public void tearDown() throws Exception {
        StandIn.settle();
        synchronized (server.store) {
            for (Runnable r : undo) r.run();
        }
        if (callController != null) ((Timer) ReflectionHelpers.getField(callController.get(), "timer")).cancel();
        BaseActivity.activityCache.clear();
        BaseActivity.activtiytap.clear();
        MainActivity.mainActivity = null;
        CallService.isRuning = false;
        CallService.floatViewController = null;
        CallingUser.getInstance().clear();
    }

    // 1. Place a call: no coins -> the recharge dialog -> RechargeActivity.
    @Test
    public void callWithoutCoinsOffersRecharge() throws Exception {
        open(me);
        tapCall(host());
        click(dialog("您的余额不足,请充值~").findViewById(R.id.ok));
        awaitStarted(main, RechargeActivity.class);
    }

    // 1. A host calling a user whose balance does not cover the host's price gets the code's toast.
    @Test
    public void hostCallingPoorUserIsToldSo() throws Exception {
        open(host);
        tapCall(user(me.getUserId()));
        StandIn.awaitToast("您拨打的用户金币不足!");
    }

    // 1. Check: calling oneself.
    @Test
    public void callingOneselfIsRefused() throws Exception {
        open(me);
        tapCall(user(me.getUserId()));
        idle(100);
        assertEquals("不能对自己发起视频", ShadowToast.getTextOfLatestToast());
    }

    // 2. Ring out: the call reaches the peer with the caller as ext, 10040 state 2; the peer answers ->
    // VideoAcceptActivity with the call's uid, 10040 state 1.
    @Test
    public void answeredRingOpensCallScreen() throws Exception {
        buyCoins(me, "1000");
        open(me);
        Peer peer = new Peer(host);
        WaitingActivity waiting = ring();
        JSONObject incoming = peer.await("incoming");
        String uid = WaitingActivity.randomUid;
        assertEquals(uid, JSON.parseObject(incoming.getString("ext"), UserDo.class).getRandomUid());
        StandIn.idleUntil(() -> call(uid) != null && call(uid).getIntValue("state") == 2);
        peer.post("call/answer", new JSONObject().fluentPut("callId", incoming.getString("callId")));
        Intent next = awaitStarted(waiting, VideoAcceptActivity.class);
        assertEquals(uid, next.getStringExtra("randomUid"));
        assertEquals(host.getUserId(), ((UserDo) next.getSerializableExtra("zhibo_bean")).getUserId());
        StandIn.idleUntil(() -> call(uid).getLongValue("connected") > 0);
    }

    // 2. The SDK reports the answer on its own thread: the page changes on the main thread.
    @Test
    public void answerReportedOffTheMainThreadChangesPageOnIt() throws Exception {
        buyCoins(me, "1000");
        open(me);
        new Peer(host);
        WaitingActivity waiting = ring();
        Thread sdk = new Thread(() -> waiting.onCallStateChanged(CallState.ACCEPTED, CallError.ERROR_NONE));
        sdk.start();
        sdk.join();
        assertFalse(waiting.isFinishing());
        awaitStarted(waiting, VideoAcceptActivity.class);
        assertTrue(waiting.isFinishing());
    }

    // 2. The peer rejects: after 2 s the reason, and the more-hosts panel (10031) replaces the ring;
    // its connect icon redials.
    @Test
    public void rejectedRingShowsReasonAndMoreHosts() throws Exception {
        buyCoins(me, "1000");
        open(me);
        Peer peer = new Peer(host);
        WaitingActivity waiting = ring();
        JSONObject incoming = peer.await("incoming");
        String uid = WaitingActivity.randomUid;
        StandIn.idleUntil(() -> !waiting.lists.isEmpty());
        peer.post("call/end", new JSONObject().fluentPut("callId", incoming.getString("callId")).fluentPut("error", "REJECTED"));
        StandIn.idleUntil(() -> EMClient.getInstance().callManager().getCurrentCallSession() == null);
        idle(2100);
        assertEquals("对方拒绝接听,请稍后再拨", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.layout_moremm).getVisibility());
        // The first recommended host's connect icon redials from the same page.
        RecyclerView more = (RecyclerView) waiting.findViewById(R.id.waiting_recyclerview);
        RecyclerView.ViewHolder item = more.getAdapter().createViewHolder(more, more.getAdapter().getItemViewType(0));
        more.getAdapter().bindViewHolder(item, 0);
        click(item.itemView.findViewById(R.id.more_item_connect));
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.layout_calling).getVisibility());
        assertNotNull(EMClient.getInstance().callManager().getCurrentCallSession());
        assertNotEquals(uid, WaitingActivity.randomUid);
    }

    // 2. Nobody answers within 45 s (looper clock): the call ends with "电话未接通"; the peer hears the end.
    @Test
    public void unansweredRingEndsAfter45s() throws Exception {
        buyCoins(me, "1000");
        open(me);
        Peer peer = new Peer(host);
        WaitingActivity waiting = ring();
        peer.await("incoming");
        StandIn.idleUntil(() -> EMClient.getInstance().callManager().getCallState() == CallState.CONNECTED);
        idle(45000);
        assertEquals("ERROR_NONE", peer.await("ended").getString("error"));
        idle(2100);
        assertEquals("电话未接通", ShadowToast.getTextOfLatestToast());
        assertFalse(waiting.isbilling);
    }

    // 2. The cancel icon ends the call and leaves the offline "视频邀请" message for the peer.
    @Test
    public void cancelEndsCallAndSendsInvite() throws Exception {
        buyCoins(me, "1000");
        open(me);
        Peer peer = new Peer(host);
        WaitingActivity waiting = ring();
        peer.await("incoming");
        click(waiting.findViewById(R.id.layout_waiting_activity_jt_iv));
        assertTrue(waiting.isFinishing());
        peer.await("ended");
        assertTrue(peer.awaitMessage("TXT").getJSONObject("body").getString("txt").endsWith("视频邀请"));
    }

    // 3. Incoming call in the foreground: CallService shows the floating answer view; answering opens
    // VideoAcceptActivity (type 1) and the caller hears the answer.
    @Test
    public void incomingCallAnswered() throws Exception {
        open(me);
        peer = new Peer(host);
        String callId = peer.call(me);
        Intent next = answer(callId);
        assertEquals(1, next.getIntExtra("waiting_type", -1));
        assertEquals("r" + callId, next.getStringExtra("randomUid"));
    }

    // 5. The callee (a host called by a user) counts the payer's payinfo as points (x10); with points
    // the 60 s watchdog lets the call go on.
    @Test
    public void calleeCountsPayersPoints() throws Exception {
        open(host);
        peer = new Peer(me);
        callController = Robolectric.buildActivity(VideoAcceptActivity.class, answer(peer.call(host))).setup();
        VideoAcceptActivity call = callController.get();
        StandIn.idleUntil(() -> ReflectionHelpers.getField(call, "mUserInfo") != null);
        assertEquals(View.VISIBLE, call.findViewById(R.id.ll_jifen).getVisibility());
        JSONObject pay = JSON.parseObject("{type:'CMD',body:{action:'payinfo'},attrs:{price:'10'}}");
        peer.post("send", new JSONObject().fluentPut("msg", pay.fluentPut("id", "p1").fluentPut("to", host.getImId())));
        StandIn.idleUntil(() -> { // the points count once the 3 s "+points" animation ends
            idle(100);
            return text(call, R.id.tv_jifen).equals("100积分");
        });
        idle(60000);
        assertFalse(call.isFinishing());
    }

    // 3. While a call rings in, placing a call is refused; declining lets the caller hear REJECTED and
    // turns the lock screen back on.
    @Test
    public void incomingCallDeclinedAndBlocksDialing() throws Exception {
        buyCoins(me, "1000");
        open(me);
        Peer peer = new Peer(host);
        peer.call(me);
        awaitService();
        tapCall(host());
        StandIn.awaitToast("请先处理来电");
        ShadowKeyguardManager.ShadowKeyguardLock keyguard = Shadow.extract(((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("t"));
        assertFalse(keyguard.isEnabled()); // the ring turned the lock screen off
        click(CallService.floatViewController.mContentView.findViewById(R.id.img_call_off));
        assertEquals("REJECTED", peer.await("ended").getString("error"));
        assertFalse(CallService.isRuning);
        assertTrue(keyguard.isEnabled());
    }

    // 3. With the app in the background the call is announced by a notification; coming back within
    // 45 s starts CallService.
    @Test
    public void incomingCallInBackgroundNotifies() throws Exception {
        open(me);
        ActivityController<MainActivity> c = mainController;
        c.pause().stop();
        Peer peer = new Peer(host);
        peer.call(me);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        StandIn.idleUntil(() -> shadowOf(nm).getNotification(0) != null);
        assertEquals(host.getNick() + "邀请您视频聊天，快接通吧", shadowOf(shadowOf(nm).getNotification(0)).getContentTitle().toString());
        c.start().resume();
        awaitService();
    }

    // 3. With video invitations off, an incoming call is rejected.
    @Test
    public void incomingCallRejectedWhenInvitationsOff() throws Exception {
        open(me);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((Switch) settings.findViewById(R.id.sw_video_invite)).setChecked(false);
        StandIn.awaitToast("修改成功");
        Peer peer = new Peer(host);
        peer.call(me);
        assertEquals("REJECTED", peer.await("ended").getString("error"));
        assertNull(shadowOf(app).getNextStartedService());
    }

    // 4. In-call controls: hide one's picture (blur CMD), follow (10020), a gift (10036 + gift CMD),
    // recharge, hang up with confirmation.
    @Test
    public void inCallControls() throws Exception {
        buyCoins(me, "1000");
        VideoAcceptActivity call = inCall();
        click(call.findViewById(R.id.video));
        assertEquals(View.VISIBLE, call.findViewById(R.id.small_blur).getVisibility());
        assertEquals("1", peer.awaitMessage("videoShowControl").getJSONObject("attrs").getString("blur"));

        View follow = call.findViewById(R.id.attention);
        assertEquals(View.VISIBLE, follow.getVisibility());
        click(follow);
        StandIn.idleUntil(() -> follow.getVisibility() == View.GONE);
        assertTrue(user(host.getUserId()).getAttention());

        click(call.findViewById(R.id.gift));
        pickGift(call);
        click(call.findViewById(R.id.tv_give));
        JSONObject gift = peer.awaitMessage("gift");
        assertEquals("10", gift.getJSONObject("attrs").getString("integral"));
        StandIn.idleUntil(() -> text(call, R.id.tv_balance).equals("剩余金币:" + balance()));

        click(call.findViewById(R.id.money));
        awaitStarted(call, RechargeActivity.class);

        click(call.findViewById(R.id.menu));
        click(dialog("是否挂断视频").findViewById(R.id.ok));
        peer.await("ended");
        StandIn.idleUntil(call::isFinishing);
    }

    // 4. Check: a call screen opened without the peer's data says so and ends the call.
    @Test
    public void callScreenWithoutPeerSaysSo() throws Exception {
        open(me);
        callController = Robolectric.buildActivity(VideoAcceptActivity.class, new Intent(app, VideoAcceptActivity.class)).setup();
        assertEquals("获得用户信息异常请重试", ShadowToast.getTextOfLatestToast());
    }

    // 4. Check: give with no gift picked.
    @Test
    public void giveWithoutGiftIsRefused() throws Exception {
        buyCoins(me, "1000");
        VideoAcceptActivity call = inCall();
        click(call.findViewById(R.id.tv_give));
        assertEquals("请先选择礼物", ShadowToast.getTextOfLatestToast());
    }

    // 5. Billing: each 20 s period (the Timer's task, run by the test) bills the host's price / 3 via
    // 10006; the balance shown drops, payinfo reaches the peer; a balance below the price ends the
    // call and opens RechargeActivity.
    @Test
    public void billingUntilTheCoinsRunOut() throws Exception {
        buyCoins(me, "1000"); // 100 coins, price 30: 10 a period
        VideoAcceptActivity call = billedCall();
        assertEquals("剩余金币:90", text(call, R.id.tv_balance));
        assertEquals("10", peer.awaitMessage("payinfo").getJSONObject("attrs").getString("price"));
        for (int i = 2; i <= 8; i++) period(call, i);
        assertEquals(20, balance());
        ((TimerTask) ReflectionHelpers.getField(call, "task")).run();
        awaitStarted(call, RechargeActivity.class);
        assertTrue(ShadowToast.showedToast("余额不足请充值"));
        peer.await("ended");
        StandIn.idleUntil(call::isFinishing);
    }

    // 6. Evaluate after a call of 9 billed periods: stars and a good tag -> 10047.
    @Test
    public void evaluateAfterLongCall() throws Exception {
        buyCoins(me, "3000");
        VideoAcceptActivity call = billedCall();
        for (int i = 2; i <= 9; i++) period(call, i);
        click(call.findViewById(R.id.menu));
        click(dialog("是否挂断视频").findViewById(R.id.ok));
        StandIn.idleUntil(call::isFinishing);
        callController.pause().stop().destroy();
        Intent next = awaitStarted(call, EvaluateActivity.class);
        EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class, next).setup().get();
        ViewGroup good = (ViewGroup) evaluate.findViewById(R.id.good_comment_label_list);
        click(chip(good, "声音好听"));
        click(evaluate.findViewById(R.id.tv_confirm));
        StandIn.awaitToast("评价上传成功");
        assertTrue(evaluate.isFinishing());
        assertEquals("声音好听", user(host.getUserId()).getComment_tag());
    }

    // 6. Checks: no tag picked; good and bad mixed.
    @Test
    public void evaluateNeedsOneKindOfTag() throws Exception {
        login(me);
        Intent i = new Intent(app, EvaluateActivity.class).putExtra("zhibo_bean", host()).putExtra("randomUid", "r1");
        EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class, i).setup().get();
        ViewGroup good = (ViewGroup) evaluate.findViewById(R.id.good_comment_label_list);
        ViewGroup bad = (ViewGroup) evaluate.findViewById(R.id.bad_comment_label_list);
        View goodChip = chip(good, "声音好听"), badChip = chip(bad, "态度差");
        click(evaluate.findViewById(R.id.tv_confirm));
        assertEquals("请至少选择一个标签", ShadowToast.getTextOfLatestToast());
        click(goodChip);
        click(badChip);
        ReflectionHelpers.setField(evaluate, "clicktime", -1L); // past the 2 s double-tap guard
        click(evaluate.findViewById(R.id.tv_confirm));
        assertEquals("只能选择一种类型的评价，请重选", ShadowToast.getTextOfLatestToast());
    }

    // 6. Check: the server refuses the rating of a call that never connected; the page stays.
    @Test
    public void refusedEvaluationKeepsThePage() throws Exception {
        login(me);
        Intent i = new Intent(app, EvaluateActivity.class).putExtra("zhibo_bean", host()).putExtra("randomUid", "r1");
        EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class, i).setup().get();
        click(chip((ViewGroup) evaluate.findViewById(R.id.good_comment_label_list), "声音好听"));
        click(evaluate.findViewById(R.id.tv_confirm));
        StandIn.awaitToast("评价上传失败");
        assertFalse(evaluate.isFinishing());
    }

    // 8. Snapshot moderation on (10069 state 1): the alarm fires the picture step (no picture: a
    // device) and re-arms after the limit; the call goes on.
    @Test
    public void snapshotAlarmKeepsCallGoing() throws Exception {
        synchronized (server.store) {
            server.store.data.put("cutPicture", JSON.parseObject("{limit:20,state:1}"));
            undo.add(() -> server.store.data.remove("cutPicture"));
        }
        buyCoins(me, "1000");
        VideoAcceptActivity call = inCall();
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        StandIn.idleUntil(() -> shadowOf(am).peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm first = shadowOf(am).peekNextScheduledAlarm();
        shadowOf(am).fireAlarm(first);
        idle(10);
        ShadowAlarmManager.ScheduledAlarm next = shadowOf(am).peekNextScheduledAlarm();
        assertEquals(20000, next.getTriggerAtMs() - first.getTriggerAtMs(), 1000);
        assertFalse(call.isFinishing());
        assertEquals(CallState.ACCEPTED, EMClient.getInstance().callManager().getCallState());
    }

    // ---- set-up as the app, the operator and the other user do

    /** Logs the user in as LoginActivity does and opens MainActivity, whose auto-login logs in the IM client. */
    private void open(UserDo u) throws Exception {
        login(u);
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        StandIn.idleUntil(() -> EMClient.getInstance().isConnected());
    }

    /** Taps the host's call icon (a caller with coins) and opens the WaitingActivity (type 0) that starts. */
    private WaitingActivity ring() throws Exception {
        tapCall(host());
        Intent next = awaitStarted(main, WaitingActivity.class);
        assertEquals(0, next.getIntExtra("waiting_type", -1));
        return Robolectric.buildActivity(WaitingActivity.class, next).setup().get();
    }

    /** A call from me to the host, answered by the host: the call screen once 10018 has answered. */
    private VideoAcceptActivity inCall() throws Exception {
        open(me);
        peer = new Peer(host);
        WaitingActivity waiting = ring();
        peer.post("call/answer", new JSONObject().fluentPut("callId", peer.await("incoming").getString("callId")));
        callController = Robolectric.buildActivity(VideoAcceptActivity.class, awaitStarted(waiting, VideoAcceptActivity.class)).setup();
        VideoAcceptActivity call = callController.get();
        StandIn.idleUntil(() -> ReflectionHelpers.getField(call, "mUserInfo") != null);
        return call;
    }

    /** inCall once the Timer's first billing tick (after 0.5 s) is answered; from there the test runs each period. */
    private VideoAcceptActivity billedCall() throws Exception {
        VideoAcceptActivity call = inCall();
        StandIn.idleUntil(() -> call.haspay == 1);
        ((Timer) ReflectionHelpers.getField(call, "timer")).cancel();
        return call;
    }

    /** One more billing period: the Timer's task, then the 10006 answer. */
    private static void period(VideoAcceptActivity call, int n) throws Exception {
        ((TimerTask) ReflectionHelpers.getField(call, "task")).run();
        StandIn.idleUntil(() -> call.haspay == n);
    }

    /** Taps the first gift of the panel's grid. */
    private static void pickGift(VideoAcceptActivity call) throws Exception {
        List<View> pages = ReflectionHelpers.getField(call.findViewById(R.id.gift_list), "mViews");
        StandIn.idleUntil(() -> !pages.isEmpty());
        GridView grid = (GridView) pages.get(0);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
    }

    /** The server's record of the call with that uid (10040, 10006). */
    private JSONObject call(String uid) {
        synchronized (server.store) {
            return ReflectionHelpers.<Map<String, JSONObject>>getField(server.store, "calls").get(uid);
        }
    }

    /** The caller's coins on the server. */
    private int balance() {
        return server.store.users.get(me.getUserId()).balance();
    }

    /** Answers the ringing call in CallService's floating view: the call screen's intent. */
    private Intent answer(String callId) throws Exception {
        CallService service = awaitService();
        View view = CallService.floatViewController.mContentView;
        assertEquals(peer.self.getNick(), ((TextView) view.findViewById(R.id.waiting_tv_nick)).getText().toString());
        click(view.findViewById(R.id.img_call_on));
        assertEquals(callId, peer.await("accepted").getString("callId"));
        StandIn.idleUntil(() -> !CallService.isRuning);
        idle(500); // the service opens the call screen 0.5 s after tearing down
        return awaitStarted(service, VideoAcceptActivity.class);
    }

    private CallService awaitService() throws Exception {
        final Intent[] started = new Intent[1];
        StandIn.idleUntil(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        CallService service = Robolectric.buildService(CallService.class, started[0]).create().startCommand(0, 1).get();
        StandIn.idleUntil(() -> CallService.floatViewController != null && CallService.floatViewController.getIsShowing());
        return service;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The operator adds these items to a list of the store's settings (gifts, labels, prices, payItems). */
    private void operator(String key, String items) {
        synchronized (server.store) {
            JSONArray list = server.store.data.getJSONArray(key);
            if (list == null) {
                server.store.data.put(key, list = new JSONArray());
                undo.add(() -> server.store.data.remove(key));
            }
            final JSONArray l = list;
            for (Object o : JSON.parseArray(items)) {
                if (l.contains(o)) continue;
                l.add(o);
                undo.add(() -> l.remove(o));
            }
        }
    }

    /** The tag chip with that name, once the tags have arrived. */
    private static View chip(ViewGroup tags, String name) throws Exception {
        final View[] chip = new View[1];
        StandIn.idleUntil(() -> {
            for (int i = 0; i < tags.getChildCount(); i++) {
                if (name.contentEquals(((TextView) tags.getChildAt(i)).getText())) chip[0] = tags.getChildAt(i);
            }
            return chip[0] != null;
        });
        return chip[0];
    }

    /** A tap on a host's call icon in a list of the Find tab (FindZxGridAdapter binds it so). */
    private void tapCall(UserDo callee) {
        View icon = new View(main);
        icon.setId(R.id.layout_found_zr_ls_iv_sp_2);
        new VideoClickListener(main, main, callee).onClick(icon);
    }

    private UserDo host() throws Exception {
        return user(host.getUserId());
    }

    /** The user as the signed-in viewer sees him (10018). */
    private static UserDo user(String id) throws Exception {
        return (UserDo) send(HttpUtil.getOtherInfoMap(id), 10018).obj;
    }

    /** Coins: an order through 10028 marked paid by this test (fee in cents), credited by 10029. */
    private void buyCoins(UserDo u, String fee) throws Exception {
        Order order = new Order();
        order.setOrderId("c20" + System.nanoTime());
        order.setType("1");
        order.setMoney(fee);
        Map<String, String> pay = HttpUtil.getPayMap(order), query = HttpUtil.getQureyOraderMap(order);
        pay.put("userId", u.getUserId());
        query.put("userId", u.getUserId());
        assertTrue(send(pay, 10028).code);
        server.store.orders.get(order.getOrderId()).paid = true;
        assertEquals(2, (int) send(query, 10029).result);
        u.setBalance(server.store.users.get(u.getUserId()).balance());
    }

    /** The next start of that screen by a (other screens a started meanwhile are skipped). */
    private static Intent awaitStarted(final ContextWrapper a, final Class<?> screen) throws Exception {
        final Intent[] next = new Intent[1];
        StandIn.idleUntil(() -> (next[0] = a instanceof Activity ? shadowOf((Activity) a).getNextStartedActivity()
                : shadowOf(a).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(screen.getName()));
        return next[0];
    }

    /** The shown confirm dialog (ConfirmDialog) with that text. */
    private static Dialog dialog(final String text) throws Exception {
        final Dialog[] d = new Dialog[1];
        StandIn.idleUntil(() -> {
            for (Dialog x : ShadowDialog.getShownDialogs()) {
                TextView t = (TextView) x.findViewById(R.id.tv_desc);
                if (x.isShowing() && t != null && text.contentEquals(t.getText())) d[0] = x;
            }
            return d[0] != null;
        });
        return d[0];
    }

    /** A tap; the looper then runs ButterKnife's re-enable post, so the next tap is not dropped. */
    private static void click(View v) {
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The other user's IM client: a relay session driven over HTTP. */
    static final class Peer {
        final UserDo self;
        final String token;
        final JSONArray messages = new JSONArray(), events = new JSONArray();

        Peer(UserDo u) throws Exception {
            self = u;
            token = post("login", new JSONObject().fluentPut("user", u.getImId()).fluentPut("pwd", u.getImPwd())).getString("token");
        }

        JSONObject post(String path, JSONObject body) throws Exception {
            if (token != null) body.put("token", token);
            return StandIn.relay(path, body);
        }

        /** Calls that user as the peer's app does (HXVideoUtils.callOther): its own UserDo with the uid as ext. */
        String call(UserDo to) throws Exception {
            String callId = "c" + System.nanoTime();
            self.setRandomUid("r" + callId);
            post("call", new JSONObject().fluentPut("callId", callId).fluentPut("to", to.getImId()).fluentPut("ext", JsonUtil.toJson(self)));
            return callId;
        }

        /** Polls (idling the app's looper) until an event of that type arrives. */
        JSONObject await(String type) throws Exception {
            return find(events, type);
        }

        /** Polls until a message of that type (TXT) or CMD action arrives. */
        JSONObject awaitMessage(String type) throws Exception {
            return find(messages, type);
        }

        private JSONObject find(JSONArray list, String type) throws Exception {
            final JSONObject[] found = new JSONObject[1];
            StandIn.idleUntil(() -> {
                JSONObject a = post("poll", new JSONObject());
                messages.addAll(a.getJSONArray("messages"));
                events.addAll(a.getJSONArray("events"));
                for (Object o : list) {
                    JSONObject x = (JSONObject) o;
                    JSONObject body = x.getJSONObject("body");
                    if (found[0] == null && (type.equals(x.getString("type")) || body != null && type.equals(body.getString("action")))) found[0] = x;
                }
                return found[0] != null;
            });
            list.remove(found[0]);
            return found[0];
        }
    }
}
