package com.tellevel.live.jobs;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.widget.EaseExpandGridView;
import com.tellevel.live.R;
import com.tellevel.live.StandIn;
import com.tellevel.live.activity.ChatActivity;
import com.tellevel.live.activity.MainActivity;
import com.tellevel.live.activity.RechargeActivity;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.BaseDao;
import com.tellevel.live.db.ChatUserBaseDao;
import com.tellevel.live.db.ChatUserDao;
import com.tellevel.live.db.KeyWordsOpenHelper;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.pay.Order;
import com.tellevel.live.util.PropertiesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages tab and chat: a logged-in user and a second account (the peer) that talks through the IM relay. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    private UserDo me, peer;
    private Peer im;
    private MainActivity main;

    @Before
    public void logIn() throws Exception {
        StandInServer server = StandIn.start();
        synchronized (server.store) {
            if (!server.store.data.containsKey("gifts")) {
                server.store.data.put("gifts", JSON.parseArray("[{\"id\":\"1\",\"name\":\"玫瑰\",\"picUrl\":\"/files/rose.png\",\"price\":10}]"));
                server.store.data.put("payItems", JSON.parseArray("[{\"name\":\"60金币\",\"price\":6,\"coin\":60}]"));
                server.store.data.put("sensitiveWords", JSON.parseObject("{\"version\":2,\"add\":[\"赌博\"],\"delete\":[]}"));
                server.store.files.put("rose.png", new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            }
        }
        Context app = RuntimeEnvironment.getApplication();
        new BaseDao(app).init();
        new ChatUserBaseDao(app).init();
        peer = register();
        im = new Peer(peer.getImId(), peer.getImPwd());
        me = register();
        new UserDao(app).saveOrUpdateUser(me);
        MyApplication.setUser(new UserDao(app).getUser(me.getUserId()));
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.MYUSID, me.getUserId());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return EMClient.getInstance().isConnected() && words() > 0;
            }
        });
    }

    // ---- 1, 2: conversations ----

    @Test
    public void receivedMessagesAppearInTheMessagesTab() throws Exception {
        im.send(me.getImId(), "你好", null);
        final ListView list = conversations();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getCount() == 1 && peer.getNick().equals(rowText(list, R.id.ease_tv_name));
            }
        });
        assertEquals("你好", rowText(list, R.id.ease_tv_message));
        assertEquals("1", rowText(list, R.id.ease_tv_unread));
        assertEquals(peer.getNick(), new ChatUserDao(main).getUser(peer.getImId()).getUser_nick());
    }

    @Test
    public void tapOpensChatAndAnUncachedUserGivesTheTip() throws Exception {
        final ListView list = receiveOne();
        new ChatUserDao(main).deleteUser(peer.getImId());
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("用户信息异常,请下拉刷新", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        ((cn.bingoogolapple.refreshlayout.BGARefreshLayout) main.messageFragment.getView().findViewById(R.id.refresh_layout)).beginRefreshing();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return new ChatUserDao(main).getUser(peer.getImId()) != null;
            }
        });
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(peer.getUserId(), ((UserDo) chat.getSerializableExtra("waiting_bean")).getUserId());
    }

    // ---- helpers ----

    private ListView conversations() {
        main.tabClick(main.findViewById(R.id.re_message));
        idle();
        return main.messageFragment.conversationListView;
    }

    /** The peer's message has arrived and its row shows the peer's name. */
    private ListView receiveOne() throws Exception {
        im.send(me.getImId(), "你好", null);
        final ListView list = conversations();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getCount() == 1 && peer.getNick().equals(rowText(list, R.id.ease_tv_name));
            }
        });
        return list;
    }

    private static String rowText(ListView list, int id) {
        View row = list.getChildAt(0);
        if (row == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            row = list.getChildAt(0);
        }
        return row == null ? null : String.valueOf(((TextView) row.findViewById(id)).getText());
    }

    private int words() {
        android.database.Cursor c = KeyWordsOpenHelper.getInstance(main).getReadableDatabase().rawQuery("select count(*) from words", null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(Callable<Boolean> cond) throws Exception {
        StandIn.idleUntil(cond);
    }

    private static UserDo register() throws Exception {
        String phone = "137" + (10000000 + (int) (Math.random() * 89999999));
        return (UserDo) fetch(HttpUtil.getRegMap(phone, "secret1", "", 1), 10003).obj;
    }

    /** One request through the app's client to the stand-in server. */
    static CallBackResult fetch(Map<String, String> map, int action) throws Exception {
        final CallBackResult[] got = new CallBackResult[1];
        UrlRequestCallBack cb = new UrlRequestCallBack() {
            public void urlRequest(Object o) { }
            public void urlRequestStart(Object o) { }
            public void urlRequestAbort(Object o) { }
            public void urlRequestEnd(CallBackResult r) { got[0] = r; }
            public void urlRequestException(CallBackResult r) { got[0] = r; }
        };
        HttpDispath.getInstance().doHttpUtil(Robolectric.buildActivity(Activity.class).get(), map, cb, action, 2, 0);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return got[0] != null;
            }
        });
        return got[0];
    }

    /** The second account, driven through the IM relay's HTTP API as its own client would. */
    static class Peer {
        final String token;

        Peer(String imId, String imPwd) throws Exception {
            token = post("login", new JSONObject().fluentPut("user", imId).fluentPut("pwd", imPwd)).getString("token");
        }

        void send(String to, String text, JSONObject attrs) throws Exception {
            JSONObject msg = new JSONObject().fluentPut("id", "m" + System.nanoTime()).fluentPut("type", "TXT")
                    .fluentPut("time", System.currentTimeMillis()).fluentPut("to", to)
                    .fluentPut("body", new JSONObject().fluentPut("txt", text)).fluentPut("attrs", attrs == null ? new JSONObject() : attrs);
            post("send", new JSONObject().fluentPut("token", token).fluentPut("msg", msg));
        }

        /** Waits until a message arrives and returns it. */
        JSONObject receive() throws Exception {
            for (int i = 0; i < 100; i++) {
                JSONArray got = post("poll", new JSONObject().fluentPut("token", token)).getJSONArray("messages");
                if (!got.isEmpty()) return got.getJSONObject(0);
                idle();
                Thread.sleep(50);
            }
            throw new AssertionError("the peer received nothing");
        }

        static JSONObject post(String path, JSONObject body) throws Exception {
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
    }
}
