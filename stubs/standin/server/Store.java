// Stand-in for the backend at http://api.app.example: the in-memory store of the stand-in server,
// optionally loaded from a JSON data file (see sample-data.json).
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Everything the server knows. Users' coins and membership cards never come from the data file:
 * only a paid order credits them (see {@link Order#paid}). Handlers run under the store's lock.
 */
public class Store {
    private static final SecureRandom RANDOM = new SecureRandom();
    static final long DAY = 24L * 3600 * 1000;

    public static final class User {
        public final String id;
        String phone, pwd, imId, imPwd, token, third, inviteCode, invitedBy, noticeSeen;
        int balance, price, isUser, dataOnline = 3, memberType, cardCoin, recommended;
        long lastSeen, memberFrom, memberUntil;
        /** Profile fields under the names the app uses (nick, face, cover, sex, age, sign, ...). */
        final JSONObject p = new JSONObject();
        final Set<String> follows = new LinkedHashSet<>(), black = new LinkedHashSet<>();
        /** Days signed in during the current card, as yyyyMMdd. */
        final Set<String> signed = new TreeSet<>();

        User(String id) {
            this.id = id;
        }

        public int balance() {
            return balance;
        }
    }

    /** A recharge or card order. Nothing in the stand-ins sets {@code paid}; only test code may. */
    public static final class Order {
        public final String id, userId, payType;
        public final int memberType, fee;
        public volatile boolean paid;
        boolean credited;

        Order(String id, String userId, String payType, int memberType, int fee) {
            this.id = id;
            this.userId = userId;
            this.payType = payType;
            this.memberType = memberType;
            this.fee = fee;
        }
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    /** Settings from the data file: gifts, tags, labels, banners, prices, payItems, cards, ... */
    public final JSONObject data;
    /** Photos (type 1) and videos (type 2): id, userId, type, url, cover, price, status, ... */
    final List<JSONObject> media = new ArrayList<>();
    final List<JSONObject> purchases = new ArrayList<>(), plays = new ArrayList<>(), comments = new ArrayList<>(),
            evaluations = new ArrayList<>(), giftLog = new ArrayList<>(), ledger = new ArrayList<>();
    /** Crash reports (10058): the form, fileName and fileSize of the uploaded log, time. */
    public final List<JSONObject> crashes = new ArrayList<>();
    /** Calls by the call uid the app makes up: uid, caller, callee, state, created, connected, ... */
    final Map<String, JSONObject> calls = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    final Set<String> uploadTokens = new LinkedHashSet<>();
    private int nextUser = 100001, nextMedia = 1;

    public Store(String dataFile) throws Exception {
        data = new JSONObject();
        if (dataFile != null) load(dataFile);
    }

    /** Adds a data file to the running store, as an operator would: its settings replace those of the same name, its files and users are added. */
    public synchronized void load(String dataFile) throws Exception {
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        this.data.putAll(data);
        JSONObject fileList = data.getJSONObject("files");
        for (String name : fileList == null ? new TreeSet<String>() : fileList.keySet()) {
            String v = fileList.getString(name);
            files.put(name, v.startsWith("#") ? swatch(v) : Files.readAllBytes(Paths.get(dataFile).resolveSibling(v)));
        }
        JSONArray list = data.getJSONArray("users");
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject d = (JSONObject) list.getJSONObject(i).clone();
            User u = newUser(d.getString("phone"), d.getString("pwd"));
            u.isUser = d.getIntValue("isUser");
            u.price = d.getIntValue("price");
            if (d.containsKey("online")) u.dataOnline = d.getIntValue("online");
            for (String k : new String[]{"phone", "pwd", "isUser", "price", "online", "userId", "balance",
                    "member_type", "imId", "imPwd", "token"}) {
                d.remove(k);
            }
            for (String kind : new String[]{"photos", "videos"}) {
                JSONArray m = (JSONArray) d.remove(kind);
                for (int j = 0; m != null && j < m.size(); j++) {
                    addMedia(u.id, kind.equals("photos") ? 1 : 2, m.getJSONObject(j));
                }
            }
            if (u.phone != null) u.p.put("u_phone", u.phone);
            u.p.putAll(d);
        }
    }

    public synchronized boolean checkIm(String imId, String imPwd) {
        User u = byIm(imId);
        return u != null && u.imPwd.equals(imPwd);
    }

    /** The operator's review of a host application: sets the user's level (isUser). */
    public synchronized void review(String userId, int isUser) {
        users.get(userId).isUser = isUser;
    }

    /** An operator's IM account with a fixed IM id (the app's customer service), made once. */
    public synchronized void addImAccount(String imId, String imPwd, String nick) {
        if (byIm(imId) != null) return;
        User u = newUser(null, null);
        u.imId = imId;
        u.imPwd = imPwd;
        u.p.put("nick", nick);
    }

    User newUser(String phone, String pwd) {
        User u = new User(String.valueOf(nextUser++));
        u.phone = phone;
        u.pwd = pwd;
        u.imId = "u" + u.id;
        u.imPwd = random(12);
        u.token = random(32);
        u.inviteCode = Long.toString(Long.parseLong(u.id) * 7919L, 36).toUpperCase();
        u.p.put("sex", 1);
        u.p.put("nick", "用户" + u.id);
        users.put(u.id, u);
        return u;
    }

    public JSONObject addMedia(String userId, int type, JSONObject d) {
        JSONObject m = new JSONObject();
        m.put("id", String.valueOf(nextMedia++));
        m.put("userId", userId);
        m.put("type", type);
        m.put("price", 0);
        m.put("status", 2);
        m.put("isVideoFace", false);
        m.put("description", "");
        m.put("created", System.currentTimeMillis());
        if (d != null) m.putAll(d);
        if (m.getString("cover") == null) m.put("cover", m.getString("url"));
        media.add(m);
        return m;
    }

    User byPhone(String phone) {
        for (User u : users.values()) {
            if (phone != null && phone.equals(u.phone)) return u;
        }
        return null;
    }

    User byIm(String imId) {
        for (User u : users.values()) {
            if (u.imId.equals(imId)) return u;
        }
        return null;
    }

    JSONObject mediaById(String id) {
        for (JSONObject m : media) {
            if (m.getString("id").equals(id)) return m;
        }
        return null;
    }

    JSONArray list(String key) {
        JSONArray a = data.getJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    /** A money movement: kind "income" (callee or receiver earns), "spend", "recharge". */
    void book(User u, String kind, int coins, String what) {
        JSONObject e = new JSONObject();
        e.put("userId", u.id);
        e.put("kind", kind);
        e.put("coins", coins);
        e.put("what", what);
        e.put("time", System.currentTimeMillis());
        ledger.add(e);
    }

    int sum(String userId, String kind, long since) {
        int s = 0;
        for (JSONObject e : ledger) {
            if (e.getString("userId").equals(userId) && e.getString("kind").equals(kind) && e.getLongValue("time") >= since) {
                s += e.getIntValue("coins");
            }
        }
        return s;
    }

    boolean inCall(User u) {
        for (JSONObject c : calls.values()) {
            if (c.getIntValue("state") == 1 && (u.id.equals(c.getString("caller")) || u.id.equals(c.getString("callee")))) {
                return true;
            }
        }
        return false;
    }

    /** 1 free, 2 busy, 3 offline: busy in a connected call, free after a heartbeat in the last 5 minutes. */
    int online(User u) {
        if (inCall(u)) return 2;
        if (System.currentTimeMillis() - u.lastSeen < 5 * 60 * 1000L) return 1;
        return u.lastSeen > 0 ? 3 : u.dataOnline;
    }

    boolean member(User u) {
        return u.memberType > 0 && System.currentTimeMillis() < u.memberUntil;
    }

    /** The UserDo the app reads; private fields (balance, token, IM password) only for the user himself. */
    JSONObject userJson(User u, User viewer) {
        JSONObject j = (JSONObject) u.p.clone();
        j.putIfAbsent("tag", "");
        j.put("userId", u.id);
        j.put("imId", u.imId);
        j.put("isUser", u.isUser);
        j.put("price", u.price);
        int online = online(u);
        j.put("online", online);
        j.put("state", online);
        j.put("inviteCode", u.inviteCode);
        j.put("attention", viewer != null && viewer.follows.contains(u.id));
        int fans = 0;
        for (User o : users.values()) {
            if (o.follows.contains(u.id)) fans++;
        }
        j.put("fans", fans);
        j.put("follow", u.follows.size());
        int good = 0, all = 0, stars = 0;
        Map<String, Integer> tags = new HashMap<>();
        for (JSONObject e : evaluations) {
            if (!u.id.equals(e.getString("tuserId"))) continue;
            all++;
            stars += e.getIntValue("star");
            if (e.getIntValue("c_type") == 1) good++;
            for (String t : e.getString("contentTag").split(";")) {
                if (!t.isEmpty()) tags.merge(t, 1, Integer::sum);
            }
        }
        j.put("good_perceng", all == 0 ? 100 : good * 100 / all);
        j.put("starsize", stars);
        List<String> top = new ArrayList<>(tags.keySet());
        top.sort((a, b) -> tags.get(b) - tags.get(a));
        j.put("comment_tag", String.join(";", top.subList(0, Math.min(3, top.size()))));
        int called = 0, answered = 0;
        for (JSONObject c : calls.values()) {
            if (u.id.equals(c.getString("callee"))) {
                called++;
                if (c.getLongValue("connected") > 0) answered++;
            }
        }
        j.put("calledRate", called == 0 ? 100 : answered * 100 / called);
        if (!j.containsKey("u_phone")) j.put("u_phone", "");
        if (!j.containsKey("invite")) j.put("invite", true);
        if (u != viewer) {
            j.remove("u_phone");
            j.remove("wxId");
            j.remove("authVideo");
        } else {
            j.put("balance", u.balance);
            j.put("token", u.token);
            j.put("imPwd", u.imPwd);
        }
        return j;
    }

    /** A 96x96 PNG of one colour ("#rrggbb"), for pictures the data file names by colour. */
    private static byte[] swatch(String colour) throws java.io.IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(java.awt.Color.decode(colour));
        g.fillRect(0, 0, 96, 96);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static String random(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) s.append("abcdefghijklmnopqrstuvwxyz0123456789".charAt(RANDOM.nextInt(36)));
        return s.toString();
    }

    static String day(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return String.format("%04d%02d%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    static long startOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
