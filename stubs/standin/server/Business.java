// Stand-in for the backend at http://api.app.example: photos and videos, purchases, comments,
// evaluations, gifts, call states and billing, histories, money, orders, sign-in, invites and the
// rest (part 2 actions).
package standin.server;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import standin.server.StandInServer.Req;
import standin.server.Store.Order;
import standin.server.Store.User;

final class Business {
    /** SigninActivity asks 10022 under this channel for the week card (goods[0]) and month card (goods[1]). */
    private static final String CARD_CHANNEL = "JQOK4AF913UX";
    private final Store st;

    Business(Store st) {
        this.st = st;
    }

    JSONObject handle(int action, Req r) {
        long now = System.currentTimeMillis();
        User me = st.users.get(r.s("userId"));
        if (me == null && action != 10056 && action != 10058 && action != 10052) return fail(1001, "用户不存在");
        switch (action) {
            case 10019: {
                JSONArray list = new JSONArray();
                for (JSONObject m : Accounts.page(media(r.s("queryId"), r.i("type", 1)), r.i("page", 1), 20)) {
                    list.add(pick(m, "id", "url", "cover", "price", "status", "isVideoFace"));
                }
                return ok(list);
            }
            case 10038: {
                JSONObject m = st.mediaById(r.s("id"));
                if (m == null || !m.getString("userId").equals(me.id)) return fail(1038, "资源不存在");
                st.media.remove(m);
                return ok(new JSONObject());
            }
            case 10063: {
                JSONObject v = st.mediaById(r.s("video_id"));
                if (v == null || !v.getString("userId").equals(me.id) || v.getIntValue("type") != 2) return fail(1038, "视频不存在");
                for (JSONObject m : media(me.id, 2)) m.put("isVideoFace", m == v);
                me.p.put("videoFace", v.getString("url"));
                return ok(new JSONObject());
            }
            case 10049: {
                JSONObject v = st.mediaById(r.s("videoId"));
                if (v == null || !v.getString("userId").equals(me.id)) return fail(1038, "视频不存在");
                v.put("description", r.s("description"));
                return ok(new JSONObject());
            }
            case 10008: {
                List<JSONObject> videos = new ArrayList<>();
                for (JSONObject m : st.media) {
                    User owner = st.users.get(m.getString("userId"));
                    if (m.getIntValue("type") == 2 && m.getIntValue("status") == 2 && !me.black.contains(owner.id)
                            && !owner.black.contains(me.id) && (r.i("type", 1) != 3 || st.online(owner) == 1)) videos.add(m);
                }
                videos.sort(r.i("type", 1) == 1 ? Comparator.comparingInt((JSONObject m) -> m.getIntValue("views")).reversed()
                        : Comparator.comparingLong((JSONObject m) -> m.getLongValue("created")).thenComparingInt(m -> m.getIntValue("id")).reversed());
                JSONArray list = new JSONArray();
                for (JSONObject m : Accounts.page(videos, r.i("page", 1), 20)) list.add(sp(m));
                return ok(list);
            }
            case 10046: {
                JSONObject v = video(r.s("videoId"));
                if (v == null) return fail(1038, "视频不存在");
                if (mustPay(me, v)) return fail(1035, "请先购买该视频");
                if (!v.getString("userId").equals(me.id)) {
                    v.put("views", v.getIntValue("views") + 1);
                    JSONObject play = new JSONObject();
                    play.put("userId", me.id);
                    play.put("videoId", v.getString("id"));
                    play.put("price", v.getIntValue("price"));
                    play.put("time", now);
                    st.plays.add(play);
                }
                return ok(sp(v));
            }
            case 10016: {
                JSONArray list = new JSONArray();
                for (JSONObject m : media(me.id, 2)) {
                    JSONObject c = new JSONObject();
                    c.put("videoId", m.getString("id"));
                    c.put("videoCover", m.getString("cover"));
                    c.put("cover", m.getString("cover"));
                    c.put("price", m.getIntValue("price"));
                    c.put("videoViewTimes", m.getIntValue("views"));
                    c.put("videoIncome", paidFor(m.getString("id")));
                    list.add(c);
                }
                return ok(list);
            }
            case 10017:
            case 10015: {
                JSONArray list = new JSONArray();
                JSONObject one = action == 10017 ? video(r.s("videoId")) : null;
                if (action == 10017 && (one == null || !one.getString("userId").equals(me.id))) return fail(1038, "视频不存在");
                for (int i = st.plays.size() - 1; i >= 0; i--) {
                    JSONObject p = st.plays.get(i);
                    JSONObject v = st.mediaById(p.getString("videoId"));
                    if (v == null) continue;
                    boolean mine = v.getString("userId").equals(me.id);
                    if (action == 10017 ? v != one : r.i("type", 0) == 0 ? !p.getString("userId").equals(me.id) : !mine) continue;
                    User other = st.users.get(action == 10015 && r.i("type", 0) == 0 ? v.getString("userId") : p.getString("userId"));
                    JSONObject c = person(other);
                    c.put("videoId", v.getString("id"));
                    c.put("videoCover", v.getString("cover"));
                    c.put("cover", v.getString("cover"));
                    c.put("price", p.getIntValue("price"));
                    c.put("playTime", p.getLongValue("time"));
                    list.add(c);
                }
                return ok(list);
            }
            case 10037: {
                JSONObject v = video(r.s("videoId"));
                if (v == null) return fail(1038, "视频不存在");
                JSONObject res = new JSONObject();
                res.put("isPay", String.valueOf(mustPay(me, v)));
                res.put("price", v.getIntValue("price"));
                return ok(res);
            }
            case 10035: {
                JSONObject v = video(r.s("videoId"));
                if (v == null) return fail(1038, "视频不存在");
                if (!mustPay(me, v)) return ok(new JSONObject());
                int price = v.getIntValue("price");
                if (me.balance < price) return fail(1035, "金币不足，请充值");
                me.balance -= price;
                User owner = st.users.get(v.getString("userId"));
                st.book(me, "spend", price, "video " + v.getString("id"));
                st.book(owner, "income", price, "video " + v.getString("id"));
                JSONObject p = new JSONObject();
                p.put("userId", me.id);
                p.put("videoId", v.getString("id"));
                p.put("price", price);
                p.put("time", now);
                st.purchases.add(p);
                JSONObject res = new JSONObject();
                res.put("balance", me.balance);
                return ok(res);
            }
            case 10042: {
                List<JSONObject> of = newest(st.comments, "videoId", r.s("videoId"));
                JSONArray list = new JSONArray();
                for (JSONObject c : Accounts.page(of, r.i("page", 1), r.i("pageSize", 20))) {
                    User u = st.users.get(c.getString("userId"));
                    JSONObject o = new JSONObject();
                    o.put("nick", u.p.getString("nick"));
                    o.put("face", u.p.getString("face"));
                    o.put("content", c.getString("content"));
                    o.put("time", c.getLongValue("time"));
                    list.add(o);
                }
                JSONObject res = new JSONObject();
                res.put("total", of.size());
                res.put("video_comments", list);
                return ok(res);
            }
            case 10043: {
                if (video(r.s("videoId")) == null) return fail(1038, "视频不存在");
                if (r.s("comment").isEmpty()) return fail(1043, "评论内容不能为空");
                JSONObject c = new JSONObject();
                c.put("videoId", r.s("videoId"));
                c.put("userId", me.id);
                c.put("content", r.s("comment"));
                c.put("time", now);
                st.comments.add(c);
                return ok(new JSONObject());
            }
            case 10026: {
                List<JSONObject> of = newest(st.evaluations, "tuserId", r.s("searchId"));
                JSONArray list = new JSONArray();
                for (JSONObject e : Accounts.page(of, r.i("page", 1), r.i("pageSize", 20))) {
                    User u = st.users.get(e.getString("userId"));
                    JSONObject o = pick(u.p, "nick", "face", "sex", "age", "address");
                    o.put("userId", u.id);
                    o.put("create_time", e.getLongValue("time"));
                    o.put("start", e.getIntValue("star"));
                    o.put("text", e.getString("contentTag"));
                    o.put("contentTag", e.getString("contentTag"));
                    o.put("c_type", e.getIntValue("c_type"));
                    list.add(o);
                }
                JSONObject res = new JSONObject();
                res.put("total", of.size());
                res.put("comments", list);
                return ok(res);
            }
            case 10047: {
                User t = st.users.get(r.s("tuserId"));
                JSONObject call = st.calls.get(r.s("uid"));
                if (t == null || call == null || call.getLongValue("connected") == 0
                        || !party(call, me, t)) {
                    return fail(1047, "只能评价接通过的通话");
                }
                JSONObject e = new JSONObject();
                e.put("userId", me.id);
                e.put("tuserId", t.id);
                e.put("uid", r.s("uid"));
                e.put("star", Math.max(1, Math.min(5, r.i("star", 5))));
                e.put("contentTag", r.s("contentTag"));
                e.put("tags", r.s("tags"));
                e.put("c_type", r.i("c_type", 1));
                e.put("time", now);
                st.evaluations.removeIf(x -> x.getString("uid").equals(r.s("uid")) && x.getString("userId").equals(me.id));
                st.evaluations.add(e);
                return ok(new JSONObject());
            }
            case 10032:
                return ok(gifts());
            case 10036: {
                User t = st.users.get(r.s("tuserId"));
                JSONObject gift = null;
                for (Object o : gifts()) {
                    if (((JSONObject) o).getString("id").equals(r.s("giftId"))) gift = (JSONObject) o;
                }
                if (t == null || t == me || gift == null) return fail(1036, "礼物或用户不存在");
                int count = Math.max(1, r.i("count", 1)), total = gift.getIntValue("price") * count;
                if (me.balance < total) return fail(1037, "金币不足，请充值");
                me.balance -= total;
                st.book(me, "spend", total, "gift " + gift.getString("id"));
                st.book(t, "income", total, "gift " + gift.getString("id"));
                JSONObject g = new JSONObject();
                g.put("userId", me.id);
                g.put("tuserId", t.id);
                g.put("gift_name", gift.getString("name"));
                g.put("gift_price", total);
                g.put("time", now);
                st.giftLog.add(g);
                JSONObject res = new JSONObject();
                res.put("userId", me.id);
                res.put("balance", me.balance);
                return ok(res);
            }
            case 10040: {
                User t = st.users.get(r.s("tuserId"));
                int type = r.i("type", 2);
                JSONObject c = t == null || t == me || r.s("uid").isEmpty() ? null : call(r.s("uid"), type == 2 ? me : t, type == 2 ? t : me);
                if (c == null || !party(c, me, t)) return fail(1040, "通话信息不完整");
                if (c.getLongValue("ended") > 0) return fail(1040, "通话已结束");
                if (type == 1 && c.getLongValue("connected") == 0) c.put("connected", now);
                if (type == 0) c.put("ended", now);
                if (type <= 1) c.put("state", type);
                return ok(new JSONObject());
            }
            case 10006: {
                if (r.i("type", 2) != 1) {
                    me.lastSeen = now;
                    return ok(status(me));
                }
                // Billing means the call is up, whether or not its "connected" report came first.
                User t = st.users.get(r.s("tuserId"));
                JSONObject c = t == null || t == me || r.s("uid").isEmpty() ? null : call(r.s("uid"), me, t);
                if (c == null || !party(c, me, t) || c.getLongValue("ended") > 0) return fail(1006, "通话不存在或已结束");
                int periods = c.getIntValue("periods") + 1;
                int due = (periods * t.price + 2) / 3 - c.getIntValue("cost");
                if (me.balance < due) return fail(1037, "金币不足，通话结束");
                if (c.getLongValue("connected") == 0) c.put("connected", now);
                c.put("state", 1);
                me.balance -= due;
                if (due > 0) {
                    st.book(me, "spend", due, "call " + c.getString("uid"));
                    st.book(t, "income", due, "call " + c.getString("uid"));
                }
                c.put("periods", periods);
                c.put("cost", c.getIntValue("cost") + due);
                c.put("payer", me.id);
                return ok(status(me));
            }
            case 10068:
            case 10011: {
                JSONArray list = new JSONArray();
                long income = 0;
                for (JSONObject c : st.calls.values()) {
                    boolean caller = c.getString("caller").equals(me.id), callee = c.getString("callee").equals(me.id);
                    if (!caller && !callee) continue;
                    if (action == 10068 ? !inMonth(c.getLongValue("created"), r) : r.i("type", 0) == 0 ? !caller : !callee || c.getLongValue("connected") == 0) continue;
                    boolean paid = me.id.equals(c.getString("payer"));
                    JSONObject o = person(st.users.get(caller ? c.getString("callee") : c.getString("caller")));
                    o.put("createTime", c.getLongValue("created"));
                    long end = c.getLongValue("ended") > 0 ? c.getLongValue("ended") : now;
                    o.put("talkTime", c.getLongValue("connected") == 0 ? 0 : (end - c.getLongValue("connected")) / 1000);
                    o.put("price", paid ? -c.getIntValue("cost") : c.getIntValue("cost"));
                    if (!paid) income += c.getIntValue("cost");
                    list.add(0, o);
                }
                if (action == 10011) return ok(list);
                JSONObject res = new JSONObject();
                res.put("callIncome", income);
                if (!list.isEmpty()) res.put("callLogs", list);
                return ok(res);
            }
            case 10067: {
                JSONArray list = new JSONArray();
                long income = 0;
                for (JSONObject g : st.giftLog) {
                    boolean sent = g.getString("userId").equals(me.id);
                    if (!sent && !g.getString("tuserId").equals(me.id) || !inMonth(g.getLongValue("time"), r)) continue;
                    JSONObject o = (JSONObject) g.clone();
                    o.put("u_picurl", st.users.get(sent ? g.getString("tuserId") : g.getString("userId")).p.getString("face"));
                    if (!sent) income += g.getIntValue("gift_price");
                    list.add(0, o);
                }
                JSONObject res = new JSONObject();
                res.put("giftIncome", income);
                if (!list.isEmpty()) res.put("gifts", list);
                return ok(res);
            }
            case 10069: {
                JSONObject cut = st.data.getJSONObject("cutPicture");
                JSONObject res = new JSONObject();
                res.put("limit", cut == null ? 0 : cut.getIntValue("limit"));
                res.put("state", cut == null || cut.getIntValue("state") != 1 ? 2 : 1);
                res.put("balance", me.balance);
                return ok(res);
            }
            case 10070: {
                JSONObject res = new JSONObject();
                res.put("checkPhone", me.p.getString("u_phone") == null || me.p.getString("u_phone").isEmpty());
                return ok(res);
            }
            case 10021:
                return ok(st.list("prices"));
            case 10061: {
                int price = r.i("price", 0);
                if (me.isUser < 4) return fail(1061, "认证主播才能设置价格");
                boolean offered = price == 0;
                for (Object o : st.list("prices")) offered |= ((JSONObject) o).getIntValue("price") == price;
                if (!offered) return fail(1061, "价格不在可选范围内");
                me.price = price;
                return ok(new JSONObject());
            }
            case 10022: {
                JSONObject flags = st.data.getJSONObject("payFlags");
                JSONObject res = new JSONObject();
                res.put("goods", st.list(CARD_CHANNEL.equals(r.s("channel")) ? "cards" : "payItems"));
                for (String k : new String[]{"wxPay", "aliPay", "union_pay"}) res.put(k, flags != null && flags.getBooleanValue(k));
                return ok(res);
            }
            case 10025: {
                int income = st.sum(me.id, "income", 0), seconds = 0;
                for (JSONObject c : st.calls.values()) {
                    if (c.getString("callee").equals(me.id) && c.getLongValue("connected") > 0) {
                        seconds += ((c.getLongValue("ended") > 0 ? c.getLongValue("ended") : now) - c.getLongValue("connected")) / 1000;
                    }
                }
                JSONObject res = new JSONObject();
                res.put("balance", me.balance);
                res.put("call_times", String.valueOf((seconds + 59) / 60));
                res.put("cashable", income * 10);
                res.put("cash_list", new JSONArray());
                return ok(res);
            }
            case 10028:
            case 10075:
                return order(action, r, me);
            case 10029: {
                Order o = st.orders.get(r.s("orderId"));
                if (o == null || !o.userId.equals(me.id)) {
                    JSONObject f = fail(1029, "订单不存在");
                    f.put("result", 3);
                    return f;
                }
                if (!o.paid) return ok(1);
                if (!o.credited) {
                    o.credited = true;
                    if (o.memberType == 0) {
                        int coins = coins(o.fee);
                        me.balance += coins;
                        st.book(me, "recharge", coins, "order " + o.id);
                    } else {
                        JSONObject card = item("cards", o.fee);
                        if (!st.member(me)) {
                            me.memberFrom = Store.startOfDay(now);
                            me.memberUntil = me.memberFrom;
                            me.signed.clear();
                        }
                        me.memberType = o.memberType;
                        me.cardCoin = card.getIntValue("coin");
                        me.memberUntil += (o.memberType == 1 ? 7 : 30) * Store.DAY;
                    }
                    return ok(2);
                }
                JSONObject f = fail(1029, "订单已处理");
                f.put("result", 3);
                return f;
            }
            case 10071: {
                boolean member = st.member(me);
                int days = member ? (int) ((me.memberUntil - me.memberFrom) / Store.DAY) : 7;
                long from = member ? me.memberFrom : Store.startOfDay(now);
                JSONArray list = new JSONArray();
                for (int d = 0; d < days; d++) {
                    JSONObject s = new JSONObject();
                    s.put("coin", member ? me.cardCoin : 0);
                    s.put("state", member && me.signed.contains(Store.day(from + d * Store.DAY + Store.DAY / 2)) ? 1 : 0);
                    list.add(s);
                }
                JSONObject res = new JSONObject();
                res.put("member_type", member ? me.memberType : 0);
                res.put("list", list);
                return ok(res);
            }
            case 10072: {
                if (!st.member(me)) return fail(404, "您还没开通周卡或月卡");
                if (!me.signed.add(Store.day(now))) return fail(404, "今天已经签到过了");
                me.balance += me.cardCoin;
                st.book(me, "sign", me.cardCoin, "sign " + Store.day(now));
                return ok(new JSONObject());
            }
            case 10051: {
                int count = 0, recharged = 0;
                for (User u : st.users.values()) {
                    if (me.id.equals(u.invitedBy)) {
                        count++;
                        recharged += st.sum(u.id, "recharge", 0);
                    }
                }
                JSONObject res = new JSONObject();
                res.put("inviteCode", me.inviteCode);
                res.put("inviteCount", count);
                res.put("diamond", recharged * st.data.getIntValue("inviteRewardPercent") / 100);
                return ok(res);
            }
            case 10056: {
                JSONObject about = st.data.getJSONObject("aboutUs");
                return ok(about == null ? new JSONObject() : about);
            }
            case 10058: {
                JSONObject crash = (JSONObject) r.q.clone();
                crash.put("fileName", r.fileName);
                crash.put("fileSize", r.file == null ? 0 : r.file.length);
                crash.put("time", now);
                st.crashes.add(crash);
                return ok(new JSONObject());
            }
            case 10065:
                return ok(st.data.getBooleanValue("autoCheck"));
            case 10052: {
                JSONArray list = new JSONArray();
                String k = r.s("keyword");
                for (User u : st.users.values()) {
                    if (!k.isEmpty() && u != me && (me == null || !u.black.contains(me.id))
                            && (u.id.equals(k) || String.valueOf(u.p.getString("nick")).contains(k))) list.add(st.userJson(u, me));
                }
                return ok(list);
            }
        }
        return null;
    }

    /** 10028/10075: an unpaid order for a recharge of at least 100 fen, or a card whose price matches total_fee (fen). */
    private JSONObject order(int action, Req r, User me) {
        int memberType = r.i("member_type", 0), fee = r.i("total_fee", 0);
        String type = r.s("type"), id = r.s("out_trade_no");
        if (!type.matches("[123]") || (action == 10075) != type.equals("3")) return fail(1028, "不支持的支付方式");
        if (memberType < 0 || memberType > 2 || (memberType == 0 ? fee < 100 || coins(fee) < 0 : item("cards", fee) == null)) {
            return fail(1028, "金额与商品不符");
        }
        if (id.isEmpty() || st.orders.containsKey(id)) return fail(1028, "订单号无效");
        st.orders.put(id, new Order(id, me.id, type, memberType, fee));
        String url = r.base + "/pay/page/" + id;
        if (type.equals("2")) {
            return ok("<html><body><form id=\"alipaysubmit\" action=\"" + url + "\" method=\"get\">"
                    + "<input type=\"submit\" value=\"支付宝支付\"/></form>"
                    + "<script>document.forms['alipaysubmit'].submit();</script></body></html>");
        }
        JSONObject res = new JSONObject();
        res.put("pay_info", url);
        res.put("orderId", id);
        return ok(res);
    }

    /** The payment page the order's pay_info points at: the billing stand-in always answers unpaid. */
    String payPage(String id) {
        Order o = st.orders.get(id);
        if (o == null) return null;
        return "<html><head><meta charset=\"utf-8\"></head><body><h3>订单 " + id + "</h3><p>金额 " + o.fee / 100.0 + " 元</p>"
                + "<p>" + (o.paid ? "已支付" : "支付网关为计费替身，订单未支付") + "</p>"
                + "<button onclick=\"window.android && android.payEnd()\">完成</button></body></html>";
    }

    /** The coins of a recharge of fee fen: a pay item's own, else at the cheapest item's rate, rounded down; -1 with no items. */
    private int coins(int fee) {
        JSONObject match = item("payItems", fee), cheapest = null;
        if (match != null) return match.getIntValue("coin");
        for (Object o : st.list("payItems")) {
            if (cheapest == null || ((JSONObject) o).getDoubleValue("price") < cheapest.getDoubleValue("price")) cheapest = (JSONObject) o;
        }
        return cheapest == null ? -1 : (int) (fee * cheapest.getLongValue("coin") / Math.round(cheapest.getDoubleValue("price") * 100));
    }

    private JSONObject item(String list, int fee) {
        for (Object o : st.list(list)) {
            if (Math.round(((JSONObject) o).getDoubleValue("price") * 100) == fee) return (JSONObject) o;
        }
        return null;
    }

    private JSONArray gifts() {
        JSONArray gifts = st.list("gifts");
        for (int i = 0; i < gifts.size(); i++) {
            if (!gifts.getJSONObject(i).containsKey("id")) gifts.getJSONObject(i).put("id", String.valueOf(i + 1));
        }
        return gifts;
    }

    private List<JSONObject> media(String userId, int type) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : st.media) {
            if (m.getString("userId").equals(userId) && m.getIntValue("type") == type) list.add(m);
        }
        return list;
    }

    /** The call with this uid, made on its first report with the given caller and callee. */
    private JSONObject call(String uid, User caller, User callee) {
        JSONObject c = st.calls.get(uid);
        if (c == null) {
            c = new JSONObject();
            c.put("uid", uid);
            c.put("caller", caller.id);
            c.put("callee", callee.id);
            c.put("created", System.currentTimeMillis());
            c.put("state", 2);
            st.calls.put(uid, c);
        }
        return c;
    }

    /** Whether me and t are the two sides of call c. */
    private static boolean party(JSONObject c, User me, User t) {
        return me.id.equals(c.getString("caller")) && t.id.equals(c.getString("callee"))
                || me.id.equals(c.getString("callee")) && t.id.equals(c.getString("caller"));
    }

    private JSONObject video(String id) {
        JSONObject v = st.mediaById(id);
        return v != null && v.getIntValue("type") == 2 ? v : null;
    }

    private boolean mustPay(User me, JSONObject v) {
        if (v.getIntValue("price") <= 0 || v.getString("userId").equals(me.id)) return false;
        for (JSONObject p : st.purchases) {
            if (p.getString("userId").equals(me.id) && p.getString("videoId").equals(v.getString("id"))) return false;
        }
        return true;
    }

    private int paidFor(String videoId) {
        int s = 0;
        for (JSONObject p : st.purchases) {
            if (p.getString("videoId").equals(videoId)) s += p.getIntValue("price");
        }
        return s;
    }

    private JSONObject sp(JSONObject v) {
        User owner = st.users.get(v.getString("userId"));
        JSONObject s = pick(owner.p, "nick", "face", "sex", "age", "address");
        s.put("userId", owner.id);
        s.put("imId", owner.imId);
        s.put("videoId", v.getString("id"));
        s.put("videoUrl", v.getString("url"));
        s.put("cover", v.getString("cover"));
        s.put("description", v.getString("description"));
        s.put("text", v.getString("description"));
        s.put("price", v.getIntValue("price"));
        s.put("views", v.getIntValue("views"));
        return s;
    }

    private static JSONObject person(User u) {
        JSONObject o = pick(u.p, "nick", "face", "cover");
        o.put("userId", u.id);
        return o;
    }

    private JSONObject status(User me) {
        JSONObject res = new JSONObject();
        res.put("userId", me.id);
        res.put("balance", me.balance);
        res.put("online", st.online(me));
        res.put("state", st.online(me));
        return res;
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject o = new JSONObject();
        for (String k : keys) {
            if (from.containsKey(k)) o.put(k, from.get(k));
        }
        return o;
    }

    /** The records whose key holds value, newest first. */
    private static List<JSONObject> newest(List<JSONObject> all, String key, String value) {
        List<JSONObject> of = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).getString(key).equals(value)) of.add(all.get(i));
        }
        return of;
    }

    private static boolean inMonth(long time, Req r) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(Calendar.YEAR) == r.i("year", -1) && c.get(Calendar.MONTH) + 1 == r.i("month", -1);
    }
}
