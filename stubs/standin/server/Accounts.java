// Stand-in for the backend at http://api.app.example: accounts, profiles, discovery, follows,
// blacklist, recommendations, notices, tags, sensitive words and update checks (part 1 actions).
package standin.server;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToLongFunction;

import standin.server.StandInServer.Req;
import standin.server.Store.User;

final class Accounts {
    private static final String[] TEXT = {"nick", "sign", "wxId", "tag", "address", "u_star", "u_skill", "u_phone", "face"};
    private static final String[] NUMBER = {"height", "u_heavy", "sex", "age"};
    private final Store st;
    private final StandInServer server;

    Accounts(Store st, StandInServer server) {
        this.st = st;
        this.server = server;
    }

    JSONObject handle(int action, Req r) throws Exception {
        User me = st.users.get(r.s("userId"));
        switch (action) {
            case 10001: {
                User u = st.byPhone(r.s("phone"));
                if (u == null) return fail(1002, "该手机号未注册");
                if (!u.pwd.equals(r.s("pwd"))) return fail(1004, "密码错误");
                u.lastSeen = System.currentTimeMillis();
                return ok(st.userJson(u, u));
            }
            case 10003: {
                if (r.s("phone").isEmpty() || r.s("pwd").isEmpty()) return fail(1007, "手机号和密码不能为空");
                if (st.byPhone(r.s("phone")) != null) return fail(1003, "该手机号已注册");
                User inviter = byInviteCode(r.s("inviteCode"));
                if (!r.s("inviteCode").isEmpty() && inviter == null) return fail(1008, "邀请码无效");
                User u = st.newUser(r.s("phone"), r.s("pwd"));
                u.isUser = 1;
                u.p.put("u_phone", u.phone);
                if (inviter != null) u.invitedBy = inviter.id;
                return ok(st.userJson(u, u));
            }
            case 10004: {
                User owner = st.byPhone(r.s("phone"));
                if (r.s("phone").isEmpty()) return fail(1007, "手机号不能为空");
                if (me == null) {
                    return owner != null ? fail(1003, "该手机号已注册") : okWith("该手机号未注册");
                }
                if (owner != null && owner != me) return fail(1003, "该手机号已被其他帐号绑定");
                me.phone = r.s("phone");
                me.p.put("u_phone", me.phone);
                return okWith("手机号绑定成功");
            }
            case 10005: {
                if (me == null || !me.token.equals(r.s("token"))) return fail(1005, "登录已失效，请重新登录");
                me.lastSeen = System.currentTimeMillis();
                JSONObject t = new JSONObject();
                t.put("userId", me.id);
                t.put("imId", me.imId);
                t.put("imPwd", me.imPwd);
                t.put("token", me.token);
                t.put("topTag", st.list("topTag"));
                t.put("bottomTag", st.list("bottomTag"));
                return ok(t);
            }
            case 10010: {
                User u = st.byPhone(r.s("phone"));
                if (u == null) return fail(1002, "该手机号未注册");
                if (r.s("newPwd").isEmpty()) return fail(1007, "新密码不能为空");
                u.pwd = r.s("newPwd");
                JSONObject res = new JSONObject();
                res.put("userId", u.id);
                return ok(res);
            }
            case 10034: {
                if (r.s("userId").isEmpty() || r.s("type").isEmpty()) return fail(1052, "第三方帐号信息不完整");
                String third = r.s("type") + ":" + r.s("userId");
                User u = null;
                for (User o : st.users.values()) {
                    if (third.equals(o.third)) u = o;
                }
                if (u == null) {
                    u = st.newUser(null, null);
                    u.isUser = 1;
                    u.third = third;
                    if (!r.s("nick").isEmpty()) u.p.put("nick", r.s("nick"));
                    if (!r.s("face").isEmpty()) u.p.put("face", r.s("face"));
                    u.p.put("sex", r.i("sex", 1));
                    u.p.put("age", r.i("age", 0));
                }
                u.lastSeen = System.currentTimeMillis();
                return ok(st.userJson(u, u));
            }
            case 10039: {
                User u = st.byIm(r.s("imId"));
                if (u == null) return fail(1039, "IM帐号不存在!" + r.s("imId") + "!");
                JSONObject c = new JSONObject();
                c.put("user_id", u.id);
                c.put("im_id", u.imId);
                c.put("user_nick", u.p.getString("nick"));
                c.put("user_face", u.p.getString("face"));
                c.put("user_sex", u.p.getIntValue("sex"));
                c.put("user_age", u.p.getIntValue("age"));
                c.put("isUser", u.isUser);
                return ok(c);
            }
            case 10041:
                return ok(new JSONObject());
            case 10048: {
                JSONArray res = new JSONArray();
                for (Object o : st.list("labels")) {
                    JSONObject l = (JSONObject) o;
                    if (l.getIntValue("type") != r.i("type", 1)) continue;
                    if (l.containsKey("sex_type") && !l.getString("sex_type").equals(r.s("sex_type"))) continue;
                    JSONObject d = new JSONObject();
                    d.put("tag_id", l.get("tag_id"));
                    d.put("c_type", l.get("c_type"));
                    d.put("tag_name", l.get("tag_name"));
                    res.add(d);
                }
                return ok(res);
            }
            case 10050: {
                JSONObject w = st.data.getJSONObject("sensitiveWords");
                int version = w == null ? 0 : w.getIntValue("version");
                JSONArray results = new JSONArray();
                for (int type = 0; type < 2; type++) {
                    JSONObject s = new JSONObject();
                    s.put("type", type);
                    s.put("version", version);
                    JSONArray words = w == null ? null : w.getJSONArray(type == 0 ? "add" : "delete");
                    s.put("words", words == null ? "" : String.join("#", words.toJavaList(String.class)));
                    s.put("update", r.i("version", 0) < version);
                    results.add(s);
                }
                JSONObject res = new JSONObject();
                res.put("ok", true);
                res.put("results", results);
                return res;
            }
            case 10027: {
                JSONObject newest = null;
                for (Object o : st.list("versions")) {
                    JSONObject v = (JSONObject) o;
                    if (compareVersions(v.getString("version"), newest == null ? r.s("version") : newest.getString("version")) > 0) newest = v;
                }
                return newest == null ? fail(1027, "已是最新版本") : ok(newest);
            }
            case 10012: {
                if (me == null) return noUser();
                JSONObject res = new JSONObject();
                res.put("token", server.uploadToken());
                return ok(res);
            }
            case 10018: {
                User t = st.users.get(r.s("tuserId"));
                return t == null ? fail(1001, "用户不存在") : ok(st.userJson(t, me));
            }
            case 10062: {
                if (me == null) return noUser();
                JSONObject res = new JSONObject();
                res.put("userId", me.id);
                res.put("balance", me.balance);
                return ok(res);
            }
        }
        if (action == 10007 || action == 10013 || action == 10014 || action == 10020 || action == 10030 || action == 10031
                || action == 10033 || action == 10053 || action == 10054 || action == 10060 || action == 10064
                || action == 10066 || action == 10074) {
            if (me == null) return noUser();
            return mine(action, r, me);
        }
        return null;
    }

    private JSONObject mine(int action, Req r, User me) {
        switch (action) {
            case 10013:
            case 10014: {
                applyProfile(me, r);
                return ok(action == 10014 ? st.userJson(me, me) : new JSONObject());
            }
            case 10007:
                return ok(find(me, r.i("type", 0), Math.max(1, r.i("page", 1))));
            case 10020: {
                int done = 0;
                for (String id : r.s("tuserId").split(";")) {
                    User t = st.users.get(id.trim());
                    if (t == null || t == me) continue;
                    if ("1".equals(r.s("cType"))) {
                        if (t.black.contains(me.id)) continue;
                        me.follows.add(t.id);
                    } else {
                        me.follows.remove(t.id);
                    }
                    done++;
                }
                return done == 0 ? fail(1020, "操作失败，用户不存在") : ok(new JSONObject());
            }
            case 10030: {
                User t = st.users.get(r.s("tuserId"));
                if (t == null || t == me) return fail(1001, "用户不存在");
                if ("1".equals(r.s("cType"))) {
                    me.black.add(t.id);
                    me.follows.remove(t.id);
                    t.follows.remove(me.id);
                } else if (!me.black.remove(t.id)) {
                    return fail(1030, "该用户不在黑名单中");
                }
                return ok(new JSONObject());
            }
            case 10060: {
                JSONArray list = new JSONArray();
                for (String id : me.black) {
                    User t = st.users.get(id);
                    JSONObject o = new JSONObject();
                    o.put("o_uid", t.id);
                    o.put("o_face", t.p.getString("face"));
                    o.put("o_nick", t.p.getString("nick"));
                    o.put("o_sign", t.p.getString("sign"));
                    o.put("imId", t.imId);
                    list.add(o);
                }
                JSONObject res = new JSONObject();
                res.put("blackList", list);
                return ok(res);
            }
            case 10053:
            case 10054: {
                List<User> people = new ArrayList<>();
                for (User o : st.users.values()) {
                    if (action == 10053 ? o.follows.contains(me.id) : me.follows.contains(o.id)) people.add(o);
                }
                JSONArray list = new JSONArray();
                for (User t : page(people, r.i("page", 1), 20)) {
                    JSONObject o = new JSONObject();
                    o.put("user_id", t.id);
                    o.put("user_face", t.p.getString("face"));
                    o.put("user_nick", t.p.getString("nick"));
                    o.put("user_sign", t.p.getString("sign"));
                    list.add(o);
                }
                JSONObject res = new JSONObject();
                res.put(action == 10053 ? "fans" : "attention", list);
                return ok(res);
            }
            case 10031: {
                JSONArray list = new JSONArray();
                List<User> hosts = visible(me, true);
                hosts.removeIf(u -> me.follows.contains(u.id));
                hosts.sort(Comparator.comparingInt(st::online));
                // each call gives the next ones, starting again at the front when they run out
                int n = Math.min(r.i("type", 1) == 2 ? 3 : 6, hosts.size());
                int from = hosts.isEmpty() ? 0 : me.recommended % hosts.size();
                me.recommended = from + n;
                for (int i = from; i < from + n; i++) {
                    User t = hosts.get(i % hosts.size());
                    JSONObject o = new JSONObject();
                    o.put("uid", t.id);
                    o.put("imId", t.imId);
                    o.put("name", t.p.getString("nick"));
                    o.put("face", t.p.getString("face"));
                    o.put("cover", t.p.getString("cover"));
                    o.put("sex", t.p.getIntValue("sex"));
                    list.add(o);
                }
                return ok(list);
            }
            case 10033: {
                if (!st.users.containsKey(r.s("tuserId")) || r.s("reason").isEmpty()) return fail(1033, "举报信息不完整");
                return ok(new JSONObject());
            }
            case 10064: {
                JSONArray notices = st.list("notices");
                JSONObject n = notices.isEmpty() ? new JSONObject() : (JSONObject) notices.getJSONObject(notices.size() - 1).clone();
                String id = String.valueOf(n.get("title")) + n.get("content");
                n.put("isPop", notices.isEmpty() || id.equals(me.noticeSeen) ? 1 : 0);
                me.noticeSeen = notices.isEmpty() ? null : id;
                return ok(n);
            }
            case 10066: {
                List<User> hosts = visible(me, true);
                hosts.removeIf(u -> st.online(u) != 1);
                if (hosts.isEmpty()) return fail(404, "暂无在线主播");
                JSONObject res = st.userJson(hosts.get((int) (System.nanoTime() % hosts.size())), me);
                res.put("limit", st.data.containsKey("pushLimit") ? st.data.getIntValue("pushLimit") : 3);
                return ok(res);
            }
            default: // 10074: the sign-in bar shows until today's sign-in
                return me.signed.contains(Store.day(System.currentTimeMillis())) ? fail(404, "今日已签到") : ok(new JSONObject());
        }
    }

    /** Find lists: 0 hot, 1 new, 2 followed, 3 day rank, 4 week rank, 5 hot users, 6 new users, 7 popular, 8 active, 9 praised. */
    private JSONObject find(User me, int type, int page) {
        long now = System.currentTimeMillis();
        List<User> list;
        ToLongFunction<User> score;
        if (type == 2) {
            list = visible(me, null);
            list.removeIf(u -> !me.follows.contains(u.id));
            score = u -> 0;
        } else {
            list = visible(me, type != 5 && type != 6);
            long since = type == 3 ? Store.startOfDay(now) : now - 7 * Store.DAY;
            switch (type) {
                case 1:
                case 6:
                    score = u -> Long.parseLong(u.id);
                    break;
                case 3:
                case 4:
                    score = u -> st.sum(u.id, "income", since);
                    break;
                case 5:
                    score = u -> st.sum(u.id, "spend", since);
                    break;
                case 7:
                    score = u -> st.userJson(u, null).getIntValue("fans");
                    break;
                case 8:
                    score = u -> u.lastSeen;
                    break;
                case 9:
                    score = u -> {
                        JSONObject j = st.userJson(u, null);
                        return j.getIntValue("good_perceng") * 1000L + j.getIntValue("starsize");
                    };
                    break;
                default:
                    score = u -> (3 - st.online(u)) * 1000000000L + st.sum(u.id, "income", since);
            }
            // Each score once, so that one sort sees one value a user.
            Map<User, Long> scores = new HashMap<>();
            for (User u : list) scores.put(u, score.applyAsLong(u));
            list.sort(Comparator.comparingLong((User u) -> scores.get(u)).reversed());
        }
        JSONArray users = new JSONArray();
        for (User u : page(list, page, 20)) {
            JSONObject j = st.userJson(u, me);
            if (type == 3 || type == 4) j.put("starsize", score.applyAsLong(u));
            users.add(j);
        }
        JSONObject res = new JSONObject();
        res.put("showType", type == 0 || type == 5 ? 0 : 1);
        res.put("list", users);
        res.put("banner", page == 1 ? st.list("banners") : new JSONArray());
        JSONArray recharge = new JSONArray();
        List<Store.Order> paid = new ArrayList<>(st.orders.values());
        for (int i = paid.size() - 1; i >= 0 && recharge.size() < 10 && page == 1; i--) {
            Store.Order o = paid.get(i);
            if (!o.credited) continue;
            JSONObject c = new JSONObject();
            c.put("recharge_name", st.users.get(o.userId).p.getString("nick"));
            c.put("recharge_price", o.fee / 100);
            recharge.add(c);
        }
        res.put("recharge", recharge);
        return res;
    }

    /** Other users that neither side has blacklisted: hosts (level 4 and up), the rest, or all (null). */
    private List<User> visible(User me, Boolean hosts) {
        List<User> list = new ArrayList<>();
        for (User u : st.users.values()) {
            if (u != me && !me.black.contains(u.id) && !u.black.contains(me.id) && (hosts == null || hosts == u.isUser >= 4)) list.add(u);
        }
        return list;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * Math.max(1, size));
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + Math.max(1, size)));
    }

    private void applyProfile(User u, Req r) {
        for (String k : TEXT) {
            if (r.q.containsKey(k)) u.p.put(k, r.s(k));
        }
        for (String k : NUMBER) {
            if (r.q.containsKey(k)) u.p.put(k, r.i(k, 0));
        }
        if (r.q.containsKey("birthday")) {
            long b = Long.parseLong(r.s("birthday"));
            u.p.put("birthday", b);
            u.p.put("age", (int) ((System.currentTimeMillis() - b) / (365.25 * Store.DAY)));
        }
        if (r.q.containsKey("invite")) u.p.put("invite", "1".equals(r.s("invite")) || "true".equals(r.s("invite")));
        User inviter = byInviteCode(r.s("inviteCode"));
        if (u.invitedBy == null && inviter != null && inviter != u) u.invitedBy = inviter.id;
        if (!r.s("cover").isEmpty()) {
            String cover = r.s("cover").contains("/") ? r.s("cover") : st.files.containsKey(r.s("cover")) ? r.base + "/files/" + r.s("cover") : null;
            if (cover != null) {
                u.p.put("cover", cover);
                if ("1".equals(r.s("u_check"))) u.p.put("face", cover);
            }
        }
        int level = r.i("isUser", -1);
        if (level == 2 && u.isUser < 4 || level == 5 && u.isUser >= 4) u.isUser = level;
    }

    private User byInviteCode(String code) {
        for (User u : st.users.values()) {
            if (!code.isEmpty() && code.equalsIgnoreCase(u.inviteCode)) return u;
        }
        return null;
    }

    private static JSONObject okWith(String message) {
        JSONObject j = ok(new JSONObject());
        j.put("error", message);
        return j;
    }

    private static JSONObject noUser() {
        return fail(1001, "用户不存在");
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int num(String s) {
        String d = s.replaceAll("\\D", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }
}
