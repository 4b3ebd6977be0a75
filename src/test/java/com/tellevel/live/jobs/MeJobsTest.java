package com.tellevel.live.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tellevel.live.R;
import com.tellevel.live.StandIn;
import com.tellevel.live.activity.AboutUsActivity;
import com.tellevel.live.activity.BrowserActivity;
import com.tellevel.live.activity.ChargeSettingActivity;
import com.tellevel.live.activity.FansOrAttentionActivity;
import com.tellevel.live.activity.MyChargeActivity;
import com.tellevel.live.activity.HostActivity;
import com.tellevel.live.activity.InviteFriendsActivity;
import com.tellevel.live.activity.MainActivity;
import com.tellevel.live.activity.SettingActivity;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.GiftBean;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.pay.Order;
import com.tellevel.live.db.BaseDao;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.PropertiesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 21: the me tab (MeFragment) and the screens it opens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    private StandInServer server;
    private UserDo me;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        new BaseDao(RuntimeEnvironment.getApplication()).init();
        me = register(1);
        login(me);
    }

    // 1. The me tab: own profile (10018) and counts; the blurred header opens one's own HostActivity.
    @Test
    public void meTabShowsOwnProfileAndOpensOwnPage() throws Exception {
        UserDo fan = register(1);
        send(HttpUtil.getGZMap(me.getUserId(), 1), 10020, fan);
        final View tab = meTab();
        assertEquals("1", text(tab, R.id.tv_fans));
        assertEquals(me.getNick(), text(tab, R.id.tv_nick));
        assertEquals(me.getUserId(), text(tab, R.id.tv_ID));
        assertEquals("0", text(tab, R.id.tv_focus));
        assertEquals("100%", text(tab, R.id.tv_praise));
        assertEquals(View.GONE, tab.findViewById(R.id.rl_auth).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.rl_charge).getVisibility());
        click(tab.findViewById(R.id.iv_blur));
        Intent next = shadowOf((Activity) tab.getContext()).getNextStartedActivity();
        assertEquals(HostActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(me.getUserId(), next.getStringExtra("host_user_id"));
    }

    // 4. Fans (10053) and following (10054): each list shows its user; a row opens their HostActivity.
    @Test
    public void fansAndFollowingRowsOpenHostPages() throws Exception {
        UserDo fan = register(1), host = register(2);
        send(HttpUtil.getGZMap(me.getUserId(), 1), 10020, fan);
        send(HttpUtil.getGZMap(host.getUserId(), 1), 10020, me);
        View tab = meTab();
        for (Object[] c : new Object[][]{{R.id.fans, fan}, {R.id.attention, host}}) {
            click(tab.findViewById((Integer) c[0]));
            FansOrAttentionActivity list = (FansOrAttentionActivity) start(shadowOf((Activity) tab.getContext()).getNextStartedActivity());
            RecyclerView rows = rows(list, R.id.recyclerview, 1);
            click(rows.getChildAt(0));
            Intent next = shadowOf(list).getNextStartedActivity();
            assertEquals(HostActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(((UserDo) c[1]).getUserId(), next.getStringExtra("host_user_id"));
        }
    }

    // 8. Call price (host): the choices from 10021, one picked and confirmed -> 10061 -> shown on the host's page.
    @Test
    public void hostSetsCallPriceShownOnOwnPage() throws Exception {
        synchronized (server.store) {
            server.store.data.put("prices", JSON.parseArray("[{price:10,content:'10币/分钟'},{price:20,content:'20币/分钟'},{price:30,content:'30币/分钟'}]"));
            server.store.review(me.getUserId(), 4);
        }
        View tab = meTab();
        click(tab.findViewById(R.id.rl_charge));
        ChargeSettingActivity charge = (ChargeSettingActivity) start(shadowOf((Activity) tab.getContext()).getNextStartedActivity());
        click(rows(charge, R.id.rv_list, 3).getChildAt(2));
        click(charge.findViewById(R.id.tv_confirm));
        StandIn.idleUntil(toast("修改成功"));
        assertTrue(charge.isFinishing());
        assertEquals(30, MyApplication.getUser_2().getPrice());
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class).putExtra("host_user_id", me.getUserId());
        final HostActivity page = Robolectric.buildActivity(HostActivity.class, i).setup().get();
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return text(page, R.id.activity_host_scroll_pice).equals("30币/分钟"); }
        });
    }

    // 9. Earnings (host): 10025 cashable and call time; the withdraw row opens the withdraw page.
    @Test
    public void hostSeesEarningsAndOpensWithdraw() throws Exception {
        synchronized (server.store) {
            server.store.review(me.getUserId(), 4);
        }
        giftFromAnotherUser(me);
        View tab = meTab();
        click(tab.findViewById(R.id.rl_myCharge));
        final MyChargeActivity earnings = (MyChargeActivity) start(shadowOf((Activity) tab.getContext()).getNextStartedActivity());
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return text(earnings, R.id.tv_cashable).equals("1"); }
        });
        assertEquals("100", text(earnings, R.id.tv_balance));
        click(earnings.findViewById(R.id.rl_cash));
        Intent next = shadowOf(earnings).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("adv_url").endsWith("/withdraw.html"));
    }

    // 9. Nothing cashable: the withdraw row gives the tip.
    @Test
    public void withdrawWithNothingCashableGivesTheTip() throws Exception {
        synchronized (server.store) {
            server.store.review(me.getUserId(), 4);
        }
        final MyChargeActivity earnings = Robolectric.buildActivity(MyChargeActivity.class).setup().get();
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return text(earnings, R.id.tv_balance).equals("0"); }
        });
        click(earnings.findViewById(R.id.rl_cash));
        assertEquals("无可提现金额", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(earnings).getNextStartedActivity());
    }

    // 10. Invite friends: code and count from 10051, rules in the browser, each share completes.
    @Test
    public void inviteFriendsShowsCodeAndShares() throws Exception {
        send(HttpUtil.getRegMap(phone(), "secret1", me.getInviteCode(), 1), 10003, null);
        final InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return me.getInviteCode().equals(text(invite, R.id.tv_invite_code)); }
        });
        assertEquals("1", text(invite, R.id.tv_invite_count));
        assertEquals("0", text(invite, R.id.tv_reward));
        click(invite.findViewById(R.id.more));
        assertEquals(BrowserActivity.class.getName(), shadowOf(invite).getNextStartedActivity().getComponent().getClassName());
        for (int id : new int[]{R.id.tv_wechat, R.id.tv_friends, R.id.tv_qq, R.id.tv_weibo, R.id.tv_qqzone}) {
            ShadowToast.reset();
            click(invite.findViewById(id));
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(5, ShadowLog.getLogsForTag("OnekeyShare").size());
    }

    // 11. About us (10056) shows its text; its picture opens the browser. The settings row opens SettingActivity.
    @Test
    public void aboutUsShowsTextAndSettingsRowOpensSettings() throws Exception {
        synchronized (server.store) {
            server.store.data.put("aboutUs", JSON.parseObject("{content:'客服QQ: 10000\\\\n工作日 9-18',picUrl:'http://127.0.0.1:9/about.html'}"));
        }
        final AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return text(about, R.id.tv_qq_num).equals("客服QQ: 10000\n工作日 9-18"); }
        });
        click(about.findViewById(R.id.img_icon));
        assertEquals("http://127.0.0.1:9/about.html", shadowOf(about).getNextStartedActivity().getStringExtra("adv_url"));

        View tab = meTab();
        click(tab.findViewById(R.id.rl_setting));
        assertEquals(SettingActivity.class.getName(), shadowOf((Activity) tab.getContext()).getNextStartedActivity().getComponent().getClassName());
    }

    /** MainActivity on the me tab, once its 10018 profile has been drawn; returns the tab's view. */
    private View meTab() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.re_me));
        final View tab = main.getSupportFragmentManager().findFragmentByTag("MeFragment").getView();
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return me.getUserId().equals(text(tab, R.id.tv_ID)); }
        });
        shadowOf(main).getNextStartedActivity();
        return tab;
    }

    /** Starts the activity an intent names, as the system would. */
    private static Activity start(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** The list once it holds n rows, laid out so its rows can be clicked. */
    private static RecyclerView rows(Activity a, int id, final int n) throws Exception {
        final RecyclerView list = (RecyclerView) a.findViewById(id);
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return list.getAdapter() != null && list.getAdapter().getItemCount() == n; }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            public Boolean call() { return text.equals(ShadowToast.getTextOfLatestToast()); }
        };
    }

    /** Another user buys 60 coins (an order this test marks paid) and gives the host a 10-coin gift (10036). */
    private void giftFromAnotherUser(UserDo host) throws Exception {
        synchronized (server.store) {
            server.store.data.put("payItems", JSON.parseArray("[{name:'60金币',price:6,coin:60,content:'6元'}]"));
            server.store.data.put("gifts", JSON.parseArray("[{id:'1',name:'玫瑰',price:10}]"));
        }
        UserDo giver = register(1);
        Order order = new Order();
        order.setOrderId("me21" + System.nanoTime());
        order.setType("1");
        order.setMoney("600");
        assertTrue(send(HttpUtil.getPayMap(order), 10028, giver).code);
        server.store.orders.get(order.getOrderId()).paid = true;
        send(HttpUtil.getQureyOraderMap(order), 10029, giver);
        GiftBean rose = new GiftBean();
        rose.setId("1");
        rose.setPrice(10);
        assertTrue(send(HttpUtil.getBuyGiftMap(host.getUserId(), rose, 1), 10036, giver).code);
    }

    /** Clicks and idles, so the binder's debounce (shared by all screens) lets the next click through. */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String phone() {
        return "135" + (10000000 + (int) (Math.random() * 89999999));
    }

    /** Registers a user through 10003; sex 2 is then set through 10013 as the sign-up profile step would. */
    private static UserDo register(int sex) throws Exception {
        UserDo u = (UserDo) send(HttpUtil.getRegMap(phone(), "secret1", "", 1), 10003, null).obj;
        if (sex != 1) {
            Map<String, String> map = HttpUtil.getUpdateUserMap(u);
            map.put("sex", "" + sex);
            send(map, 10013, u);
            u.setSex(sex);
        }
        return u;
    }

    /** Saves the user as LoginActivity does. */
    private static void login(UserDo u) {
        UserDao dao = new UserDao(RuntimeEnvironment.getApplication());
        dao.saveOrUpdateUser(u);
        MyApplication.setUser(dao.getUser(u.getUserId()));
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.MYUSID, u.getUserId());
    }

    /** Sends one request through HttpDispath as user {@code as} (null: as is) and waits for its answer. */
    private static CallBackResult send(Map<String, String> map, int action, UserDo as) throws Exception {
        if (as != null) map.put("userId", as.getUserId());
        final CallBackResult[] end = new CallBackResult[1];
        HttpDispath.getInstance().doHttpUtil(RuntimeEnvironment.getApplication(), map, new UrlRequestCallBack() {
            public void urlRequestStart(Object tag) { }
            public void urlRequest(Object tag) { }
            public void urlRequestEnd(CallBackResult result) { end[0] = result; }
            public void urlRequestException(CallBackResult result) { throw new AssertionError("request " + result.request_action + " failed"); }
            public void urlRequestAbort(Object tag) { }
        }, action, 2, 0);
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return end[0] != null; }
        });
        return end[0];
    }
}
