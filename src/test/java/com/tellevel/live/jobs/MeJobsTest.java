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
import com.tellevel.live.activity.HostActivity;
import com.tellevel.live.activity.InviteFriendsActivity;
import com.tellevel.live.activity.MainActivity;
import com.tellevel.live.activity.SettingActivity;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.UserDo;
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
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.re_me));
        final View tab = main.getSupportFragmentManager().findFragmentByTag("MeFragment").getView();
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return "1".equals(text(tab, R.id.tv_fans)); }
        });
        assertEquals(me.getNick(), text(tab, R.id.tv_nick));
        assertEquals(me.getUserId(), text(tab, R.id.tv_ID));
        assertEquals("0", text(tab, R.id.tv_focus));
        assertEquals("100%", text(tab, R.id.tv_praise));
        assertEquals(View.GONE, tab.findViewById(R.id.rl_auth).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.rl_charge).getVisibility());
        click(tab.findViewById(R.id.iv_blur));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HostActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(me.getUserId(), next.getStringExtra("host_user_id"));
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

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.re_me));
        click(main.getSupportFragmentManager().findFragmentByTag("MeFragment").getView().findViewById(R.id.rl_setting));
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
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
