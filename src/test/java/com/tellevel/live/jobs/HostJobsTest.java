package com.tellevel.live.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.tellevel.live.R;
import com.tellevel.live.StandIn;
import com.tellevel.live.activity.AllEvaluateActivity;
import com.tellevel.live.adapter.FansOrAttentionAdapter;
import com.tellevel.live.activity.BlacklistActivity;
import com.tellevel.live.activity.ChatActivity;
import com.tellevel.live.activity.FansOrAttentionActivity;
import com.tellevel.live.activity.HostActivity;
import com.tellevel.live.activity.MainActivity;
import com.tellevel.live.activity.NewPlayVideoActivity;
import com.tellevel.live.activity.RechargeActivity;
import com.tellevel.live.pay.Order;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.BaseDao;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.util.PropertiesUtil;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.server.StandInServer;

import static com.tellevel.live.StandIn.register;
import static com.tellevel.live.StandIn.login;
import static com.tellevel.live.StandIn.imLogin;
import static com.tellevel.live.StandIn.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A host's page (HostActivity) and the screens it opens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HostJobsTest {
    private StandInServer server;
    private UserDo me, host;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        synchronized (server.store) {
            server.store.data.put("payItems", JSON.parseArray("[{name:'60金币',price:6,coin:60,content:'6元'}]"));
        }
        new BaseDao(RuntimeEnvironment.getApplication()).init();
        host = register();
        me = register();
        login(me);
    }

    @After
    public void settle() throws Exception {
        StandIn.settle();
    }

    // 1. Profile (10018), evaluations (10026), approved photos and videos (10019); a comment opens its author's page;
    //    播放视频 shows only once the host has a video face, and plays it.
    @Test
    public void openShowsProfileEvaluationsAndApprovedMedia() throws Exception {
        media(host, 1, 0, 2);
        media(host, 1, 0, 1);
        media(host, 2, 0, 2);
        media(host, 2, 0, 1);
        UserDo caller = register();
        evaluate(caller, host, 1);
        HostActivity page = open(host);
        assertEquals("ID:" + host.getUserId(), text(page, R.id.tv_id));
        assertEquals(host.getNick(), text(page, R.id.tv_nick));
        assertEquals(1, list(page, R.id.layout_host_photo_view_list).getAdapter().getItemCount());
        assertEquals(1, list(page, R.id.layout_host_video_view_list).getAdapter().getItemCount());
        assertEquals(1, list(page, R.id.lv_comments).getAdapter().getItemCount());
        assertEquals("(1)", text(page, R.id.tv_comments_count));
        assertEquals(View.GONE, page.findViewById(R.id.tv_no_comment).getVisibility());
        assertEquals("", text(page, R.id.activity_host_scroll_tag));
        assertTrue(seen(page, "举报") && seen(page, "拉黑"));
        assertFalse(seen(page, "播放视频"));
        click(layout(list(page, R.id.lv_comments)).getChildAt(0));
        assertEquals(caller.getUserId(), shadowOf(page).getNextStartedActivity().getStringExtra("host_user_id"));

        String face;
        synchronized (server.store) {
            face = server.store.addMedia(host.getUserId(), 2, JSON.parseObject("{url:'/files/h19-2.png',isVideoFace:true}")).getString("id");
        }
        page = open(host);
        assertTrue(seen(page, "播放视频"));
        click(page.findViewById(R.id.iv_playvideo));
        assertPlays(page, face);
    }

    // 2. Follow (10020): the button shows it, the host gains a fan, the followed list has the host; unfollow.
    @Test
    public void followAndUnfollow() throws Exception {
        HostActivity page = open(host);
        assertEquals("0", text(page, R.id.tv_fans));
        click(page.findViewById(R.id.activity_host_gz_rl));
        idleUntilText(page, R.id.activity_host_gz_tv, "已关注");
        assertEquals("1", text(open(host), R.id.tv_fans));

        Intent i = new Intent(RuntimeEnvironment.getApplication(), FansOrAttentionActivity.class).putExtra("type", "attention");
        final RecyclerView followed = list(Robolectric.buildActivity(FansOrAttentionActivity.class, i).setup().get(), R.id.recyclerview);
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return followed.getAdapter().getItemCount() == 1; }
        });
        assertEquals(host.getUserId(), ((FansOrAttentionAdapter) followed.getAdapter()).getItem(0).getUserId());

        click(page.findViewById(R.id.activity_host_gz_rl));
        idleUntilText(page, R.id.activity_host_gz_tv, "关注");
        assertEquals("0", text(open(host), R.id.tv_fans));
    }

    // 3. Message opens ChatActivity with the host.
    @Test
    public void messageOpensChatWithTheHost() throws Exception {
        HostActivity page = open(host);
        click(page.findViewById(R.id.ly_gowechat));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(host.getImId(), ((UserDo) next.getSerializableExtra("waiting_bean")).getImId());
    }

    // 3. One's own page hides call, report and blacklist; messaging oneself gives the tip.
    @Test
    public void ownPageHidesControlsAndMessagingOneselfGivesTheTip() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        HostActivity page = open(me);
        for (int id : new int[]{R.id.img_hostcall, R.id.iv_jubao, R.id.iv_lahei, R.id.layout_bottom}) {
            assertEquals(View.GONE, page.findViewById(id).getVisibility());
        }
        assertFalse(seen(page, "举报") || seen(page, "拉黑"));
        // The message button sits in the hidden bottom bar; its own check still refuses oneself.
        click(page.findViewById(R.id.ly_gowechat));
        assertEquals("不能对自己发起视频", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    // 4. A photo opens the full-screen pager at that photo; back returns to the page.
    @Test
    public void photoOpensTheFullScreenPager() throws Exception {
        media(host, 1, 0, 2);
        media(host, 1, 0, 2);
        HostActivity page = open(host);
        RecyclerView photos = layout(list(page, R.id.layout_host_photo_view_list));
        click(photos.getChildAt(1));
        ViewPager pager = (ViewPager) page.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue((page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        page.onBackPressed();
        assertFalse(page.isFinishing());
        assertTrue(page.findViewById(R.id.tv_nick) != null);
    }

    // 5. A priced video: 10037 -> price dialog -> 10035 refused without coins, paid with coins -> player;
    //    once bought, or when free, it plays at once.
    @Test
    public void pricedVideoIsPaidOnceFreeOnePlays() throws Exception {
        String priced = media(host, 2, 20, 2), free = media(host, 2, 0, 2);
        HostActivity page = open(host);
        RecyclerView videos = layout(list(page, R.id.layout_host_video_view_list));

        AlertDialog dialog = priceDialog(videos, 0);
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(RechargeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        click(priceDialog(videos, 0).getButton(DialogInterface.BUTTON_POSITIVE));
        StandIn.awaitToast("支付失败");

        buyCoins();
        click(priceDialog(videos, 0).getButton(DialogInterface.BUTTON_POSITIVE));
        assertPlays(page, priced);
        assertEquals(40, server.store.users.get(me.getUserId()).balance());

        ShadowAlertDialog.reset();
        tapItem(videos.getChildAt(0));
        assertPlays(page, priced);
        click(videos.getChildAt(1));
        assertPlays(page, free);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    // 6. All evaluations: ten a page from 10026, the next page on loading more, then none; a row opens its author's page.
    @Test
    public void allEvaluationsArePaged() throws Exception {
        UserDo caller = register();
        evaluate(caller, me, 11);
        AllEvaluateActivity all = Robolectric.buildActivity(AllEvaluateActivity.class).setup().get();
        final RecyclerView rows = list(all, R.id.rv_list);
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return rows.getAdapter().getItemCount() == 10; }
        });
        final BGARefreshLayout refresh = (BGARefreshLayout) all.findViewById(R.id.rv_list_refresh);
        refresh.beginLoadingMore();
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return rows.getAdapter().getItemCount() == 11; }
        });
        // The layout takes a further pull only 300 ms after a page came (and pulls by itself at the list's end),
        // so the clock is moved on by that much before each pull.
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                refresh.beginLoadingMore();
                return "没有更多数据了".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        click(layout(rows).getChildAt(0));
        assertEquals(caller.getUserId(), shadowOf(all).getNextStartedActivity().getStringExtra("host_user_id"));
    }

    // 6. All evaluations: a next page lost to a network error stops the loading view and comes on the next pull.
    @Test
    public void evaluationPageLostToNetworkErrorComesOnNextPull() throws Exception {
        evaluate(register(), me, 11);
        AllEvaluateActivity all = Robolectric.buildActivity(AllEvaluateActivity.class).setup().get();
        final RecyclerView rows = list(all, R.id.rv_list);
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return rows.getAdapter().getItemCount() == 10; }
        });
        String url = System.getProperty("app.server.url");
        int freePort;
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            freePort = s.getLocalPort();
        }
        System.setProperty("app.server.url", "http://127.0.0.1:" + freePort);
        try {
            ((BGARefreshLayout) all.findViewById(R.id.rv_list_refresh)).beginLoadingMore();
            StandIn.awaitToast("请求失败，请稍后重试！");
        } finally {
            System.setProperty("app.server.url", url);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ((BGARefreshLayout) all.findViewById(R.id.rv_list_refresh)).beginLoadingMore();
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return rows.getAdapter().getItemCount() == 11; }
        });
    }

    // 7. Blacklist: confirm -> 10030 -> IM and server blacklists, result 1 with the host's id, page closed.
    @Test
    public void blacklistConfirmedAddsTheHostAndCloses() throws Exception {
        imLogin(me);
        final HostActivity page = open(host);
        click(page.findViewById(R.id.iv_lahei));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.layout_host_lh_dialog_sure_tv));
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return page.isFinishing(); }
        });
        assertEquals(1, shadowOf(page).getResultCode());
        assertEquals(host.getUserId(), shadowOf(page).getResultIntent().getStringExtra("host_user_id"));
        assertTrue(EMClient.getInstance().contactManager().getBlackListFromServer().contains(host.getImId()));
        String list = JSON.toJSONString(send(HttpUtil.getBlacklist(), 10060).obj);
        assertTrue(list, list.contains(host.getImId()));
    }

    // 8. Report: a reason and text -> 10033 -> done tip, the screen closes with result 1.
    @Test
    public void reportWithReasonAndText() throws Exception {
        HostActivity page = open(host);
        click(page.findViewById(R.id.iv_jubao));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(host.getUserId(), next.getStringExtra("host_user_id"));
        final BlacklistActivity report = Robolectric.buildActivity(BlacklistActivity.class, next).setup().get();
        assertEquals("举报", text(report, R.id.title_name));
        click(report.findViewById(R.id.layout_black_list_reason_2));
        ((EditText) report.findViewById(R.id.layout_black_list_ev)).setText("骚扰");
        click(report.findViewById(R.id.more));
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return report.isFinishing(); }
        });
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(report).getResultCode());
    }

    // 9. Call: the button starts the call flow (10062; no coins -> the top-up dialog).
    @Test
    public void callButtonStartsTheCallFlow() throws Exception {
        HostActivity page = open(host);
        ShadowDialog.reset();
        click(page.findViewById(R.id.img_hostcall));
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return ShadowDialog.getLatestDialog() != null; }
        });
        assertEquals("您的余额不足,请充值~", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_desc)).getText().toString());
    }

    // ---- users, media, evaluations and coins, put in place as the app, a host, a caller and the operator do

    /** A photo (type 1) or video (type 2) the owner uploaded, priced and approved (status 2) or not by the operator. */
    private String media(UserDo owner, int type, int price, int status) {
        synchronized (server.store) {
            JSONObject m = new JSONObject();
            m.put("url", "/files/h19-" + type + ".png");
            m.put("price", price);
            m.put("status", status);
            return server.store.addMedia(owner.getUserId(), type, m).getString("id");
        }
    }

    /** n connected calls from the caller to the callee, each rated by the caller (10040, 10047). */
    private static void evaluate(UserDo caller, UserDo callee, int n) throws Exception {
        for (int i = 0; i < n; i++) {
            String uid = "h19" + System.nanoTime();
            for (Map<String, String> map : new Map[]{HttpUtil.uploadZhiboState(callee.getUserId(), uid, 2),
                    HttpUtil.uploadZhiboState(callee.getUserId(), uid, 1),
                    HttpUtil.getEvaluateMap(callee.getUserId(), uid, 5, "声音好听", "1", 1)}) {
                map.put("userId", caller.getUserId());
                assertTrue(send(map, map.containsKey("star") ? 10047 : 10040).code);
            }
        }
    }

    /** 60 coins: an order through 10028, marked paid by this test, credited by 10029, the balance read by 10018. */
    private void buyCoins() throws Exception {
        Order order = new Order();
        order.setOrderId("h19" + System.nanoTime());
        order.setType("1");
        order.setMoney("600");
        assertTrue(send(HttpUtil.getPayMap(order), 10028).code);
        server.store.orders.get(order.getOrderId()).paid = true;
        assertEquals(2, (int) send(HttpUtil.getQureyOraderMap(order), 10029).result);
        login((UserDo) send(HttpUtil.getOtherInfoMap(me.getUserId()), 10018).obj);
    }

    // ---- screens

    /** The host's page, once its profile, comments, photos and videos have answered. */
    private static HostActivity open(UserDo u) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class).putExtra("host_user_id", u.getUserId());
        final HostActivity page = Robolectric.buildActivity(HostActivity.class, i).setup().get();
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return page.userinfo != null; }
        });
        Thread.sleep(300);
        idle();
        return page;
    }

    private AlertDialog priceDialog(RecyclerView videos, int position) throws Exception {
        ShadowAlertDialog.reset();
        tapItem(videos.getChildAt(position));
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return ShadowAlertDialog.getLatestAlertDialog() != null; }
        });
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("观看该视频需要20金币", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    private static void assertPlays(final Activity page, String videoId) throws Exception {
        final Intent[] next = new Intent[1];
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return (next[0] = shadowOf(page).getNextStartedActivity()) != null; }
        });
        assertEquals(NewPlayVideoActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(videoId, PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.NEED_PLAY_VIDEO_ID, ""));
    }

    /** A tap, then a second of idling (the click guards of ButterKnife and BGA let the next tap through). */
    private static void click(View v) {
        assertTrue(v.performClick());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
    }

    /** Another tap on the same BGA list item: its guard drops taps under a second apart by the wall clock. */
    private static void tapItem(View item) throws InterruptedException {
        Thread.sleep(1000);
        click(item);
    }

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void idleUntilText(final Activity a, final int id, final String text) throws Exception {
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return text.equals(text(a, id)); }
        });
    }

    /** True when the page, once laid out, shows a TextView reading text. */
    private static boolean seen(Activity a, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the next frame lays the page out
        return StandIn.shows(a.getWindow().getDecorView(), text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(Activity a, int id) {
        return (RecyclerView) a.findViewById(id);
    }

    private static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        return list;
    }
}
