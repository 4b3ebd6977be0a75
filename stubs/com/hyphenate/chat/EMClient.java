// Stand-in for the Hyphenate IM/call SDK (com.hyphenate, 3.3.x API): working replacement relayed through the stand-in server's IM relay (standin.server.ImRelay, paths /im/ under app.server.url).
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.exceptions.HyphenateException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The client: one account session at the relay (token from /im/login), a poll thread that fetches the
 * account's messages and call events every 500 ms while logged in, and the managers. Listener callbacks
 * run on the main thread; EMCallBack results run on a background thread, as in the real SDK.
 */
public class EMClient {
    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMCallManager callManager = new EMCallManager(this);
    private final EMContactManager contactManager = new EMContactManager(this);
    private final EMPushManager pushManager = new EMPushManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    /** Serial background work: sends and call requests keep their order. */
    final ExecutorService io = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "hx-io");
            t.setDaemon(true);
            return t;
        }
    });
    Context context;
    /** Bumped on every init, login and logout; work of an older session is dropped. */
    volatile int gen;
    volatile String user;
    volatile String token;
    volatile boolean connected;
    private String base;

    public static EMClient getInstance() {
        return instance;
    }

    /** A new process: drops any session, listener and local data of an earlier one. */
    public synchronized void init(Context context, EMOptions options) {
        gen++;
        this.context = context.getApplicationContext();
        token = null;
        user = null;
        connected = false;
        connectionListeners.clear();
        chatManager.reset();
        callManager.reset();
        contactManager.reset();
    }

    public void login(final String username, final String password, final EMCallBack callBack) {
        if (token != null) {
            background(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) callBack.onError(200, "User is already login");
                }
            });
            return;
        }
        background(new Runnable() {
            @Override
            public void run() {
                String url = System.getProperty("app.server.url", "http://api.app.example").replaceAll("/+$", "");
                JSONObject body = new JSONObject();
                body.put("user", username);
                body.put("pwd", password);
                JSONObject answer;
                try {
                    answer = call(url, "login", body);
                } catch (HyphenateException e) {
                    if (callBack != null) callBack.onError(e.getErrorCode(), e.getMessage());
                    return;
                }
                int g;
                synchronized (EMClient.this) {
                    if (token != null) {
                        if (callBack != null) callBack.onError(200, "User is already login");
                        return;
                    }
                    base = url;
                    chatManager.owner(username);
                    user = username;
                    token = answer.getString("token");
                    connected = true;
                    g = ++gen;
                }
                try {
                    contactManager.getBlackListFromServer();
                } catch (HyphenateException ignored) {
                }
                poll(g);
                notifyConnection(g, 0);
                if (callBack != null) callBack.onSuccess();
            }
        });
    }

    public void logout(boolean unbindToken, final EMCallBack callBack) {
        final String oldToken;
        final String url;
        synchronized (this) {
            oldToken = token;
            url = base;
            token = null;
            connected = false;
            gen++;
        }
        callManager.dropCall();
        background(new Runnable() {
            @Override
            public void run() {
                if (oldToken != null) {
                    JSONObject body = new JSONObject();
                    body.put("token", oldToken);
                    try {
                        post(url, "logout", body);
                    } catch (IOException ignored) {
                    }
                }
                if (callBack != null) callBack.onSuccess();
            }
        });
    }

    public boolean isConnected() {
        return token != null && connected;
    }

    public boolean isLoggedInBefore() {
        return token != null;
    }

    public void addConnectionListener(final EMConnectionListener listener) {
        if (listener == null || connectionListeners.contains(listener)) return;
        connectionListeners.add(listener);
        if (isConnected()) {
            post(gen, new Runnable() {
                @Override
                public void run() {
                    listener.onConnected();
                }
            }, 0);
        }
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }

    String baseUrl() {
        return base;
    }

    /** A request of the logged-in account to the relay; blocks. */
    JSONObject request(String path, JSONObject body) throws HyphenateException {
        String t = token;
        if (t == null) throw new HyphenateException(201, "User is not logged in");
        body.put("token", t);
        return call(base, path, body);
    }

    /** A request to the relay at url: an unreachable relay is error 300, a refusal its code; blocks. */
    static JSONObject call(String url, String path, JSONObject body) throws HyphenateException {
        JSONObject answer;
        try {
            answer = post(url, path, body);
        } catch (IOException e) {
            throw new HyphenateException(300, "Server is not reachable");
        }
        if (!answer.getBooleanValue("ok")) throw new HyphenateException(answer.getIntValue("code"), answer.getString("error"));
        return answer;
    }

    /** Runs r on the main thread if the session g is still the current one. */
    void post(final int g, final Runnable r, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (gen == g) r.run();
            }
        }, delayMillis);
    }

    private void poll(final int g) {
        background(new Runnable() {
            @Override
            public void run() {
                JSONObject body = new JSONObject();
                body.put("token", token);
                while (gen == g) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        return;
                    }
                    if (gen != g) return;
                    JSONObject answer;
                    try {
                        answer = post(base, "poll", body);
                    } catch (IOException e) {
                        if (connected) {
                            connected = false;
                            notifyConnection(g, 300);
                        }
                        continue;
                    }
                    if (!answer.getBooleanValue("ok")) {
                        dropped(g, answer.getIntValue("code"));
                        return;
                    }
                    if (!connected) {
                        connected = true;
                        notifyConnection(g, 0);
                    }
                    chatManager.deliver(g, answer.getJSONArray("messages"));
                    callManager.deliver(g, answer.getJSONArray("events"));
                }
            }
        });
    }

    /** The relay ended this session (206: the account logged in elsewhere). */
    private void dropped(int g, int code) {
        synchronized (this) {
            if (gen != g) return;
            token = null;
            connected = false;
            g = ++gen;
        }
        callManager.dropCall();
        notifyConnection(g, code);
    }

    /** code 0 reports onConnected, any other code onDisconnected(code). */
    private void notifyConnection(int g, final int code) {
        post(g, new Runnable() {
            @Override
            public void run() {
                for (EMConnectionListener l : connectionListeners) {
                    if (code == 0) l.onConnected();
                    else l.onDisconnected(code);
                }
            }
        }, 0);
    }

    static void background(Runnable r) {
        Thread t = new Thread(r, "hx");
        t.setDaemon(true);
        t.start();
    }

    static JSONObject post(String url, String path, JSONObject body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url + "/im/" + path).openConnection();
        c.setConnectTimeout(3000);
        c.setReadTimeout(10000);
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        OutputStream out = c.getOutputStream();
        out.write(body.toJSONString().getBytes("UTF-8"));
        out.close();
        InputStream in = c.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        in.close();
        JSONObject answer = JSON.parseObject(buf.toString("UTF-8"));
        if (answer == null) throw new IOException("empty answer from the IM relay");
        return answer;
    }
}
