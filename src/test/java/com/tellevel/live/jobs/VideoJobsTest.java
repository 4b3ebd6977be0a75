package com.tellevel.live.jobs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tellevel.live.R;
import com.tellevel.live.StandIn;
import com.tellevel.live.activity.HostActivity;
import com.tellevel.live.activity.MainActivity;
import com.tellevel.live.activity.MyTokenActivity;
import com.tellevel.live.activity.NewPlayVideoActivity;
import com.tellevel.live.activity.RechargeActivity;
import com.tellevel.live.activity.ShootActivity;
import com.tellevel.live.activity.TokenDetailActivity;
import com.tellevel.live.adapter.SPMainAdapter;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.SPBean;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.BaseDao;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.pay.Order;
import com.tellevel.live.util.PropertiesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.server.StandInServer;

import static com.tellevel.live.StandIn.register;
import static com.tellevel.live.StandIn.login;
import static com.tellevel.live.StandIn.imLogin;
import static com.tellevel.live.StandIn.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Private videos (tab 2), paid watching, the player, my videos and uploading a video. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS provider: Qiniu's okhttp3 finds its trust manager
public class VideoJobsTest {
    private StandInServer server;
    private UserDo uploader;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        synchronized (server.store) {
            // what the operator's console would put in place
            server.store.data.put("bottomTag", JSON.parseArray("[{type:1,text:'发现',isVisible:true,orderTag:1},"
                    + "{type:2,text:'私拍视频',isVisible:true,orderTag:2},{type:3,text:'消息',isVisible:true,orderTag:3},"
                    + "{type:4,text:'我的',isVisible:true,orderTag:4}]"));
            server.store.data.put("payItems", JSON.parseArray("[{name:'60金币',price:6,coin:60,content:'6元'}]"));
            server.store.data.put("gifts", JSON.parseArray("[{id:'1',name:'玫瑰',picUrl:'/files/v17-rose.png',price:10}]"));
            server.store.files.put("v17-rose.png", png());
        }
        new BaseDao(RuntimeEnvironment.getApplication()).init();
        uploader = register();
    }

    @After
    public void settle() throws Exception {
        StandIn.settle();
    }

    // 1. Tabs 最热/最新/在线 list 10008 by type; pull to refresh; load more.
    @Test
    public void browseTabsRefreshAndLoadMore() throws Exception {
        UserDo offline = register();
        for (int i = 0; i < 20; i++) video(offline, 0);
        String newest = video(uploader, 5);
        heartbeat(uploader);
        login(register());
        MainActivity main = videosTab();
        final ViewPager pager = (ViewPager) videos(main).findViewById(R.id.find_viewPager);
        final RecyclerView hot = list(pager, 0);
        StandIn.idleUntil(nonEmpty(hot));

        pager.setCurrentItem(1);
        final RecyclerView latest = list(pager, 1);
        StandIn.idleUntil(nonEmpty(latest));
        assertEquals(newest, items(latest).get(0).getVideoId());
        assertEquals(20, items(latest).size());
        refresh(pager, 1).beginLoadingMore();
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return items(latest).size() > 20; }
        });
        final String added = video(uploader, 0);
        refresh(pager, 1).beginRefreshing();
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return items(latest).get(0).getVideoId().equals(added); }
        });

        pager.setCurrentItem(2);
        final RecyclerView online = list(pager, 2);
        StandIn.idleUntil(nonEmpty(online));
        for (SPBean b : items(online)) assertFalse(b.getUserId().equals(offline.getUserId()));
    }

    // 2. A priced video: 10037 unpaid -> price dialog -> recharge, or (coins from a paid order) 10035 -> player;
    //    a second tap plays without paying; a free video plays at once.
    @Test
    public void watchPaidVideoThenAgainAndFreeVideo() throws Exception {
        String free = video(uploader, 0), paid = video(uploader, 30);
        UserDo me = register();
        login(me);
        MainActivity main = newestTab();
        tapCover(main, paid);
        AlertDialog dialog = dialog();
        assertEquals("观看该视频需要30金币", shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertNotNull(next(main, RechargeActivity.class));

        tapCover(main, paid);
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        StandIn.awaitToast(main.getString(R.string.fail_to_pay));
        assertNull(next(main, NewPlayVideoActivity.class));

        buyCoins(me);
        tapCover(main, paid);
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertPlayerStarted(main, paid);
        assertEquals(30, server.store.users.get(me.getUserId()).balance());

        tapCover(main, paid);
        assertPlayerStarted(main, paid);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        tapCover(main, free);
        assertPlayerStarted(main, free);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(30, server.store.users.get(me.getUserId()).balance());
    }

    // 3. The uploader's page from a video row.
    @Test
    public void uploaderPageFromVideo() throws Exception {
        String id = video(uploader, 0);
        login(register());
        MainActivity main = newestTab();
        click(row(main, id).findViewById(R.id.ll_user_info));
        assertEquals(uploader.getUserId(), next(main, HostActivity.class).getStringExtra("host_user_id"));
    }

    // 4. Player: 10046 info, 10042 comments; post one (10043) and see it listed.
    @Test
    public void playerShowsInfoAndCommentsAndPostsOne() throws Exception {
        String id = video(uploader, 0);
        UserDo other = register();
        Map<String, String> map = HttpUtil.getVideoCommentMap(id, "好看");
        map.put("userId", other.getUserId());
        send(map, 10043);
        UserDo me = register();
        login(me);
        buyCoins(me);
        final NewPlayVideoActivity player = player(id);
        assertEquals(uploader.getNick(), ((TextView) player.findViewById(R.id.tv_nick)).getText().toString());
        final ListView comments = (ListView) player.findViewById(R.id.commentlist);
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return comments.getAdapter().getCount() == 1; }
        });
        ((TextView) player.findViewById(R.id.comment_edit)).setText("真不错");
        click(player.findViewById(R.id.send));
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return comments.getAdapter().getCount() == 2; }
        });
        assertEquals("", ((TextView) player.findViewById(R.id.comment_edit)).getText().toString());
        click(player.findViewById(R.id.icon));
        assertEquals(uploader.getUserId(), next(player, HostActivity.class).getStringExtra("host_user_id"));
    }

    @Test
    public void emptyCommentIsRefused() throws Exception {
        UserDo me = register();
        login(me);
        buyCoins(me);
        NewPlayVideoActivity player = player(video(uploader, 0));
        click(player.findViewById(R.id.send));
        assertEquals(player.getString(R.string.layout_my_no_comment), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentWithoutCoinsIsRefused() throws Exception {
        login(register());
        String id = video(uploader, 0);
        NewPlayVideoActivity player = player(id);
        ((TextView) player.findViewById(R.id.comment_edit)).setText("真不错");
        click(player.findViewById(R.id.send));
        assertEquals(player.getString(R.string.layout_my_cannot_comment), ShadowToast.getTextOfLatestToast());
    }

    // 5. Gift panel (10032) -> pick -> give (10036): too few coins -> error and recharge; with coins the balance
    //    drops and the uploader gets the gift message through the IM relay.
    @Test
    public void giveGiftFromPlayer() throws Exception {
        UserDo me = register();
        login(me);
        imLogin(me);
        NewPlayVideoActivity player = player(video(uploader, 0));
        click(player.findViewById(R.id.img_gift));
        pickFirstGift(player);
        click(player.findViewById(R.id.tv_give));
        StandIn.idleUntil(startedFrom(player, RechargeActivity.class));
        assertEquals("金币不足，请充值", ShadowToast.getTextOfLatestToast());

        buyCoins(me);
        click(player.findViewById(R.id.tv_give));
        StandIn.awaitToast("礼物发送成功");
        assertEquals(50, server.store.users.get(me.getUserId()).balance());
        JSONArray got = imPoll(uploader);
        assertEquals(1, got.size());
        assertEquals("玫瑰", got.getJSONObject(0).getJSONObject("attrs").getString("giftName"));
    }

    @Test
    public void giveWithoutGiftIsRefused() throws Exception {
        login(register());
        NewPlayVideoActivity player = player(video(uploader, 0));
        click(player.findViewById(R.id.img_gift));
        click(player.findViewById(R.id.tv_give));
        assertEquals("请选择礼物", ShadowToast.getTextOfLatestToast());
    }

    // 6. more -> MyTokenActivity (10016) -> its thumb plays it; the row -> who watched it (TokenDetailActivity, 10017);
    //    each value stands under its header, and the detail has no 上传.
    @Test
    public void myVideosAndWhoWatched() throws Exception {
        String id = video(uploader, 0);
        UserDo viewer = register();
        Map<String, String> map = HttpUtil.getVideoWePayMap(id, "");
        map.put("userId", viewer.getUserId());
        send(map, 10046);
        login(uploader);
        MainActivity main = videosTab();
        click(videos(main).findViewById(R.id.more));
        Intent next = next(main, MyTokenActivity.class);
        MyTokenActivity mine = Robolectric.buildActivity(MyTokenActivity.class, next).setup().get();
        final RecyclerView videos = (RecyclerView) mine.findViewById(R.id.layout_my_taken_view_list);
        StandIn.idleUntil(nonEmpty(videos));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View row = videos.findViewHolderForAdapterPosition(0).itemView;
        assertColumns(mine, row);
        click(row.findViewById(R.id.layout_token_play_item_iv));
        assertNotNull(next(mine, NewPlayVideoActivity.class));
        assertEquals(id, PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.NEED_PLAY_VIDEO_ID, ""));
        click(row);
        next = next(mine, TokenDetailActivity.class);
        assertEquals(Long.parseLong(id), next.getLongExtra("token_video_id", 0));
        TokenDetailActivity detail = Robolectric.buildActivity(TokenDetailActivity.class, next).setup().get();
        final RecyclerView watchers = (RecyclerView) detail.findViewById(R.id.layout_my_taken_view_list);
        StandIn.idleUntil(nonEmpty(watchers));
        assertEquals(1, watchers.getAdapter().getItemCount());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertColumns(detail, watchers.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(View.GONE, detail.findViewById(R.id.more).getVisibility());
    }

    // 7. MyToken more -> ShootActivity: pick a video -> 10012 -> upload -> stored and listed in my videos.
    @Test
    public void uploadVideo() throws Exception {
        login(uploader);
        MyTokenActivity mine = Robolectric.buildActivity(MyTokenActivity.class).setup().get();
        click(mine.findViewById(R.id.more));
        Intent next = next(mine, ShootActivity.class);
        final ShootActivity shoot = Robolectric.buildActivity(ShootActivity.class, next).setup().get();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        pick(shoot, Uri.fromFile(file));
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return shadowOf(shoot).getResultCode() == 1; }
        });
        assertEquals(shoot.getString(R.string.layout_my_upload_box_sucess), ShadowToast.getTextOfLatestToast());
        shoot.finish();
        shadowOf(mine).receiveResult(next, shadowOf(shoot).getResultCode(), shadowOf(shoot).getResultIntent());
        final RecyclerView videos = (RecyclerView) mine.findViewById(R.id.layout_my_taken_view_list);
        StandIn.idleUntil(nonEmpty(videos));
    }

    @Test
    public void uploadOfMissingFileIsRefused() throws Exception {
        login(uploader);
        ShootActivity shoot = Robolectric.buildActivity(ShootActivity.class).setup().get();
        pick(shoot, Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.mp4")));
        StandIn.awaitToast("图片文件不存在");
    }

    // ---- the user, the uploader, videos and coins, put in place as the app, an uploader and the operator do

    /** A video the uploader has put up, priced by the operator. */
    private String video(UserDo owner, int price) {
        synchronized (server.store) {
            JSONObject v = new JSONObject();
            v.put("url", "/files/v17-clip.mp4");
            v.put("price", price);
            return server.store.addMedia(owner.getUserId(), 2, v).getString("id");
        }
    }

    private static void heartbeat(UserDo u) throws Exception {
        Map<String, String> map = HttpUtil.getCommonMap();
        map.put("userId", u.getUserId());
        send(map, 10006);
    }

    /** 60 coins: an order through 10028, marked paid by this test, credited by 10029, the balance read by 10018. */
    private void buyCoins(UserDo u) throws Exception {
        Order order = new Order();
        order.setOrderId("v17" + System.nanoTime());
        order.setType("1");
        order.setMoney("600");
        assertTrue(send(HttpUtil.getPayMap(order), 10028).code);
        server.store.orders.get(order.getOrderId()).paid = true;
        assertEquals(2, (int) send(HttpUtil.getQureyOraderMap(order), 10029).result);
        UserDo fresh = (UserDo) send(HttpUtil.getOtherInfoMap(u.getUserId()), 10018).obj;
        new UserDao(RuntimeEnvironment.getApplication()).updateUser(fresh);
        MyApplication.setUser(new UserDao(RuntimeEnvironment.getApplication()).getUser(u.getUserId()));
    }

    /** The uploader's messages, read from the IM relay as that user. */
    private JSONArray imPoll(UserDo u) throws Exception {
        JSONObject in = new JSONObject();
        in.put("user", u.getImId());
        in.put("pwd", u.getImPwd());
        JSONObject body = new JSONObject();
        body.put("token", StandIn.relay("login", in).getString("token"));
        return StandIn.relay("poll", body).getJSONArray("messages");
    }

    private static byte[] png() {
        return android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", 0);
    }

    // ---- screens

    /** The main screen once auto-login (10005) has laid out the operator's tabs, on the videos tab. */
    private static MainActivity videosTab() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return "私拍视频".equals(((TextView) main.findViewById(R.id.tv_sipai)).getText().toString()); }
        });
        click(main.findViewById(R.id.re_sipai));
        return main;
    }

    private static View videos(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("SipaiFragment").getView();
    }

    private static MainActivity newestTab() throws Exception {
        MainActivity main = videosTab();
        ViewPager pager = (ViewPager) videos(main).findViewById(R.id.find_viewPager);
        pager.setCurrentItem(1);
        StandIn.idleUntil(nonEmpty(list(pager, 1)));
        return main;
    }

    /** The list on page {@code page}: pages lie side by side, one pager width apart. */
    private static RecyclerView list(ViewPager pager, int page) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View c = pager.getChildAt(i);
            if (c.getLeft() == page * pager.getWidth() && c.findViewById(R.id.base_recyclerview_list) != null) {
                return (RecyclerView) c.findViewById(R.id.base_recyclerview_list);
            }
        }
        throw new AssertionError("page " + page + " not laid out");
    }

    private static cn.bingoogolapple.refreshlayout.BGARefreshLayout refresh(ViewPager pager, int page) {
        return (cn.bingoogolapple.refreshlayout.BGARefreshLayout) list(pager, page).getParent();
    }

    private static List<SPBean> items(RecyclerView list) {
        return ((SPMainAdapter) list.getAdapter()).getData();
    }

    private static Callable<Boolean> nonEmpty(final RecyclerView list) {
        return new Callable<Boolean>() {
            public Boolean call() { return list.getAdapter().getItemCount() > 0; }
        };
    }

    private static View row(MainActivity main, String videoId) throws Exception {
        RecyclerView list = list((ViewPager) videos(main).findViewById(R.id.find_viewPager), 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<SPBean> items = items(list);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getVideoId().equals(videoId)) return list.findViewHolderForAdapterPosition(i).itemView;
        }
        throw new AssertionError("video " + videoId + " not listed");
    }

    private static void tapCover(MainActivity main, String videoId) throws Exception {
        ShadowAlertDialog.reset();
        click(row(main, videoId).findViewById(R.id.layout_found_zr_ls_iv_fm_rl));
    }

    private static AlertDialog dialog() throws Exception {
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return ShadowAlertDialog.getLatestAlertDialog() != null; }
        });
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void assertPlayerStarted(final MainActivity main, String videoId) throws Exception {
        StandIn.idleUntil(startedFrom(main, NewPlayVideoActivity.class));
        assertEquals(videoId, PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.NEED_PLAY_VIDEO_ID, ""));
    }

    private static Callable<Boolean> startedFrom(final android.app.Activity from, final Class<?> screen) {
        return new Callable<Boolean>() {
            public Boolean call() { return next(from, screen) != null; }
        };
    }

    /** The next start of that screen, passing over others (the find tab may open its own). */
    private static Intent next(android.app.Activity from, Class<?> screen) {
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(screen.getName())) return i;
        }
        return null;
    }

    /** The player as SPMainAdapter opens it: the video id in NEED_PLAY_VIDEO_ID. */
    private static NewPlayVideoActivity player(String videoId) throws Exception {
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.NEED_PLAY_VIDEO_ID, videoId);
        final NewPlayVideoActivity player = Robolectric.buildActivity(NewPlayVideoActivity.class).setup().get();
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return ((TextView) player.findViewById(R.id.tv_nick)).getText().length() > 0; }
        });
        return player;
    }

    /** A tap, then the main looper idled (ButterKnife drops a second tap until it has run). */
    /** A token row's two values stand under the second and third headers: ..._tv_time, then ..._tv_price. */
    private static void assertColumns(android.app.Activity a, View row) {
        int[][] pairs = {{R.id.layout_call_log_item_head_tv2, R.id.layout_token_play_item_tv_time}, {R.id.layout_call_log_item_head_tv3, R.id.layout_token_play_item_tv_price}};
        for (int[] pair : pairs) {
            View head = a.findViewById(pair[0]), value = row.findViewById(pair[1]);
            int[] h = new int[2], v = new int[2];
            head.getLocationInWindow(h);
            value.getLocationInWindow(v);
            int centre = v[0] + value.getWidth() / 2;
            assertTrue(((TextView) head).getText() + " over " + ((TextView) value).getText(), centre > h[0] && centre < h[0] + head.getWidth());
        }
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void pickFirstGift(NewPlayVideoActivity player) throws Exception {
        final ViewGroup pager = (ViewGroup) player.findViewById(R.id.gift_list);
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return grid(pager) != null && grid(pager).getAdapter() != null && grid(pager).getAdapter().getCount() > 0; }
        });
        GridView grid = grid(pager);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
    }

    private static GridView grid(View v) {
        if (v instanceof GridView) return (GridView) v;
        if (!(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            GridView g = grid(((ViewGroup) v).getChildAt(i));
            if (g != null) return g;
        }
        return null;
    }

    /** The chooser's answer: the picked file, then READ_EXTERNAL_STORAGE granted. */
    private static void pick(ShootActivity shoot, Uri uri) {
        shadowOf(shoot.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        click(shoot.findViewById(R.id.layout_shoot_upload_box_iv));
        Intent chooser = shadowOf(shoot).getNextStartedActivity();
        assertNotNull(chooser);
        shadowOf(shoot).receiveResult(chooser, android.app.Activity.RESULT_OK, new Intent().setData(uri));
    }
}
