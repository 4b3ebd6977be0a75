package com.tellevel.live;

import android.os.Looper;

import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.in.UrlRequestCallBack;

import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.Callable;

import standin.server.StandInServer;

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

    /** Sends one request through the app's HttpDispath and idles until its answer (or failure) comes back. */
    public static CallBackResult send(Map<String, String> map, int action) throws Exception {
        final CallBackResult[] r = new CallBackResult[1];
        HttpDispath.getInstance().doHttpUtil(RuntimeEnvironment.getApplication(), map, new UrlRequestCallBack() {
            public void urlRequestStart(Object o) { }
            public void urlRequest(Object o) { }
            public void urlRequestEnd(CallBackResult res) { r[0] = res; }
            public void urlRequestException(CallBackResult res) { r[0] = res; }
            public void urlRequestAbort(Object o) { }
        }, action, 2, 0);
        idleUntil(() -> r[0] != null);
        return r[0];
    }
}
