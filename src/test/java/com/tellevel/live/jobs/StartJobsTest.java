package com.tellevel.live.jobs;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.tellevel.live.StandIn;
import com.tellevel.live.activity.LaunchActivity;
import com.tellevel.live.activity.LoginActivity;
import com.tellevel.live.activity.MainActivity;
import com.tellevel.live.activity.StartActivity;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.PropertiesUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start path: LaunchActivity -> StartActivity (splash) -> LoginActivity, or MainActivity with auto-login. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A first run ends on the login screen; once a user is stored, the next start opens MainActivity, whose 10005 succeeds. */
    @Test
    public void firstRunOpensLoginThenStoredUserOpensMain() throws Exception {
        UserDo user = firstRunThenStoreUser(null);
        MainActivity m = startMain();
        StandIn.idleUntil(() -> PropertiesUtil.getInstance().getLong(PropertiesUtil.SpKey.LAST_LOGIN_TIME, 0) > 0); // 10005 answered OK
        assertFalse(m.isFinishing());
        assertTrue(new UserDao(app).getUser(user.getUserId()).getImId().length() > 0);
        // the IM login that follows ends in 10060 and 10074; waiting for them keeps them out of the next test
        StandIn.idleUntil(() -> PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.BLACK_LIST, null) != null
                && OkHttpUtils.client().getDispatcher().getRunningCallCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A stored token the server no longer knows: auto-login fails, the user is forgotten and the login screen opens. */
    @Test
    public void staleTokenGoesBackToLogin() throws Exception {
        UserDo user = firstRunThenStoreUser("stale");
        startMain();
        StandIn.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("自动登录失败，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(new UserDao(app).getUser(user.getUserId()));
    }

    /** Runs a first start (to the login screen), then registers a user and stores it as LoginActivity stores a logged-in user. */
    private UserDo firstRunThenStoreUser(String token) throws Exception {
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
        final CallBackResult[] reg = new CallBackResult[1];
        HttpDispath.getInstance().doHttpUtil(app, HttpUtil.getRegMap("139" + (10000000 + (int) (Math.random() * 89999999)), "secret1", "", 1),
                new UrlRequestCallBack() {
                    public void urlRequestStart(Object tag) { }
                    public void urlRequest(Object tag) { }
                    public void urlRequestEnd(CallBackResult r) { reg[0] = r; }
                    public void urlRequestException(CallBackResult r) { reg[0] = r; }
                    public void urlRequestAbort(Object tag) { }
                }, 10003, 2, 0);
        StandIn.idleUntil(() -> reg[0] != null);
        UserDo user = (UserDo) reg[0].obj;
        if (token != null) user.setToken(token);
        new UserDao(app).saveOrUpdateUser(user);
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.MYUSID, user.getUserId());
        return user;
    }

    private MainActivity startMain() throws Exception {
        Intent main = launch();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, main).create().get(); // onCreate sends the auto-login
    }

    /** Runs LaunchActivity and StartActivity (permissions granted) until StartActivity starts the next screen. */
    private Intent launch() throws Exception {
        StandIn.start();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        Robolectric.buildActivity(StartActivity.class, start).setup();
        long end = System.currentTimeMillis() + 10000;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the splash delays, on the looper clock
            Thread.sleep(20);
        }
        return next;
    }
}
