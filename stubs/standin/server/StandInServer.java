// Stand-in for the app's backend at http://api.app.example (and for the Qiniu upload host, the
// files it serves, the payment pages and the beauty SDK's licence server). Plain Java: the JDK's
// com.sun.net.httpserver and fastjson. Start: java -cp <classes:fastjson> standin.server.StandInServer <port> [data-file]
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {
    /** Request paths of the actions the app sends (HttpDispath). */
    static final Map<String, Integer> ACTIONS = new HashMap<>();

    static {
        String[] paths = {"10001 /api/user/login", "10003 /api/user/reg", "10004 /api/user/authPhone",
                "10005 /api/user/autoLogin", "10006 /api/user/online/heartbeat", "10007 /api/user/find",
                "10008 /api/video/list", "10010 /api/user/updatePwd", "10011 /api/sns/callLog",
                "10012 /api/sys/upload/token", "10013 /api/user/update", "10014 /api/user/regBase",
                "10015 /api/video/playLog", "10016 /api/video/person", "10017 /api/video/person/details",
                "10018 /api/user/index", "10019 /api/user/getPhotoVideoList", "10020 /api/user/follow",
                "10021 /api/setting/price/list", "10022 /api/pay/item/list", "10025 /api/user/myIncome",
                "10026 /api/user/userComments", "10027 /api/sys/android/update", "10028 /pay/order",
                "10029 /pay/payResult", "10030 /api/user/blacklist", "10031 /api/user/recommend",
                "10032 /api/gift/list", "10033 /api/user/complaint", "10034 /api/user/auth/login",
                "10035 /api/video/deductBalance", "10036 /api/gift/buy", "10037 /api/video/payState",
                "10038 /api/user/delPhotoVideo", "10039 /api/user/imInfo", "10040 /api/liveVideo/upload",
                "10041 /api/init", "10042 /api/video/listComment", "10043 /api/video/comment",
                "10046 /api/video/get", "10047 /api/user/report/evaluate", "10048 /api/user/tag/list",
                "10049 /api/video/update", "10050 /keyWord/update", "10051 /api/sys/invite",
                "10052 /api/user/search", "10053 /api/user/fans/list", "10054 /api/user/attention/list",
                "10056 /api/sys/aboutUs", "10058 /api/monitor/sentWarn", "10060 /api/user/blackList/list",
                "10061 /api/user/updatePrice", "10062 /api/user/userBalance", "10063 /api/user/updateVideoUrl",
                "10064 /api/user/recnotice", "10065 /api/user/autoCheckState", "10066 /api/user/onlineUser",
                "10067 /api/gift/giftLlist", "10068 /api/sns/callListLog", "10069 /api/user/cutPictureLimit",
                "10070 /api/user/chatMobile", "10071 /api/user/signDetailList", "10072 /api/user/dateSign",
                "10074 /api/user/dateSignOver", "10075 /cuspay/order"};
        for (String p : paths) ACTIONS.put(p.substring(6), Integer.valueOf(p.substring(0, 5)));
    }

    static final String UPLOAD_AK = "standin-ak";
    private static final byte[] UPLOAD_SK = Crypto.bytes("standin-upload-secret");

    /** A decoded request: the action's parameters plus what the transport carried. */
    static final class Req {
        JSONObject q = new JSONObject();
        final Map<String, String> form = new HashMap<>();
        String base, fileName;
        byte[] file;

        String s(String k) {
            String v = q.getString(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int dflt) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return dflt;
            }
        }
    }

    public final Store store;
    final HttpServer httpServer;
    private final Accounts accounts;
    private final Business business;
    private final ExecutorService executor = Executors.newCachedThreadPool(task -> {
        Thread t = new Thread(task, "stand-in server");
        t.setDaemon(true);
        return t;
    });

    private StandInServer(int port, String dataFile) throws Exception {
        store = new Store(dataFile);
        accounts = new Accounts(store, this);
        business = new Business(store);
        httpServer = HttpServer.create(new InetSocketAddress(port), 0);
        httpServer.createContext("/", this::handle);
        new ImRelay(store::checkIm).register(httpServer);
        httpServer.setExecutor(executor);
    }

    public static StandInServer start(int port, String dataFileOrNull) throws Exception {
        StandInServer s = new StandInServer(port, dataFileOrNull);
        s.httpServer.start();
        return s;
    }

    public int port() {
        return httpServer.getAddress().getPort();
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: StandInServer <port> [data-file]");
            System.exit(2);
        }
        StandInServer s = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : null);
        System.out.println("stand-in server listening on http://127.0.0.1:" + s.port());
    }

    static JSONObject ok(Object result) {
        JSONObject j = new JSONObject();
        j.put("ok", true);
        j.put("result", result);
        return j;
    }

    static JSONObject fail(int code, String error) {
        JSONObject j = new JSONObject();
        j.put("ok", false);
        j.put("code", code);
        j.put("error", error);
        return j;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            Req r = new Req();
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = "http://" + (host != null ? host : "127.0.0.1:" + port());
            if ("GET".equals(method) && path.startsWith("/files/")) {
                byte[] f;
                synchronized (store) {
                    f = store.files.get(path.substring(7));
                }
                String type = f == null ? null : URLConnection.guessContentTypeFromStream(new java.io.ByteArrayInputStream(f));
                if (type == null) type = URLConnection.guessContentTypeFromName(path);
                send(ex, f == null ? 404 : 200, type == null ? "application/octet-stream" : type, f == null ? new byte[0] : f);
            } else if ("GET".equals(method) && path.startsWith("/pay/page/")) {
                String html;
                synchronized (store) {
                    html = business.payPage(path.substring(10));
                }
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", Crypto.bytes(html == null ? "no such order" : html));
            } else if (path.equals("/api/v1/auth/getEncryptKey")) {
                drain(ex.getRequestBody());
                send(ex, 403, "application/json", Crypto.bytes("{\"code\":403,\"error\":\"licence refused\"}"));
            } else if ("POST".equals(method) && path.equals("/")) {
                readForm(ex, r);
                JSONObject res;
                synchronized (store) {
                    res = qiniuUpload(r);
                }
                ex.getResponseHeaders().set("X-Reqid", Store.random(16));
                send(ex, res.containsKey("error") ? 401 : 200, "application/json", Crypto.bytes(res.toJSONString()));
            } else if ("POST".equals(method) && ACTIONS.containsKey(path)) {
                int action = ACTIONS.get(path);
                readForm(ex, r);
                JSONObject reply;
                try {
                    r.q = JSON.parseObject(Crypto.decrypt(r.form.getOrDefault("mcontent", "")));
                    if (r.q == null) throw new IllegalArgumentException("empty mcontent");
                    checkSignature(ex, r.q, action);
                    synchronized (store) {
                        reply = accounts.handle(action, r);
                        if (reply == null) reply = business.handle(action, r);
                        if (reply == null) reply = fail(404, "no handler");
                    }
                } catch (Exception e) {
                    reply = fail(500, "请求无法处理: " + e);
                }
                System.out.println("stand-in " + action + " " + path + " -> " + (reply.getBooleanValue("ok") ? "ok" : "fail " + reply.get("code")));
                JSONObject outer = new JSONObject();
                // "/files/<name>" values (the data file's own pictures) go out as URLs on this server
                outer.put("mcontent", Crypto.encrypt(reply.toJSONString().replace("\"/files/", "\"" + r.base + "/files/")));
                send(ex, 200, "application/json; charset=utf-8", Crypto.bytes(outer.toJSONString()));
            } else {
                drain(ex.getRequestBody());
                send(ex, 404, "text/plain", Crypto.bytes("not found"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", Crypto.bytes(String.valueOf(e)));
        }
    }

    /** Any signature is accepted (the app swallows signing errors); a mismatch is only logged. */
    private static void checkSignature(HttpExchange ex, JSONObject q, int action) throws Exception {
        String ts = ex.getRequestHeaders().getFirst("timeStamp"), rnd = ex.getRequestHeaders().getFirst("random");
        String sig = ex.getRequestHeaders().getFirst("signature");
        Map<String, String> params = new HashMap<>();
        for (String k : q.keySet()) params.put(k, q.getString(k));
        if (sig != null && !sig.equals(Crypto.sign(ts == null ? "" : ts, rnd == null ? "" : rnd, params))) {
            System.out.println("stand-in " + action + ": signature does not match (accepted)");
        }
    }

    /** 10012: a Qiniu upload token, AK:urlsafeBase64(HmacSHA1(SK, policy)):urlsafeBase64(policy). */
    String uploadToken() throws Exception {
        JSONObject policy = new JSONObject();
        policy.put("scope", "standin");
        policy.put("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = Base64.getUrlEncoder().encodeToString(Crypto.bytes(policy.toJSONString()));
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(UPLOAD_SK, "HmacSHA1"));
        String token = UPLOAD_AK + ":" + Base64.getUrlEncoder().encodeToString(mac.doFinal(Crypto.bytes(encoded))) + ":" + encoded;
        store.uploadTokens.add(token);
        return token;
    }

    /** The Qiniu form upload (token, key, file, x:*): stores the file and files it by x:type. */
    private JSONObject qiniuUpload(Req r) {
        String token = r.form.getOrDefault("token", "");
        JSONObject res = new JSONObject();
        if (!store.uploadTokens.contains(token)) {
            res.put("error", "bad token");
            return res;
        }
        long deadline = JSON.parseObject(new String(Base64.getUrlDecoder().decode(token.substring(token.lastIndexOf(':') + 1)),
                StandardCharsets.UTF_8)).getLongValue("deadline");
        if (r.file == null || System.currentTimeMillis() / 1000 > deadline) {
            res.put("error", r.file == null ? "file is empty" : "expired token");
            return res;
        }
        String key = r.form.get("key");
        if (key == null || key.isEmpty()) key = Store.random(32);
        store.files.put(key, r.file);
        String url = r.base + "/files/" + key;
        JSONObject up = new JSONObject();
        for (Map.Entry<String, String> e : r.form.entrySet()) {
            if (e.getKey().startsWith("x:")) up.put(e.getKey().substring(2), e.getValue());
        }
        Store.User u = store.users.get(up.getString("user"));
        int type = up.getIntValue("type");
        JSONObject m = new JSONObject();
        m.put("url", url);
        if (u != null && type == 1) {
            store.addMedia(u.id, 1, m);
        } else if (u != null && type == 2 && "2".equals(up.getString("video_type"))) {
            u.p.put("authVideo", url);
        } else if (u != null && type == 2) {
            m.put("cover", u.p.getString("cover") != null ? u.p.getString("cover") : u.p.getString("face"));
            store.addMedia(u.id, 2, m);
        } else if (u != null && type == 3) {
            u.p.put("face", url);
        }
        JSONObject result = new JSONObject();
        result.put("url", url);
        result.put("key", key);
        res.put("ok", true);
        res.put("result", result);
        res.put("key", key);
        return res;
    }

    private static void readForm(HttpExchange ex, Req r) throws IOException {
        byte[] body = drain(ex.getRequestBody());
        String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = ctype.indexOf("boundary=");
        if (!ctype.startsWith("multipart/") || b < 0) {
            for (String kv : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) r.form.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            }
            return;
        }
        String boundary = ctype.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = Crypto.bytes("--" + boundary);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, Crypto.bytes("\r\n\r\n"), start);
            int next = indexOf(body, delim, headEnd < 0 ? start : headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name"), fileName = attr(head, "filename");
            if (fileName != null) {
                r.file = content;
                r.fileName = fileName;
                r.form.put(name, fileName);
            } else if (name != null) {
                r.form.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static byte[] drain(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
