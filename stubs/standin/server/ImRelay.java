// Stand-in for the Hyphenate IM cloud: the IM relay of the stand-in server, which the Hyphenate SDK stand-in
// (stubs/com/hyphenate) talks to. Plain Java (com.sun.net.httpserver + fastjson), no Android classes.
package standin.server;

import static standin.server.StandInServer.fail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiPredicate;

/**
 * IM relay under /im/. Every request is a POST with a JSON body and every answer HTTP 200 with JSON
 * {"ok":true,...} or {"ok":false,"code":n,"error":"..."}; all but login carry "token".
 * <pre>
 * login     {user,pwd}            -> {token}   (202 wrong id/password; a newer login of the same account ends
 *                                               the older session, whose next request gets code 206)
 * logout    {token}
 * poll      {token}               -> {messages:[msg...], events:[{type:incoming,callId,from,ext} |
 *                                               {type:ringing|accepted,callId} | {type:ended,callId,error}]}
 * send      {token,msg}           -> {url} for an image   (210 when the receiver blacklisted the sender)
 *           msg = {id,type:TXT|IMAGE|CMD,time,to,body:{txt}|{action}|{name,data:base64},attrs:{k:v}}
 * blacklist {token,op:get|add|remove,user} -> {users:[...]}
 * call      {token,callId,to,ext} -> {status: online|offline|busy}
 * call/answer {token,callId};  call/end {token,callId,error: the CallError name the other side hears}
 * file/{id} (GET)                 -> the bytes of an image sent through the relay
 * </pre>
 * An account counts as online while it has a session that polled within the last 5 s. A call not answered
 * within 60 s ends (the caller's client gives up after 30 s when the callee's client never fetched it).
 */
public class ImRelay {
    private final BiPredicate<String, String> imLogin;
    private final Map<String, String> accountOfToken = new HashMap<>();
    private final Map<String, String> tokenOfAccount = new HashMap<>();
    private final Set<String> replacedTokens = new HashSet<>();
    private final Map<String, Long> lastSeen = new HashMap<>();
    private final Map<String, List<JSONObject>> inbox = new HashMap<>();
    private final Map<String, List<JSONObject>> events = new HashMap<>();
    private final Map<String, Set<String>> blacklists = new HashMap<>();
    private final Map<String, JSONObject> calls = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    public ImRelay(BiPredicate<String, String> imLogin) {
        this.imLogin = imLogin;
    }

    public void register(HttpServer server) {
        server.createContext("/im/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    String path = ex.getRequestURI().getPath().substring("/im/".length());
                    if (path.startsWith("file/")) {
                        byte[] data;
                        synchronized (ImRelay.this) {
                            data = files.get(path.substring("file/".length()));
                        }
                        StandInServer.send(ex, data == null ? 404 : 200, "image/*", data == null ? new byte[0] : data);
                        return;
                    }
                    JSONObject in = JSON.parseObject(new String(StandInServer.drain(ex.getRequestBody()), "UTF-8"));
                    JSONObject out;
                    synchronized (ImRelay.this) {
                        out = answer(path, in == null ? new JSONObject() : in);
                    }
                    StandInServer.send(ex, 200, "application/json; charset=utf-8", out.toJSONString().getBytes("UTF-8"));
                } catch (RuntimeException e) {
                    StandInServer.send(ex, 200, "application/json; charset=utf-8", fail(1, String.valueOf(e)).toJSONString().getBytes("UTF-8"));
                }
            }
        });
    }

    private JSONObject answer(String path, JSONObject in) {
        if (path.equals("login")) return login(in.getString("user"), in.getString("pwd"));
        String token = in.getString("token");
        String me = accountOfToken.get(token);
        if (me == null) {
            return replacedTokens.contains(token) ? fail(206, "logged in on another device") : fail(201, "not logged in");
        }
        lastSeen.put(me, System.currentTimeMillis());
        for (JSONObject call : calls.values()) {
            String state = call.getString("state");
            if (("calling".equals(state) || "ringing".equals(state))
                    && System.currentTimeMillis() - call.getLongValue("time") > 60000) end(call, call.getString("from"), "ERROR_NONE");
        }
        JSONObject ok = ok();
        switch (path) {
            case "logout":
                accountOfToken.remove(token);
                tokenOfAccount.remove(me);
                endCallsOf(me);
                return ok;
            case "poll": {
                JSONArray ev = new JSONArray();
                ev.addAll(take(events, me));
                for (JSONObject call : calls.values()) {
                    if (me.equals(call.getString("to")) && "calling".equals(call.getString("state"))) {
                        call.put("state", "ringing");
                        ev.add(event("incoming", call).fluentPut("from", call.getString("from")).fluentPut("ext", call.getString("ext")));
                        queue(events, call.getString("from"), event("ringing", call));
                    }
                }
                ok.put("messages", take(inbox, me));
                ok.put("events", ev);
                return ok;
            }
            case "send": {
                JSONObject msg = in.getJSONObject("msg");
                String to = msg.getString("to");
                if (blacklist(to).contains(me)) return fail(210, "the receiver has blacklisted the sender");
                msg.put("from", me);
                JSONObject body = msg.getJSONObject("body");
                if (body != null && body.containsKey("data")) {
                    String id = UUID.randomUUID().toString().replace("-", "");
                    files.put(id, Base64.getDecoder().decode(body.getString("data")));
                    body.remove("data");
                    body.put("url", "/im/file/" + id);
                    ok.put("url", body.getString("url"));
                }
                queue(inbox, to, msg);
                return ok;
            }
            case "blacklist": {
                Set<String> list = blacklist(me);
                if ("add".equals(in.getString("op"))) list.add(in.getString("user"));
                if ("remove".equals(in.getString("op"))) list.remove(in.getString("user"));
                ok.put("users", new ArrayList<>(list));
                return ok;
            }
            case "call": {
                String to = in.getString("to");
                boolean online = online(to);
                if (busy(to) || busy(me)) return ok.fluentPut("status", "busy");
                JSONObject call = new JSONObject();
                call.put("callId", in.getString("callId"));
                call.put("from", me);
                call.put("to", to);
                call.put("ext", in.getString("ext"));
                call.put("state", "calling");
                call.put("time", System.currentTimeMillis());
                calls.put(call.getString("callId"), call);
                return ok.fluentPut("status", online ? "online" : "offline");
            }
            case "call/answer": {
                JSONObject call = calls.get(in.getString("callId"));
                if (call == null || !me.equals(call.getString("to")) || !"ringing".equals(call.getString("state"))) {
                    return fail(1, "no such ringing call");
                }
                call.put("state", "accepted");
                queue(events, call.getString("from"), event("accepted", call));
                return ok;
            }
            case "call/end": {
                JSONObject call = calls.get(in.getString("callId"));
                if (call != null && !"ended".equals(call.getString("state"))) end(call, me, in.getString("error"));
                return ok;
            }
            default:
                return fail(1, "unknown path /im/" + path);
        }
    }

    private JSONObject login(String user, String pwd) {
        if (user == null || pwd == null || !imLogin.test(user, pwd)) return fail(202, "invalid user id or password");
        String token = UUID.randomUUID().toString();
        String old = tokenOfAccount.put(user, token);
        if (old != null) {
            accountOfToken.remove(old);
            replacedTokens.add(old);
            endCallsOf(user);
        }
        accountOfToken.put(token, user);
        events.remove(user);
        lastSeen.put(user, System.currentTimeMillis());
        return ok().fluentPut("token", token);
    }

    private boolean online(String account) {
        Long seen = lastSeen.get(account);
        return tokenOfAccount.containsKey(account) && seen != null && System.currentTimeMillis() - seen < 5000;
    }

    private boolean busy(String account) {
        for (JSONObject call : calls.values()) {
            if (!"ended".equals(call.getString("state"))
                    && (account.equals(call.getString("from")) || account.equals(call.getString("to")))) return true;
        }
        return false;
    }

    private void endCallsOf(String account) {
        for (JSONObject call : calls.values()) {
            if (!"ended".equals(call.getString("state"))
                    && (account.equals(call.getString("from")) || account.equals(call.getString("to")))) {
                end(call, account, "ERROR_NONE");
            }
        }
    }

    /** by ended the call; the other side hears error. */
    private void end(JSONObject call, String by, String error) {
        call.put("state", "ended");
        String other = by.equals(call.getString("from")) ? call.getString("to") : call.getString("from");
        queue(events, other, event("ended", call).fluentPut("error", error == null ? "ERROR_NONE" : error));
    }

    private Set<String> blacklist(String account) {
        Set<String> list = blacklists.get(account);
        if (list == null) blacklists.put(account, list = new LinkedHashSet<>());
        return list;
    }

    private static JSONObject event(String type, JSONObject call) {
        return new JSONObject().fluentPut("type", type).fluentPut("callId", call.getString("callId"));
    }

    private static void queue(Map<String, List<JSONObject>> queues, String account, JSONObject item) {
        List<JSONObject> q = queues.get(account);
        if (q == null) queues.put(account, q = new ArrayList<>());
        q.add(item);
    }

    private static List<JSONObject> take(Map<String, List<JSONObject>> queues, String account) {
        List<JSONObject> q = queues.remove(account);
        return q == null ? new ArrayList<JSONObject>() : q;
    }

    private static JSONObject ok() {
        return new JSONObject().fluentPut("ok", true);
    }
}
