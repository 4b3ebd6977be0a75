package com.tellevel.live.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tellevel.live.R;
import com.tellevel.live.StandIn;
import com.tellevel.live.activity.CustomErrorActivity;
import com.tellevel.live.activity.LaunchActivity;
import com.tellevel.live.activity.PayActivity;
import com.tellevel.live.activity.RechargeActivity;
import com.tellevel.live.activity.SigninActivity;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.BaseDao;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.pay.Order;
import com.tellevel.live.util.CrashHandler;
import com.tellevel.live.util.PropertiesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.Map;

import standin.server.StandInServer;

import static com.tellevel.live.StandIn.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recharge and payment, daily sign-in with week and month cards, the crash report screen. */
@RunWith(RobolectricTestRunner.class)
public class RechargeJobsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        synchronized (server.store) {
            server.store.data.put("payItems", JSON.parseArray("[{name:'60金币',price:6,coin:60,content:'6元'},{name:'300金币',price:30,coin:300,content:'30元'}]"));
            server.store.data.put("cards", JSON.parseArray("[{name:'周卡',price:30,coin:10,content:'7天'},{name:'月卡',price:98,coin:15,content:'30天'}]"));
            server.store.data.put("payFlags", JSON.parseObject("{wxPay:true,aliPay:true,union_pay:true}"));
        }
        new BaseDao(RuntimeEnvironment.getApplication()).init();
        UserDo me = (UserDo) send(HttpUtil.getRegMap("137" + (10000000 + (int) (Math.random() * 89999999)), "secret1", "", 1), 10003).obj;
        UserDao dao = new UserDao(RuntimeEnvironment.getApplication());
        dao.saveOrUpdateUser(me);
        MyApplication.setUser(dao.getUser(me.getUserId()));
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.MYUSID, me.getUserId());
    }

    @After
    public void settle() throws Exception {
        StandIn.settle();
    }

    // 1. Recharge: 10022 items -> pick an item or type any amount -> pay sheet -> PayActivity (10075 for
    // UnionPay, 10028 for WeChat; the pay page) -> back -> 10029: unpaid gives the failure and the same
    // balance; an order the test marked paid gives the success and the coins (10018).
    @Test
    public void rechargeUnpaidFailsAndPaidCredits() throws Exception {
        final RechargeActivity r = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        RecyclerView items = (RecyclerView) r.findViewById(R.id.recharge_list);
        StandIn.idleUntil(() -> items.getAdapter().getItemCount() == 2);
        assertEquals("0", text(r, R.id.tv_balance));
        layout(items);
        Order union = pay(r, items.getChildAt(1), R.id.tv_other, false);
        assertEquals("3000", union.getMoney());
        assertEquals("3", server.store.orders.get(union.getOrderId()).payType);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(r, R.id.tv_balance));

        // 7 yuan is no item's price: the coins come at the cheapest item's rate (60 for 6 yuan)
        ((EditText) r.findViewById(R.id.et_other_money)).setText("7");
        assertEquals("700", pay(r, r.findViewById(R.id.tv_confirm), R.id.tv_lahei_jubao, true).getMoney());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        StandIn.idleUntil(() -> "70".equals(text(r, R.id.tv_balance)));
    }

    // 1. Checks of a typed amount: empty, starting with 0, under 1 yuan; none opens the pay sheet.
    @Test
    public void typedAmountChecks() throws Exception {
        RechargeActivity r = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        String[][] cases = {{"", "金额必须为整数"}, {"05", "不能以0开头，请输入正确格式的金额"}, {".5", "至少充值1元"}};
        ShadowDialog.reset();
        for (String[] c : cases) {
            ((EditText) r.findViewById(R.id.et_other_money)).setText(c[0]);
            click(r.findViewById(R.id.tv_confirm));
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    // 2. Sign-in: no card -> BuySignDialog; an unpaid week card leaves none; a month card
    // the test marked paid gives it; signing in (10072) marks today; a second time is refused.
    @Test
    public void signInNeedsACardBoughtThroughPayment() throws Exception {
        // Started as MainActivity's sign-in bar (iv_sign) starts it; the bar shows while 10074 answers 200.
        ActivityController<SigninActivity> sc = Robolectric.buildActivity(SigninActivity.class).setup();
        final SigninActivity s = sc.get();
        final RecyclerView days = (RecyclerView) s.findViewById(R.id.signin_list);
        StandIn.idleUntil(() -> days.getAdapter() != null && days.getAdapter().getItemCount() == 3 + 7);
        Thread.sleep(300); // and the cards (10022), asked just before
        idle();
        assertEquals("3000", pay(s, s.findViewById(R.id.do_sign_in), R.id.bt_wxpay, false).getMoney());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        final Object before = days.getAdapter();
        sc.pause().resume(); // back from PayActivity: onResume asks 10071 again
        StandIn.idleUntil(() -> days.getAdapter() != before);
        assertEquals(View.GONE, s.findViewById(R.id.kt_zhouka).getVisibility());

        Order card = pay(s, s.findViewById(R.id.rl_yueka), R.id.bt_alipay, true);
        assertEquals(2, card.getMember_type());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        StandIn.idleUntil(() -> s.findViewById(R.id.kt_yueka).getVisibility() == View.VISIBLE);
        assertEquals(3 + 30, days.getAdapter().getItemCount());
        assertEquals("已签到0天", text(s, R.id.signin_day_count));
        click(s.findViewById(R.id.do_sign_in));
        StandIn.idleUntil(() -> "已签到1天".equals(text(s, R.id.signin_day_count)));
        click(s.findViewById(R.id.do_sign_in));
        StandIn.idleUntil(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
    }

    // 3. Crash report: an uncaught exception in an activity goes through CrashHandler to the crash
    // library, which opens CustomErrorActivity; it saves the log and sends it (10058 with the file);
    // restart logs out and returns to LaunchActivity.
    @Test
    public void crashOpensTheReportThatSendsTheLogAndRestarts() throws Exception {
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() == CrashHandler.getInstance());
        final int sent = server.store.crashes.size();
        CustomErrorActivity report = crash();
        StandIn.idleUntil(() -> { synchronized (server.store) { return server.store.crashes.size() > sent; } });
        File log = new File(server.store.crashes.get(sent).getString("fileName"));
        assertTrue(log.getPath().contains("/Livingapp/crashlog/crash-"));
        assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("IllegalStateException: boom"));
        assertEquals(log.length(), server.store.crashes.get(sent).getLongValue("fileSize"));

        exiting(() -> {
            report.findViewById(R.id.restart_button).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        });
        assertTrue(report.isFinishing());
        assertEquals(LaunchActivity.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", MyApplication.getMyUserId());
    }

    // 3. With the restart button off in the crash library's settings, the same button closes the app.
    @Test
    public void crashReportClosesWithoutRestart() throws Exception {
        CaocConfig app = CustomActivityOnCrash.getConfig();
        CaocConfig.Builder.create().showRestartButton(false).apply();
        try {
            CustomErrorActivity report = crash();
            exiting(() -> report.findViewById(R.id.restart_button).performClick());
            assertTrue(report.isFinishing());
            assertEquals(null, shadowOf(report).getNextStartedActivity());
        } finally {
            CustomActivityOnCrash.setConfig(app);
        }
    }

    /** An exception thrown on the main thread of an open screen, handed to the default handler as Android does. */
    private static CustomErrorActivity crash() {
        Activity screen = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        screen.getWindow().getDecorView().post(() -> { throw new IllegalStateException("boom"); });
        try {
            idle();
            throw new AssertionError("no crash");
        } catch (IllegalStateException e) {
            exiting(() -> Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e));
        }
        assertTrue(screen.isFinishing());
        Intent error = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CustomErrorActivity.class.getName(), error.getComponent().getClassName());
        return Robolectric.buildActivity(CustomErrorActivity.class, error).setup().get();
    }

    /** Runs what ends the process through the crash library's System.exit, with the exit refused (Java 17 allows a SecurityManager). */
    @SuppressWarnings("removal")
    private static void exiting(Runnable r) {
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) { }
            public void checkExit(int status) { throw new SecurityException("exit"); }
        });
        try {
            r.run();
            throw new AssertionError("the process was not ended");
        } catch (SecurityException e) {
            assertEquals("exit", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
    }

    /** Taps open, then the pay row, runs PayActivity to its result (the order marked paid by this test or not) and hands it back. */
    private Order pay(Activity from, View open, int row, boolean paid) throws Exception {
        ShadowDialog.reset();
        click(open);
        click(ShadowDialog.getLatestDialog().findViewById(row));
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        Order order = (Order) next.intent.getSerializableExtra("pay_order");
        ActivityController<PayActivity> pc = Robolectric.buildActivity(PayActivity.class, next.intent).setup();
        PayActivity p = pc.get();
        android.webkit.WebView web = (android.webkit.WebView) ((ViewGroup) p.findViewById(R.id.webView)).getChildAt(0);
        StandIn.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null || shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String page = shadowOf(web).getLastLoadedUrl() != null ? shadowOf(web).getLastLoadedUrl() : shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("/pay/page/" + order.getOrderId()));
        if (paid) server.store.orders.get(order.getOrderId()).paid = true;
        p.onBackPressed();
        StandIn.idleUntil(p::isFinishing);
        pc.pause().stop().destroy(); // as Android destroys a finished screen: its pay-result timer ends
        shadowOf(from).receiveResult(next.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        idle();
        return order;
    }

    private static void click(View v) {
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1000);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
