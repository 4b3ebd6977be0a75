package com.tellevel.live;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.util.PropertiesUtil;

import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.in.UrlRequestCallBack;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.server.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the stand-in server in this JVM once, on a free port, and points the app's
 * settings (app.server.url, qiniu.upload.url, tisdk.licence.url) at it.
 */
public final class StandIn {
    private static StandInServer server;

    public static synchronized StandInServer start() {
        if (server == null) {
            try {
                server = StandInServer.start(0, null);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            String url = "http://127.0.0.1:" + server.port();
            System.setProperty("app.server.url", url);
            System.setProperty("qiniu.upload.url", url);
            System.setProperty("tisdk.licence.url", url);
        }
        return server;
    }

    /** Runs the main looper until done is true (answers arrive on it), failing after 10 s. */
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer within 10 s");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Idles until the latest toast shows text. */
    public static void awaitToast(String text) throws Exception {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** True when a TextView under root reads text and is seen: shown, and not laid out at no size. */
    public static boolean shows(View root, String text) {
        if (root instanceof TextView && root.isShown() && !(root.isLaidOut() && (root.getWidth() == 0 || root.getHeight() == 0))
                && text.equals(((TextView) root).getText().toString())) return true;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Sends one request through the app's HttpDispath and idles until its answer comes back; a failed request fails the test. */
    public static CallBackResult send(Map<String, String> map, int action) throws Exception {
        final CallBackResult[] r = new CallBackResult[1];
        HttpDispath.getInstance().doHttpUtil(RuntimeEnvironment.getApplication(), map, new UrlRequestCallBack() {
            public void urlRequestStart(Object o) { }
            public void urlRequest(Object o) { }
            public void urlRequestEnd(CallBackResult res) { r[0] = res; }
            public void urlRequestException(CallBackResult res) { throw new AssertionError("request " + res.request_action + " failed"); }
            public void urlRequestAbort(Object o) { }
        }, action, 2, 0);
        idleUntil(() -> r[0] != null);
        return r[0];
    }

    /** Registers a new user with a fresh phone (10003) and returns what the server answers. */
    public static UserDo register() throws Exception {
        String phone = "137" + (10000000 + (int) (Math.random() * 89999999));
        return (UserDo) send(HttpUtil.getRegMap(phone, "secret1", "", 1), 10003).obj;
    }

    /** Saves the user as LoginActivity does. */
    public static void login(UserDo u) {
        UserDao dao = new UserDao(RuntimeEnvironment.getApplication());
        dao.saveOrUpdateUser(u);
        MyApplication.setUser(dao.getUser(u.getUserId()));
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.MYUSID, u.getUserId());
    }

    /** Logs the IM client in as the app does after its own login, and waits until it is. */
    public static void imLogin(UserDo u) throws Exception {
        final boolean[] done = {false};
        EMClient.getInstance().login(u.getImId(), u.getImPwd(), new EMCallBack() {
            public void onSuccess() { done[0] = true; }
            public void onError(int code, String error) { }
            public void onProgress(int progress, String status) { }
        });
        idleUntil(() -> done[0]);
    }

    /** One call to the stand-in server's IM relay (POST /im/<path>, JSON), as a second user's client makes it. */
    public static JSONObject relay(String path, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.server.url") + "/im/" + path).openConnection();
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(body.toJSONString().getBytes("UTF-8"));
        out.close();
        InputStream in = c.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        JSONObject answer = JSON.parseObject(buf.toString("UTF-8"));
        assertTrue(answer.toJSONString(), answer.getBooleanValue("ok"));
        return answer;
    }

    /**
     * For a test's @After: waits (at most 5 s) until no other thread runs the app's or the IM stand-in's code,
     * such as an IM login still in flight that goes on into MainActivity.doafterlogin and a request. Left
     * running, that work reaches the next test's application while it is being created (before its SystemInfo
     * is set), and the crash library's handler then ends the whole test JVM.
     */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (busy() && System.currentTimeMillis() < end) Thread.sleep(20);
    }

    private static boolean busy() {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            if (e.getKey() == Thread.currentThread() || e.getKey().getState() != Thread.State.RUNNABLE) continue;
            for (StackTraceElement f : e.getValue()) {
                if (f.getClassName().startsWith("com.tellevel.live.") || f.getClassName().startsWith("com.hyphenate.")) return true;
            }
        }
        return false;
    }
}
