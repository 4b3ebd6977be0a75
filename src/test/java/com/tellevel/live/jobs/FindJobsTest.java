package com.tellevel.live.jobs;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAHeaderAndFooterAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.tellevel.live.R;
import com.tellevel.live.StandIn;
import com.tellevel.live.activity.BrowserActivity;
import com.tellevel.live.activity.FindZrRecommendActivity;
import com.tellevel.live.activity.HostActivity;
import com.tellevel.live.activity.MainActivity;
import com.tellevel.live.activity.SearchActivity;
import com.tellevel.live.activity.SigninActivity;
import com.tellevel.live.bean.RecommendBean;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.BaseDao;
import com.tellevel.live.db.ChatUserBaseDao;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.pay.Order;
import com.tellevel.live.util.Constant;
import com.tellevel.live.util.FileUtil;
import com.tellevel.live.view.MarqueeView;
import com.tellevel.live.view.NoticeBoardDalog;
import com.tellevel.live.view.TxDialog;

import org.junit.AfterClass;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.server.Store;

import static com.tellevel.live.StandIn.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen and the find tab, from MainActivity opened as StartActivity opens it for a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class FindJobsTest {
    /** The operator's data: 21 hosts (星星, 月月 online), a level-7 user, the tags, a banner, a notice, a recharge item and a card. */
    private static final String DATA = "{\"files\":{\"find1.png\":\"#e86a92\"},\"users\":[{\"phone\":\"13711600100\",\"pwd\":\"123456\",\"nick\":\"路过0\",\"isUser\":4,\"online\":3},{\"phone\":\"13711600101\",\"pwd\":\"123456\",\"nick\":\"路过1\",\"isUser\":4,\"online\":3},{\"phone\":\"13711600102\",\"pwd\":\"123456\",\"nick\":\"路过2\",\"isUser\":4,\"online\":3},{\"phone\":\"13711600103\",\"pwd\":\"123456\",\"nick\":\"路过3\",\"isUser\":4,\"online\":3},{\"phone\":\"13711600104\",\"pwd\":\"123456\",\"nick\":\"路过4\",\"isUser\":4,\"online\":3},{\"phone\":\"13711600105\",\"pwd\":\"123456\",\"nick\":\"路过5\",\"isUser\":4,\"online\":3},{\"phone\":\"13711600106\",\"pwd\":\"123456\",\"nick\":\"路过6\",\"isUser\":4,\"online\":3},{\"phone\":\"13711600107\",\"pwd\":\"123456\",\"nick\":\"路过7\",\"isUser\":4,\"online\":3},{\"phone\":\"13711600108\",\"pwd\":\"123456\",\"nick\":\"路过8\",\"isUser\":4,\"online\":3},{\"phone\":\"13711600109\",\"pwd\":\"123456\",\"nick\":\"路过9\",\"isUser\":4,\"online\":3},{\"phone\":\"13711600110\",\"pwd\":\"123456\",\"nick\":\"路过10\",\"isUser\":4,\"online\":3},{\"phone\":\"13711600111\",\"pwd\":\"123456\",\"nick\":\"路过11\",\"isUser\":4,\"online\":3},{\"phone\":\"13711600112\",\"pwd\":\"123456\",\"nick\":\"路过12\",\"isUser\":4,\"online\":3},{\"phone\":\"13711600113\",\"pwd\":\"123456\",\"nick\":\"路过13\",\"isUser\":4,\"online\":3},{\"phone\":\"13711600114\",\"pwd\":\"123456\",\"nick\":\"路过14\",\"isUser\":4,\"online\":3},{\"phone\":\"13711600115\",\"pwd\":\"123456\",\"nick\":\"路过15\",\"isUser\":4,\"online\":3},{\"phone\":\"13711600116\",\"pwd\":\"123456\",\"nick\":\"路过16\",\"isUser\":4,\"online\":3},{\"phone\":\"13711600117\",\"pwd\":\"123456\",\"nick\":\"路过17\",\"isUser\":4,\"online\":3},"
            + "{\"phone\":\"13711600001\",\"pwd\":\"123456\",\"nick\":\"星星\",\"isUser\":7,\"price\":30,\"online\":1,\"face\":\"/files/find1.png\"},"
            + "{\"phone\":\"13711600002\",\"pwd\":\"123456\",\"nick\":\"月月\",\"isUser\":4,\"online\":1},"
            + "{\"phone\":\"13711600007\",\"pwd\":\"123456\",\"nick\":\"管理\",\"isUser\":7,\"online\":3},"
            + "{\"phone\":\"13711600003\",\"pwd\":\"123456\",\"nick\":\"云云\",\"isUser\":8,\"price\":10,\"online\":3}],"
            + "\"topTag\":[{\"type\":1,\"text\":\"热门\",\"isVisible\":true},{\"type\":2,\"text\":\"最新\",\"isVisible\":true},"
            + "{\"type\":3,\"text\":\"关注\",\"isVisible\":true},{\"type\":4,\"text\":\"排行\",\"isVisible\":true},"
            + "{\"type\":5,\"text\":\"人气\",\"isVisible\":true},{\"type\":6,\"text\":\"活跃\",\"isVisible\":true},{\"type\":7,\"text\":\"好评\",\"isVisible\":true}],"
            + "\"bottomTag\":[{\"type\":1,\"text\":\"发现\",\"isVisible\":true},{\"type\":2,\"text\":\"私拍\",\"isVisible\":true},"
            + "{\"type\":3,\"text\":\"消息\",\"isVisible\":true},{\"type\":4,\"text\":\"我的\",\"isVisible\":true}],"
            + "\"banners\":[{\"photoUrl\":\"/files/find1.png\",\"targetUrl\":\"http://127.0.0.1/event.html\"}],"
            + "\"notices\":[{\"title\":\"公告\",\"content\":\"欢迎来到发现页\"}],"
            + "\"payItems\":[{\"name\":\"60金币\",\"price\":6,\"coin\":60}],\"cards\":[{\"name\":\"周卡\",\"price\":30,\"coin\":10}]}";
    /** Top-tab order of the find tab for these tags. */
    private static final int HOT = 0, NEW = 4, RANK = 5, FOLLOWED = 6;
    private static boolean loaded;
    private static Set<String> usersBefore;
    private static JSONObject dataBefore;

    @Before
    public void operatorData() throws Exception {
        Store st = StandIn.start().store;
        if (!loaded) {
            usersBefore = new HashSet<>(st.users.keySet());
            dataBefore = (JSONObject) st.data.clone();
            operator(DATA);
        }
        loaded = true;
    }

    @After
    public void settle() throws Exception {
        StandIn.settle();
    }

    /** The operator takes this class's hosts, users, orders and settings away again, so later test classes find the store as it was. */
    @AfterClass
    public static void operatorRemovesData() throws Exception {
        Store st = StandIn.start().store;
        synchronized (st) {
            st.users.keySet().retainAll(usersBefore);
            st.orders.values().removeIf(o -> !st.users.containsKey(o.userId));
            st.data.clear();
            st.data.putAll(dataBefore);
        }
    }

    /** Puts a data file in place on the stand-in server, as an operator would. */
    static void operator(String json) throws Exception {
        File f = File.createTempFile("find", ".json");
        Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
        StandIn.start().store.load(f.getPath());
    }

    /** Signs in as LoginActivity does (10001, after 10003 for a new phone when phone is null) and saves the user as it does. */
    static UserDo login(String phone) throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        new BaseDao(c).init();
        new ChatUserBaseDao(c).init();
        if (phone == null) {
            phone = "139" + (10000000 + (int) (Math.random() * 89999999));
            StandIn.send(HttpUtil.getRegMap(phone, "123456", "", 1), 10003);
        }
        UserDo u = (UserDo) StandIn.send(HttpUtil.getLoginMap(phone, "123456"), 10001).obj;
        StandIn.login(u);
        return u;
    }

    /** The user places an order (10028, a recharge when memberType is 0, else a card) that gets paid, and asks for it (10029). */
    static void paidOrder(int memberType, String fen) throws Exception {
        Order o = new Order();
        o.setOrderId("find" + System.nanoTime());
        o.setType("1");
        o.setMember_type(memberType);
        o.setMoney(fen);
        StandIn.send(HttpUtil.getPayMap(o), 10028);
        StandIn.start().store.orders.get(o.getOrderId()).paid = true;
        StandIn.send(HttpUtil.getQureyOraderMap(o), 10029);
    }

    /** MainActivity as StartActivity opens it, once its auto-login (10005) has built the tabs and the hot list. */
    static MainActivity main() throws Exception {
        Intent start = new Intent().putExtra(Constant.NOTIFICATION_EXTRA_ISOK, new Bundle());
        MainActivity a = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        StandIn.idleUntil(() -> count(a.findViewById(R.id.zr_recyclerview_list)) > 0);
        return a;
    }

    static int count(View list) {
        RecyclerView.Adapter ad = list == null ? null : ((RecyclerView) list).getAdapter();
        return ad == null ? 0 : ad.getItemCount();
    }

    static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Shows top tab i of the find tab and returns its page. */
    static View page(MainActivity a, int i) {
        ViewPager vp = (ViewPager) a.findViewById(R.id.find_viewPager);
        vp.setCurrentItem(i, false);
        idle(600);
        for (int c = 0; c < vp.getChildCount(); c++) {
            if (vp.getChildAt(c).getLeft() == vp.getScrollX()) return vp.getChildAt(c);
        }
        throw new AssertionError("no page " + i);
    }

    /** The users a list holds, by nick (or by id). */
    static List<String> nicks(View list) {
        return users(list, false);
    }

    static List<String> users(View list, boolean ids) {
        List<String> n = new ArrayList<>();
        RecyclerView.Adapter ad = ((RecyclerView) list).getAdapter();
        if (ad instanceof BGAHeaderAndFooterAdapter) ad = ((BGAHeaderAndFooterAdapter) ad).getInnerAdapter();
        for (Object u : ((BGARecyclerViewAdapter) ad).getData()) n.add(ids ? ((UserDo) u).getUserId() : ((UserDo) u).getNick());
        return n;
    }

    /** The next activity started of class c (others started before it are passed over). */
    static Intent started(Class<?> c) {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && c.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    @Test
    public void switchTabs() throws Exception {
        login(null);
        MainActivity a = main();
        assertEquals("私拍", ((TextView) a.findViewById(R.id.tv_sipai)).getText().toString());
        // The switch is set once the user's profile (10018) has come back.
        StandIn.idleUntil(() -> a.findViewById(R.id.select_view).getVisibility() == View.INVISIBLE);
        assertFalse(shows(a.findMainFragment.getView(), "筛选"));
        a.findViewById(R.id.re_message).performClick();
        idle(0);
        assertTrue(a.messageFragment.isVisible());
        assertFalse(a.findMainFragment.isVisible());
        a.findViewById(R.id.re_find).performClick();
        idle(0);
        assertTrue(a.findMainFragment.isVisible());
        assertTrue(a.findViewById(R.id.re_find).isSelected());
    }

    // The auto-login reply (with the top tabs) comes before the find tab's view is made: the hot list still loads.
    @Test
    public void topTabsBeforeTheFindViewAreApplied() throws Exception {
        login(null);
        Intent start = new Intent().putExtra(Constant.NOTIFICATION_EXTRA_ISOK, new Bundle());
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, start).create();
        StandIn.idleUntil(() -> ReflectionHelpers.getField(c.get().findMainFragment, "tagInfoList") != null);
        MainActivity a = c.start().postCreate(null).resume().visible().get();
        StandIn.idleUntil(() -> count(a.findViewById(R.id.zr_recyclerview_list)) > 0);
    }

    @Test
    public void browseHostsOnEveryTopTab() throws Exception {
        UserDo me = login(null);
        paidOrder(0, "600");
        MainActivity a = main();
        View hot = page(a, HOT);
        assertTrue(shows(hot, "星星"));
        assertEquals(1, ((BGABanner) hot.findViewById(R.id.zr_adv)).getItemCount());
        assertTrue(((MarqueeView) hot.findViewById(R.id.zr_cz)).getNotices().contains(me.getNick() + "充值6元"));
        for (int i : new int[]{1, 2, 3, NEW}) {
            View p = page(a, i);
            StandIn.idleUntil(() -> count(p.findViewById(R.id.base_recyclerview_list)) > 0);
        }
        View rank = page(a, RANK);
        StandIn.idleUntil(() -> count(rank.findViewById(R.id.base_recyclerview_list)) > 1);
        View followed = page(a, FOLLOWED);
        StandIn.idleUntil(() -> followed.findViewById(R.id.gz_null_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void hotListRefreshesAndLoadsNextPage() throws Exception {
        login(null);
        MainActivity a = main();
        View hot = page(a, HOT);
        int first = count(hot.findViewById(R.id.zr_recyclerview_list));
        assertEquals(20, first);
        ((BGARefreshLayout) hot.findViewById(R.id.zr_recyclerview_refresh)).beginLoadingMore();
        StandIn.idleUntil(() -> count(hot.findViewById(R.id.zr_recyclerview_list)) > first);
        ((BGARefreshLayout) hot.findViewById(R.id.zr_recyclerview_refresh)).beginRefreshing();
        StandIn.idleUntil(() -> count(hot.findViewById(R.id.zr_recyclerview_list)) == first);
    }

    @Test
    public void emptyNextPageSaysNoMore() throws Exception {
        login(null);
        MainActivity a = main();
        View followed = page(a, FOLLOWED);
        StandIn.idleUntil(() -> followed.findViewById(R.id.gz_null_data).getVisibility() == View.VISIBLE);
        ((BGARefreshLayout) followed.findViewById(R.id.gz_recyclerview_refresh)).beginLoadingMore();
        StandIn.awaitToast("没有更多数据了");
    }

    @Test
    public void categorySwitchListsUsers() throws Exception {
        login(null);
        login("13711600007");
        MainActivity a = main();
        View hot = page(a, HOT);
        View select = a.findViewById(R.id.select_view);
        StandIn.idleUntil(() -> select.getVisibility() == View.VISIBLE);
        assertTrue(nicks(hot.findViewById(R.id.zr_recyclerview_list)).contains("星星"));
        select.performClick();
        idle(0);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.layout_two).performClick();
        StandIn.idleUntil(() -> !nicks(hot.findViewById(R.id.zr_recyclerview_list)).contains("星星"));
        assertFalse(pop.isShowing());
        assertFalse(nicks(hot.findViewById(R.id.zr_recyclerview_list)).isEmpty());
    }

    @Test
    public void bannerOpensBrowser() throws Exception {
        login(null);
        MainActivity a = main();
        ((BGABanner) page(a, HOT).findViewById(R.id.zr_adv)).getItemImageView(0).performClick();
        Intent i = started(BrowserActivity.class);
        assertEquals("http://127.0.0.1/event.html", i.getStringExtra("adv_url"));
    }

    @Test
    public void hostFromListAndBlacklistedOneLeaves() throws Exception {
        login(null);
        MainActivity a = main();
        RecyclerView list = (RecyclerView) page(a, HOT).findViewById(R.id.zr_recyclerview_list);
        int before = count(list);
        list.getChildAt(0).performClick();
        Intent host = started(HostActivity.class);
        String id = host.getStringExtra("host_user_id");
        assertTrue(StandIn.send(HttpUtil.getLhMap(id, 1), 10030).code);
        shadowOf(a).receiveResult(host, 1, new Intent().putExtra("host_user_id", id));
        idle(0);
        assertEquals(before - 1, count(list));
        assertFalse(users(list, true).contains(id));
    }

    @Test
    public void hostFromRankAndBlacklistedOneLeaves() throws Exception {
        login(null);
        MainActivity a = main();
        View rank = page(a, RANK);
        RecyclerView day = (RecyclerView) rank.findViewById(R.id.base_recyclerview_list);
        StandIn.idleUntil(() -> count(day) > 4);
        day.scrollToPosition(4);
        idle(0);
        day.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.layout_found_gz_ls_iv_icon).performClick();
        Intent host = started(HostActivity.class);
        String id = host.getStringExtra("host_user_id");
        assertEquals(users(day, true).get(3), id);
        assertTrue(StandIn.send(HttpUtil.getLhMap(id, 1), 10030).code);
        shadowOf(a).receiveResult(host, 1, new Intent().putExtra("host_user_id", id));
        idle(0);
        assertFalse(users(day, true).contains(id));
    }

    // Every tile starts ticked: 关注全部 follows all shown but the one tapped off; 换一批 shows the next hosts.
    @Test
    public void recommendationsFollowAllButTheUntickedThenRefresh() throws Exception {
        login(null);
        MainActivity a = main();
        Intent[] got = new Intent[1];
        StandIn.idleUntil(() -> (got[0] = started(FindZrRecommendActivity.class)) != null);
        Parcel parcel = Parcel.obtain();
        got[0].writeToParcel(parcel, 0);
        FindZrRecommendActivity r = Robolectric.buildActivity(FindZrRecommendActivity.class, got[0]).setup().get();
        RecyclerView tiles = (RecyclerView) r.findViewById(R.id.layout_find_recommend_view);
        List<String> first = recommended(tiles);
        assertEquals(6, first.size());
        tiles.getChildAt(0).findViewById(R.id.layout_find_zr_recommend_item_rl).performClick();
        r.findViewById(R.id.layout_find_zr_recommend_all).performClick();
        assertTrue(r.isFinishing());
        Thread.sleep(300);
        idle(0);
        View followed = page(a, FOLLOWED);
        StandIn.idleUntil(() -> count(followed.findViewById(R.id.gz_recyclerview_list)) == 5);
        assertEquals(new HashSet<>(first.subList(1, 6)), new HashSet<>(nicks(followed.findViewById(R.id.gz_recyclerview_list))));

        FindZrRecommendActivity again = Robolectric.buildActivity(FindZrRecommendActivity.class, got[0]).setup().get();
        RecyclerView others = (RecyclerView) again.findViewById(R.id.layout_find_recommend_view);
        again.findViewById(R.id.layout_find_zr_recommend_refresh).performClick();
        StandIn.idleUntil(() -> !recommended(others).equals(first));
        assertEquals(6, recommended(others).size());
        for (String host : recommended(others)) assertFalse(host, first.contains(host));
    }

    /** The hosts a recommendation grid shows, by name. */
    static List<String> recommended(RecyclerView tiles) {
        List<String> shown = new ArrayList<>();
        for (Object b : ((BGARecyclerViewAdapter) tiles.getAdapter()).getData()) shown.add(((RecommendBean) b).getName());
        return shown;
    }

    @Test
    public void noticeBoardShowsOnce() throws Exception {
        login(null);
        main();
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof NoticeBoardDalog);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("欢迎来到发现页", ((TextView) d.findViewById(R.id.tv_notice_content)).getText().toString());
        d.findViewById(R.id.tv_notice_ok).performClick();
        assertFalse(d.isShowing());
        main();
        idle(1000);
        int notices = 0;
        for (Dialog shown : ShadowDialog.getShownDialogs()) notices += shown instanceof NoticeBoardDalog ? 1 : 0;
        assertEquals(1, notices);
    }

    /** MainActivity once the update check (10027, 3 s after opening) has been answered with the operator's versions. */
    static MainActivity mainAfterUpdateCheck(String versions) throws Exception {
        Files.write(new File(System.getProperty("java.io.tmpdir"), "find-9.apk").toPath(), new byte[64 * 1024]);
        operator("{\"files\":{\"find-9.apk\":\"find-9.apk\"},\"versions\":" + versions + "}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        login(null);
        MainActivity a = main();
        idle(3000);
        Thread.sleep(500);
        idle(0);
        return a;
    }

    static TxDialog updateDialog() throws Exception {
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof TxDialog);
        return (TxDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionOffersUpdateAndDownloadShowsProgress() throws Exception {
        mainAfterUpdateCheck("[{\"version\":\"9.0.0\",\"title\":\"9.0.0\",\"tip\":\"修复问题\",\"url\":\"/files/find-9.apk\",\"force\":false}]");
        TxDialog d = updateDialog();
        assertEquals("修复问题", ((TextView) d.findViewById(R.id.tv_desc)).getText().toString());
        assertTrue(d.findViewById(R.id.cancle).isShown());
        d.findViewById(R.id.ok).performClick();
        ProgressDialog bar = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(bar.isShowing());
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != bar);
        assertTrue(bar.getProgress() > 0);
        assertFalse(bar.isShowing());
        assertEquals("下载完成", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        assertEquals(64 * 1024, new File(FileUtil.getCachePath(RuntimeEnvironment.getApplication()) + "/Livingapp/apk/livingapp9.0.0.apk").length());
    }

    @Test
    public void forcedUpdateCannotBeDismissed() throws Exception {
        mainAfterUpdateCheck("[{\"version\":\"9.0.1\",\"title\":\"9.0.1\",\"tip\":\"必须更新\",\"url\":\"/files/find-9.apk\",\"force\":true}]");
        TxDialog d = updateDialog();
        assertEquals(View.GONE, d.findViewById(R.id.cancle).getVisibility());
        assertFalse(shadowOf(d).isCancelable());
    }

    @Test
    public void sameVersionOpensNothing() throws Exception {
        mainAfterUpdateCheck("[{\"version\":\"1.0.0\",\"title\":\"1.0.0\",\"tip\":\"首个版本\",\"url\":\"/files/find-9.apk\",\"force\":false}]");
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown instanceof TxDialog);
    }

    @Test
    public void missingApkSaysSo() throws Exception {
        mainAfterUpdateCheck("[{\"version\":\"9.0.2\",\"title\":\"9.0.2\",\"tip\":\"修复问题\",\"url\":\"/files/none.apk\",\"force\":false}]");
        updateDialog().findViewById(R.id.ok).performClick();
        StandIn.awaitToast("未找到对应的Apk文件！");
    }

    @Test
    public void refusedDownloadClosesProgress() throws Exception {
        // The stand-in answers this path with 403, neither 200 nor 404.
        String url = "http://127.0.0.1:" + StandIn.start().port() + "/api/v1/auth/getEncryptKey";
        mainAfterUpdateCheck("[{\"version\":\"9.0.3\",\"title\":\"9.0.3\",\"tip\":\"修复问题\",\"url\":\"" + url + "\",\"force\":false}]");
        updateDialog().findViewById(R.id.ok).performClick();
        ProgressDialog bar = (ProgressDialog) ShadowDialog.getLatestDialog();
        StandIn.awaitToast("未找到对应的Apk文件！");
        assertFalse(bar.isShowing());
    }

    @Test
    public void signInBarOpensSigninAndCloses() throws Exception {
        login(null);
        MainActivity a = main();
        View bar = a.findViewById(R.id.ll_sign);
        StandIn.idleUntil(() -> bar.getVisibility() == View.VISIBLE);
        a.findViewById(R.id.iv_sign).performClick();
        idle(0);
        assertNotNull(started(SigninActivity.class));
        a.findViewById(R.id.btn_close_sign).performClick();
        idle(0);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void signInBarHiddenOnceSignedToday() throws Exception {
        login(null);
        paidOrder(1, "3000");
        assertTrue(StandIn.send(HttpUtil.getCommonMap(), 10072).code);
        MainActivity a = main();
        for (int i = 0; i < 5; i++) {
            Thread.sleep(200);
            idle(0);
        }
        assertEquals(View.GONE, a.findViewById(R.id.ll_sign).getVisibility());
    }

    @Test
    public void onlineHostPushOpensHost() throws Exception {
        login(null);
        paidOrder(0, "600");
        MainActivity a = main();
        StandIn.idleUntil(() -> a.onlinePushDialog != null);
        View push = null;
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(a.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (v.findViewById(R.id.face) != null) push = v;
        }
        assertFalse(((TextView) push.findViewById(R.id.waiting_tv_nick)).getText().toString().isEmpty());
        push.findViewById(R.id.face).performClick();
        assertFalse(started(HostActivity.class).getStringExtra("host_user_id").isEmpty());
    }

    @Test
    public void backTwiceExits() throws Exception {
        login(null);
        MainActivity a = main();
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void searchButtonOpensSearch() throws Exception {
        login(null);
        MainActivity a = main();
        a.findViewById(R.id.main_serach_btn).performClick();
        idle(0);
        assertNotNull(started(SearchActivity.class));
    }
}
