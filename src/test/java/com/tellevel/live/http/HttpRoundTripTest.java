package com.tellevel.live.http;

import com.tellevel.live.StandIn;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.in.UrlRequestCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A request through HttpDispath (the app's headers and cipher) reaches the stand-in server and its
 * answer comes back through JsonUtil to urlRequestEnd; a server that is down ends in one
 * urlRequestException.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRoundTripTest {

    @Test
    public void registerThenLoginAnswersComeBackParsed() throws Exception {
        StandIn.start();
        String phone = "139" + (10000000 + (int) (Math.random() * 89999999));
        Recorder reg = send(HttpUtil.getRegMap(phone, "secret1", "", 1), 10003);
        assertEquals(1, reg.ends.size());
        assertTrue(reg.ends.get(0).code);
        String userId = ((UserDo) reg.ends.get(0).obj).getUserId();
        assertFalse(userId.isEmpty());

        Recorder login = send(HttpUtil.getLoginMap(phone, "secret1"), 10001);
        assertEquals(userId, ((UserDo) login.ends.get(0).obj).getUserId());

        Recorder wrong = send(HttpUtil.getLoginMap(phone, "wrong"), 10001);
        assertFalse(wrong.ends.get(0).code);
        assertEquals("密码错误", wrong.ends.get(0).err_info);
    }

    @Test
    public void serverDownEndsInOneExceptionWithoutRetry() throws Exception {
        StandIn.start();
        String url = System.getProperty("app.server.url");
        int freePort;
        try (ServerSocket s = new ServerSocket(0)) {
            freePort = s.getLocalPort();
        }
        System.setProperty("app.server.url", "http://127.0.0.1:" + freePort);
        try {
            Recorder r = send(HttpUtil.getLoginMap("13900000000", "x"), 10001);
            Thread.sleep(500);
            StandIn.idleUntil(new Callable<Boolean>() {
                public Boolean call() { return true; }
            });
            assertEquals(1, r.exceptions.size());
            assertEquals(0, r.ends.size());
        } finally {
            System.setProperty("app.server.url", url);
        }
    }

    private static Recorder send(java.util.Map<String, String> map, int action) throws Exception {
        final Recorder r = new Recorder();
        HttpDispath.getInstance().doHttpUtil(RuntimeEnvironment.getApplication(), map, r, action, 2, 0);
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return r.ends.size() + r.exceptions.size() > 0; }
        });
        return r;
    }

    static class Recorder implements UrlRequestCallBack {
        final List<CallBackResult> ends = new ArrayList<>();
        final List<CallBackResult> exceptions = new ArrayList<>();

        public void urlRequestStart(Object tag) { }

        public void urlRequest(Object tag) { }

        public void urlRequestEnd(CallBackResult result) { ends.add(result); }

        public void urlRequestException(CallBackResult result) { exceptions.add(result); }

        public void urlRequestAbort(Object tag) { }
    }
}
