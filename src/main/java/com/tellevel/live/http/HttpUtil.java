/*
 * Builds the parameter maps for the app's server calls and sends them with OkHttpUtils, handing
 * every outcome back through a UrlRequestCallBack. Most builders start a fresh HashMap with a
 * millisecond timeStamp, a nine-character random string, the current user id and the channel, then
 * add keys for one call. post() takes timeStamp and random back out, signs the rest into a header,
 * encrypts the remaining map as JSON into one mcontent form field, and decrypts the reply's
 * mcontent before JsonUtil turns it into a CallBackResult. The CallBackResult passed in is shared
 * state: post() parks some values in it so getPostMap can restore them when HttpDispath resends a
 * failed request.
 */
package com.tellevel.live.http;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tellevel.live.base.BaseActivity;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.GiftBean;
import com.tellevel.live.bean.SystemInfo;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.pay.Order;
import com.tellevel.live.util.AESCipher;
import com.tellevel.live.util.AESCipherforJiaMi;
import com.tellevel.live.util.JsonUtil;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.Utils;
import com.squareup.okhttp.Request;
import com.tencent.smtt.sdk.WebSettings;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Stateless helper with no fields; every member except checkNameAndValue is static, so the
 * builders can be called from anywhere without an instance.
 */
public class HttpUtil {

    /**
     * 获取请求接口地址
     *
     * @param url           接口的地址
     */
    public static String getUrl(int securityLevel, String url) {
        // A securityLevel of 0 selects getServerURL(true) and any other value selects
        // getServerURL(false); the path is joined by plain concatenation, so url must carry its
        // own leading separator, e.g. a base ending without a slash plus "/x" gives base/x.
        return getServerURL(securityLevel == 0) + url;
    }

    /**
     * 获取公共返回的TagMap
     */
    public static Map<String, String> getTagMap() {
        // Returns only the four keys shared by nearly every call; "" + the user id turns it into
        // text whatever type the application returns it as.
        Map<String, String> tagMap = new HashMap<String, String>();
        // timeStamp and random are not sent in the encrypted body: post() removes them and moves
        // them into the signed header instead.
        tagMap.put("timeStamp", System.currentTimeMillis() + "");
        tagMap.put("random", Utils.createRandomString(9));
        tagMap.put("userId", "" + MyApplication.getMyUserId());
        tagMap.put("channel", MyApplication.getMyChannel());
        return tagMap;
    }

    /**
     * Adds tuserId to the common keys; because of the "" + concatenation a null tuserId is sent as
     * the text "null", not left out.
     */
    public static Map<String, String> getOtherInfoMap(String tuserId) {
        Map<String, String> tagMap = new HashMap<String, String>();
        tagMap.put("timeStamp", System.currentTimeMillis() + "");
        tagMap.put("random", Utils.createRandomString(9));
        tagMap.put("userId", "" + MyApplication.getMyUserId());
        tagMap.put("tuserId", "" + tuserId);
        tagMap.put("channel", MyApplication.getMyChannel());
        return tagMap;
    }

    /**
     * price goes out as the decimal text of the int, e.g. 30 becomes "30".
     */
    public static Map<String, String> getPayWxMap(String tuserId, int price) {
        Map<String, String> tagMap = new HashMap<String, String>();
        tagMap.put("timeStamp", System.currentTimeMillis() + "");
        tagMap.put("random", Utils.createRandomString(9));
        tagMap.put("userId", "" + MyApplication.getMyUserId());
        tagMap.put("tuserId", "" + tuserId);
        tagMap.put("price", "" + price);
        tagMap.put("channel", MyApplication.getMyChannel());
        return tagMap;
    }

    /**
     * Both videoId and comment are concatenated with "", so a null comment is sent as the text
     * "null" rather than being omitted.
     */
    public static Map<String, String> getVideoCommentMap(String videoId, String comment) {
        Map<String, String> tagMap = new HashMap<String, String>();
        tagMap.put("timeStamp", System.currentTimeMillis() + "");
        tagMap.put("random", Utils.createRandomString(9));
        tagMap.put("userId", "" + MyApplication.getMyUserId());
        tagMap.put("channel", MyApplication.getMyChannel());
        tagMap.put("videoId", "" + videoId);
        tagMap.put("comment", "" + comment);
        return tagMap;
    }

    /**
     * Produces exactly the same key set as getGZMap: the common keys plus tuserId and cType as
     * text.
     */
    public static Map<String, String> getLhMap(String tuserId, int cType) {
        Map<String, String> tagMap = new HashMap<String, String>();
        tagMap.put("timeStamp", System.currentTimeMillis() + "");
        tagMap.put("random", Utils.createRandomString(9));
        tagMap.put("userId", "" + MyApplication.getMyUserId());
        tagMap.put("tuserId", "" + tuserId);
        tagMap.put("cType", "" + cType);
        tagMap.put("channel", MyApplication.getMyChannel());
        return tagMap;
    }

    /**
     * reason and remarks are each turned to text with "", so null values reach the server as
     * "null".
     */
    public static Map<String, String> getTipMap(String tuserId, String reason, String remarks) {
        Map<String, String> tagMap = new HashMap<String, String>();
        tagMap.put("timeStamp", System.currentTimeMillis() + "");
        tagMap.put("random", Utils.createRandomString(9));
        tagMap.put("userId", "" + MyApplication.getMyUserId());
        tagMap.put("tuserId", "" + tuserId);
        tagMap.put("channel", MyApplication.getMyChannel());
        tagMap.put("reason", "" + reason);
        tagMap.put("remarks", "" + remarks);
        return tagMap;
    }

    /**
     * Same keys as getLhMap; cType 0 is still sent as "0", as nothing here filters zero.
     */
    public static Map<String, String> getGZMap(String tuserId, int cType) {
        Map<String, String> tagMap = new HashMap<String, String>();
        tagMap.put("timeStamp", System.currentTimeMillis() + "");
        tagMap.put("random", Utils.createRandomString(9));
        tagMap.put("userId", "" + MyApplication.getMyUserId());
        tagMap.put("tuserId", "" + tuserId);
        tagMap.put("cType", "" + cType);
        tagMap.put("channel", MyApplication.getMyChannel());
        return tagMap;
    }

    /**
     * Unlike most builders, userId comes from the caller rather than from the application, so a
     * different account id can be supplied.
     */
    public static Map<String, String> getFindMap(int type, int page, String userId) {
        Map<String, String> tagMap = new HashMap<String, String>();
        tagMap.put("timeStamp", System.currentTimeMillis() + "");
        tagMap.put("random", Utils.createRandomString(9));
        tagMap.put("userId", "" + userId);
        tagMap.put("type", "" + type);
        tagMap.put("page", "" + page);
        tagMap.put("channel", MyApplication.getMyChannel());
        return tagMap;
    }

    /**
     * queryId is sent alongside the current user's own userId, so the server receives both ids.
     */
    public static Map<String, String> getPhotoVideoMap(int type, int page, String queryId) {
        Map<String, String> tagMap = new HashMap<String, String>();
        tagMap.put("timeStamp", System.currentTimeMillis() + "");
        tagMap.put("random", Utils.createRandomString(9));
        tagMap.put("queryId", "" + queryId);
        tagMap.put("type", "" + type);
        tagMap.put("page", "" + page);
        tagMap.put("userId", "" + MyApplication.getMyUserId());
        tagMap.put("channel", MyApplication.getMyChannel());
        return tagMap;
    }

    /**
     * page and type are sent as decimal text with no range check; a negative page is passed
     * through unchanged.
     */
    public static Map<String, String> getSpMap(int type, int page) {
        Map<String, String> tagMap = new HashMap<String, String>();
        tagMap.put("timeStamp", System.currentTimeMillis() + "");
        tagMap.put("random", Utils.createRandomString(9));
        tagMap.put("userId", "" + MyApplication.getMyUserId());
        tagMap.put("page", "" + page);
        tagMap.put("type", "" + type);
        tagMap.put("channel", MyApplication.getMyChannel());
        return tagMap;
    }

    /**
     * The videoUrl key matters to post(): for request action 10035 it is removed from the map
     * before signing and encryption and parked in result.obj, and getPostMap puts it back on a
     * resend.
     */
    public static Map<String, String> getVideoPayMap(String videoId, String videoUrl) {
        Map<String, String> tagMap = new HashMap<String, String>();
        tagMap.put("timeStamp", System.currentTimeMillis() + "");
        tagMap.put("random", Utils.createRandomString(9));
        tagMap.put("userId", "" + MyApplication.getMyUserId());
        tagMap.put("videoId", "" + videoId);
        tagMap.put("videoUrl", "" + videoUrl);
        tagMap.put("channel", MyApplication.getMyChannel());
        return tagMap;
    }

    /**
     * Carries only videoId beyond the common keys.
     */
    public static Map<String, String> getVideoWePayMap(String videoId, String extra) {
        Map<String, String> tagMap = new HashMap<String, String>();
        tagMap.put("timeStamp", System.currentTimeMillis() + "");
        tagMap.put("random", Utils.createRandomString(9));
        tagMap.put("userId", "" + MyApplication.getMyUserId());
        tagMap.put("videoId", "" + videoId);
        tagMap.put("channel", MyApplication.getMyChannel());
        return tagMap;
    }

    /**
     * Overload keyed by an int type; the other overload with the same name takes year and month
     * strings instead.
     */
    public static Map<String, String> getCallLogMap(int type) {
        Map<String, String> tagMap = new HashMap<String, String>();
        tagMap.put("timeStamp", System.currentTimeMillis() + "");
        tagMap.put("random", Utils.createRandomString(9));
        tagMap.put("userId", "" + MyApplication.getMyUserId());
        tagMap.put("type", "" + type);
        tagMap.put("channel", MyApplication.getMyChannel());
        return tagMap;
    }

    /**
     * year and month are stored as given, without "" concatenation, so a null here becomes a null
     * map value rather than the text "null".
     */
    public static Map<String, String> getCallLogMap(String year, String month) {
        Map<String, String> tagMap = new HashMap<String, String>();
        tagMap.put("timeStamp", System.currentTimeMillis() + "");
        tagMap.put("random", Utils.createRandomString(9));
        tagMap.put("userId", "" + MyApplication.getMyUserId());
        tagMap.put("channel", MyApplication.getMyChannel());
        tagMap.put("year", year);
        tagMap.put("month", month);
        return tagMap;
    }

    /**
     * Same shape as the year and month call log map, with the same null handling for both date
     * strings.
     */
    public static Map<String, String> getGiftLogMap(String year, String month) {
        Map<String, String> tagMap = new HashMap<String, String>();
        tagMap.put("timeStamp", System.currentTimeMillis() + "");
        tagMap.put("random", Utils.createRandomString(9));
        tagMap.put("userId", "" + MyApplication.getMyUserId());
        tagMap.put("channel", MyApplication.getMyChannel());
        tagMap.put("year", year);
        tagMap.put("month", month);
        return tagMap;
    }

    /**
     * videoId is a long here and is written as decimal text.
     */
    public static Map<String, String> getTokenDetail(long videoId) {
        Map<String, String> tokenMap = new HashMap<String, String>();
        tokenMap.put("timeStamp", System.currentTimeMillis() + "");
        tokenMap.put("random", Utils.createRandomString(9));
        tokenMap.put("userId", "" + MyApplication.getMyUserId());
        tokenMap.put("videoId", "" + videoId);
        tokenMap.put("channel", MyApplication.getMyChannel());
        return tokenMap;
    }

    /**
     * Carries no userId; productinterface is sent under the key mType as decimal text.
     */
    public static Map<String, String> getRegMap(String phone, String password, String userCode, int productinterface) {
        Map<String, String> regTagMap = new HashMap<String, String>();
        regTagMap.put("phone", phone);
        regTagMap.put("pwd", password);
        regTagMap.put("inviteCode", userCode);
        regTagMap.put("mType", productinterface + "");
        regTagMap.put("channel", MyApplication.getMyChannel());
        regTagMap.put("timeStamp", System.currentTimeMillis() + "");
        regTagMap.put("random", Utils.createRandomString(9));
        return regTagMap;
    }

    /**
     * phone and pwd are stored exactly as passed; encryption happens later inside post(), not
     * here.
     */
    public static Map<String, String> getLoginMap(String phone, String password) {
        Map<String, String> regTagMap = new HashMap<String, String>();
        regTagMap.put("timeStamp", System.currentTimeMillis() + "");
        regTagMap.put("random", Utils.createRandomString(9));
        regTagMap.put("phone", phone);
        regTagMap.put("pwd", password);
        regTagMap.put("channel", MyApplication.getMyChannel());
        return regTagMap;
    }

    /**
     * Reads the token from the activity's user object twice; a null token is sent as an empty
     * string, while getUser_2() itself has to return a non-null user.
     */
    public static Map<String, String> getAutoLoginMap(BaseActivity mActivity) {
        Map<String, String> autoLoginMap = new HashMap<String, String>();
        autoLoginMap.put("timeStamp", System.currentTimeMillis() + "");
        autoLoginMap.put("random", Utils.createRandomString(9));
        autoLoginMap.put("userId", "" + MyApplication.getMyUserId());
        autoLoginMap.put("channel", MyApplication.getMyChannel());
        autoLoginMap.put("token", mActivity.getUser_2().getToken() == null ? "" : mActivity.getUser_2().getToken());
        return autoLoginMap;
    }

    /**
     * 关于使用
     */
    public static Map<String, String> getAboutUsMap() {
        // Produces the same four common keys as getTagMap, with nothing added.
        Map<String, String> autoLoginMap = new HashMap<String, String>();
        autoLoginMap.put("timeStamp", System.currentTimeMillis() + "");
        autoLoginMap.put("random", Utils.createRandomString(9));
        autoLoginMap.put("userId", "" + MyApplication.getMyUserId());
        autoLoginMap.put("channel", MyApplication.getMyChannel());
        return autoLoginMap;
    }

    /**
     * Carries phone and channel but no userId.
     */
    public static Map<String, String> getAuthPhoneMap(String phone) {
        Map<String, String> authMap = new HashMap<String, String>();
        authMap.put("channel", MyApplication.getMyChannel());
        authMap.put("phone", phone);
        authMap.put("timeStamp", System.currentTimeMillis() + "");
        authMap.put("random", Utils.createRandomString(9));
        return authMap;
    }

    /**
     * Overload that also carries userId, taken from the caller rather than the application.
     */
    public static Map<String, String> getAuthPhoneMap(String userId, String phone) {
        Map<String, String> authMap = new HashMap<String, String>();
        authMap.put("channel", MyApplication.getMyChannel());
        authMap.put("userId", userId);
        authMap.put("phone", phone);
        authMap.put("timeStamp", System.currentTimeMillis() + "");
        authMap.put("random", Utils.createRandomString(9));
        return authMap;
    }

    /**
     * tuserId and uid are stored as given; type is converted with + "".
     */
    public static Map<String, String> getHeartbeatMap(String tuserId, String uid, int type) {
        Map<String, String> authMap = new HashMap<String, String>();
        authMap.put("userId", "" + MyApplication.getMyUserId());
        authMap.put("channel", MyApplication.getMyChannel());
        authMap.put("timeStamp", System.currentTimeMillis() + "");
        authMap.put("random", Utils.createRandomString(9));

        authMap.put("tuserId", tuserId);
        authMap.put("uid", uid);
        authMap.put("type", type + "");
        return authMap;
    }

    /**
     * Carries phone and newPwd with no userId.
     */
    public static Map<String, String> getFindPwdMap(String phone, String newPwd) {
        Map<String, String> findPwdMap = new HashMap<String, String>();
        findPwdMap.put("timeStamp", System.currentTimeMillis() + "");
        findPwdMap.put("random", Utils.createRandomString(9));
        findPwdMap.put("phone", phone);
        findPwdMap.put("newPwd", newPwd);
        findPwdMap.put("channel", MyApplication.getMyChannel());
        return findPwdMap;
    }


    /**
     * Base map copied with putAll by the feedback, evaluate, update-check, gift, tag-list and
     * live-state builders below.
     */
    public static Map<String, String> getCommonMap() {
        Map<String, String> updateUserMap = new HashMap<String, String>();
        updateUserMap.put("userId", "" + MyApplication.getMyUserId());
        updateUserMap.put("channel", MyApplication.getMyChannel());
        updateUserMap.put("timeStamp", System.currentTimeMillis() + "");
        updateUserMap.put("random", Utils.createRandomString(9));
        return updateUserMap;
    }

    /**
     * Same as getCommonMap with type appended as decimal text.
     */
    public static Map<String, String> getCommonMap(int type) {
        Map<String, String> updateUserMap = new HashMap<String, String>();
        updateUserMap.put("userId", "" + MyApplication.getMyUserId());
        updateUserMap.put("channel", MyApplication.getMyChannel());
        updateUserMap.put("timeStamp", System.currentTimeMillis() + "");
        updateUserMap.put("random", Utils.createRandomString(9));
        updateUserMap.put("type", type + "");
        return updateUserMap;
    }

    /**
     * 使用固定渠道号的公共参数
     */
    public static Map<String, String> getBuySignMap() {
        // Uses a fixed literal channel instead of MyApplication.getMyChannel(), so this request
        // reports the same channel in every build.
        Map<String, String> updateUserMap = new HashMap<String, String>();
        updateUserMap.put("userId", "" + MyApplication.getMyUserId());
        updateUserMap.put("channel", "JQOK4AF913UX");
        updateUserMap.put("timeStamp", System.currentTimeMillis() + "");
        updateUserMap.put("random", Utils.createRandomString(9));
        return updateUserMap;
    }

    /**
     * Same four keys as getCommonMap; builders such as getPayMap and getFansMap take the returned
     * map and add to it directly, which is safe because each call returns a new HashMap.
     */
    public static Map<String, String> getCommonMap2() {
        Map<String, String> commonMap = new HashMap<String, String>();
        commonMap.put("timeStamp", System.currentTimeMillis() + "");
        commonMap.put("random", Utils.createRandomString(9));
        commonMap.put("userId", "" + MyApplication.getMyUserId());
        commonMap.put("channel", MyApplication.getMyChannel());
        return commonMap;
    }

    /**
     * userId is taken from the argument and stored without conversion.
     */
    public static Map<String, String> getUserBalance(String userId) {
        Map<String, String> commonMap = new HashMap<String, String>();
        commonMap.put("timeStamp", System.currentTimeMillis() + "");
        commonMap.put("random", Utils.createRandomString(9));
        commonMap.put("userId", userId);
        commonMap.put("channel", MyApplication.getMyChannel());
        return commonMap;
    }

    /**
     * 获取黑名单列表
     */
    public static Map<String, String> getBlacklist() {
        // Carries no timeStamp or random, so post() finds neither key and signs and sends both as
        // empty strings.
        Map<String, String> updateUserMap = new HashMap<String, String>();
        updateUserMap.put("channel", MyApplication.getMyChannel());
        updateUserMap.put("userId", MyApplication.getMyUserId() + "");
        return updateUserMap;
    }

    /**
     * 支付
     */
    public static Map<String, String> getPayMap(Order info) {
        // Returns null for a null order, so callers must check the result before handing it to
        // post(), which reads the map straight away.
        if (info == null) return null;
        Map<String, String> payMap = getCommonMap2();
        payMap.put("type", info.getType());
        // member_type is the only order field converted with + ""; type, out_trade_no and
        // total_fee are stored as the order returns them.
        payMap.put("member_type", info.getMember_type() + "");
        payMap.put("out_trade_no", info.getOrderId());
        payMap.put("total_fee", info.getMoney());
        payMap.put("body", "充值");
        payMap.put("attach", "");
        // Replaces the timeStamp and random already set by getCommonMap2 with fresh values; body
        // is a fixed literal and attach is always empty.
        payMap.put("timeStamp", System.currentTimeMillis() + "");
        payMap.put("random", Utils.createRandomString(9));
        return payMap;
    }

    /**
     * 查询订单状态
     */
    public static Map<String, String> getQureyOraderMap(Order order) {
        // Same null rule as getPayMap; otherwise the common map plus orderId.
        if (order == null) return null;
        Map<String, String> qureyOraderMap = getCommonMap2();
        qureyOraderMap.put("orderId", order.getOrderId());
        return qureyOraderMap;
    }

    /**
     * 获取七牛提交数据的tagMap
     */
    public static Map<String, String> getQiNiuUploadPicMap(int type) {
        // Qiniu treats keys beginning with x: as custom upload variables; for type 2 the map holds
        // x:user, x:type, x:video_type "1" and x:channel, and for any other type only the first,
        // second and fourth.
        Map<String, String> tagMap = new HashMap<String, String>();
        tagMap.put("timeStamp", System.currentTimeMillis() + "");
        tagMap.put("random", Utils.createRandomString(9));
        tagMap.put("x:user", "" + MyApplication.getMyUserId());
        tagMap.put("x:type", "" + type);
        if (type == 2) {
            tagMap.put("x:video_type", "1");
        }
        tagMap.put("x:channel", MyApplication.getMyChannel());
        return tagMap;
    }

    /**
     * 获取七牛提交数据的tagMap
     */
    public static Map<String, String> getQiNiuUploadPicMap(String userID, int type, int p_type) {
        // Same as the single-argument version but with the user id supplied by the caller and an
        // extra x:p_type value.
        Map<String, String> tagMap = new HashMap<String, String>();
        tagMap.put("timeStamp", System.currentTimeMillis() + "");
        tagMap.put("random", Utils.createRandomString(9));
        tagMap.put("x:user", userID);
        tagMap.put("x:type", "" + type);
        tagMap.put("x:p_type", "" + p_type);
        if (type == 2) {
            tagMap.put("x:video_type", "1");
        }
        tagMap.put("x:channel", MyApplication.getMyChannel());
        return tagMap;
    }

    /**
     * 获取七牛提交数据的tagMap
     */
    public static Map<String, String> getQiNiuUploadVideoMap(int type) {
        // Always sets x:video_type to "2", where the picture builders set "1" and only for type 2.
        Map<String, String> tagMap = new HashMap<String, String>();
        tagMap.put("timeStamp", System.currentTimeMillis() + "");
        tagMap.put("random", Utils.createRandomString(9));
        tagMap.put("x:user", "" + MyApplication.getMyUserId());
        tagMap.put("x:type", "" + type);
        tagMap.put("x:video_type", "2");
        tagMap.put("x:channel", MyApplication.getMyChannel());
        return tagMap;
    }

    /**
     * price is included only when it is non-zero, so a price of 0 is never sent and the server
     * receives no price key in that case.
     */
    public static Map<String, String> getUpdatePriceMap(UserDo mUserDo) {
        Map<String, String> modifyMap = new HashMap<String, String>();
        modifyMap.put("userId", "" + mUserDo.getUserId());
        modifyMap.put("channel", MyApplication.getMyChannel());
        modifyMap.put("timeStamp", System.currentTimeMillis() + "");
        modifyMap.put("random", Utils.createRandomString(9));
        if (mUserDo != null && mUserDo.getPrice() != 0)
            modifyMap.put("price", "" + mUserDo.getPrice());
        return modifyMap;
    }

    /**
     * 修改个人资料的tagMap
     */
    public static Map<String, String> getUpdateUserMap(UserDo mUserDo) {
        // nick, sign and inviteCode are sent whenever non-null, even when empty; birthday and
        // height only when non-zero; wxId and tag only when non-null and non-empty, so a nick of
        // "" is sent while a wxId of "" is dropped.
        Map<String, String> modifyMap = new HashMap<String, String>();
        modifyMap.put("userId", "" + mUserDo.getUserId());
        modifyMap.put("channel", MyApplication.getMyChannel());
        modifyMap.put("timeStamp", System.currentTimeMillis() + "");
        modifyMap.put("random", Utils.createRandomString(9));
        if (mUserDo.getNick() != null) modifyMap.put("nick", mUserDo.getNick());
        if (mUserDo != null && mUserDo.getBirthday() != 0) modifyMap.put("birthday", mUserDo.getBirthday() + "");
        if (mUserDo != null && mUserDo.getHeight() != 0) modifyMap.put("height", "" + mUserDo.getHeight());
        if (mUserDo.getSign() != null) modifyMap.put("sign", mUserDo.getSign());
        if (mUserDo.getInviteCode() != null) modifyMap.put("inviteCode", mUserDo.getInviteCode());
        if (mUserDo.getWxId() != null && !"".equals(mUserDo.getWxId())) modifyMap.put("wxId", "" + mUserDo.getWxId());
        if (mUserDo.getTag() != null && !"".equals(mUserDo.getTag())) modifyMap.put("tag", "" + mUserDo.getTag());
        return modifyMap;
    }

    /**
     * 修改一唤请求的tagMap
     */
    public static Map<String, String> getUpdateInviteMap(UserDo mUserDo) {
        // The boolean invite flag is encoded as "1" for true and "0" for false.
        Map<String, String> modifyMap = new HashMap<String, String>();
        modifyMap.put("userId", "" + mUserDo.getUserId());
        modifyMap.put("channel", MyApplication.getMyChannel());
        modifyMap.put("timeStamp", System.currentTimeMillis() + "");
        modifyMap.put("random", Utils.createRandomString(9));
        modifyMap.put("invite", mUserDo.getInvite() ? "1" : "0");
        return modifyMap;
    }

    /**
     * 修改真实用户个人资料的tagMap
     */
    public static Map<String, String> getAuthUpdateUserMap(UserDo mUserDo) {
        // Unlike getUpdateUserMap, tag is sent whenever it is non-null even if empty, and isUser
        // is always added.
        Map<String, String> modifyMap = new HashMap<String, String>();
        modifyMap.put("userId", "" + mUserDo.getUserId());
        modifyMap.put("channel", MyApplication.getMyChannel());
        modifyMap.put("timeStamp", System.currentTimeMillis() + "");
        modifyMap.put("random", Utils.createRandomString(9));
        if (mUserDo.getNick() != null) modifyMap.put("nick", mUserDo.getNick());
        if (mUserDo.getAddress() != null) modifyMap.put("address", mUserDo.getAddress());
        if (mUserDo != null && mUserDo.getBirthday() != 0) modifyMap.put("birthday", mUserDo.getBirthday() + "");
        if (mUserDo != null && mUserDo.getHeight() != 0) modifyMap.put("height", "" + mUserDo.getHeight());
        if (mUserDo.getSign() != null) modifyMap.put("sign", mUserDo.getSign());
        if (mUserDo.getTag() != null) modifyMap.put("tag", "" + mUserDo.getTag());
        // u_heavy follows the same zero rule as birthday and height: 0 means the key is left out.
        if (mUserDo != null && mUserDo.getU_heavy() != 0) modifyMap.put("u_heavy", "" + mUserDo.getU_heavy());
        if (mUserDo.getU_star() != null) modifyMap.put("u_star", "" + mUserDo.getU_star());
        if (mUserDo.getU_skill() != null) modifyMap.put("u_skill", "" + mUserDo.getU_skill());
        if (mUserDo.getU_phone() != null) modifyMap.put("u_phone", "" + mUserDo.getU_phone());
        if (mUserDo.getInviteCode() != null) modifyMap.put("inviteCode", mUserDo.getInviteCode());
        // Only the part after the last slash is sent: "a/b/c.jpg" gives "c.jpg", and a cover with
        // no slash gives lastIndexOf -1, plus one is 0, so the whole string is kept.
        if (mUserDo.getCover() != null) modifyMap.put("cover", mUserDo.getCover().substring(mUserDo.getCover().lastIndexOf("/") + 1));
        if (mUserDo != null) modifyMap.put("isUser", "" + mUserDo.getIsUser());
        return modifyMap;
    }

    /**
     * 用户修改封面
     */
    public static Map<String, String> getCoverUpdateUserMap(UserDo mUserDo) {
        // Trims the cover the same way as getAuthUpdateUserMap and always adds u_check "1".
        Map<String, String> modifyMap = new HashMap<String, String>();
        modifyMap.put("userId", "" + mUserDo.getUserId());
        modifyMap.put("channel", MyApplication.getMyChannel());
        modifyMap.put("timeStamp", System.currentTimeMillis() + "");
        modifyMap.put("random", Utils.createRandomString(9));
        if (mUserDo.getCover() != null)
            modifyMap.put("cover", mUserDo.getCover().substring(mUserDo.getCover().lastIndexOf("/") + 1));
        if (mUserDo != null) modifyMap.put("u_check", "1");
        return modifyMap;
    }

    /**
     * 修改个人资料的tagMap
     */
    public static Map<String, String> getUpdateUserMap(String picUrl) {
        // Sends picUrl whole, without the last-slash trimming the cover builders above apply.
        Map<String, String> modifyMap = new HashMap<String, String>();
        modifyMap.put("userId", "" + MyApplication.getMyUserId());
        modifyMap.put("channel", MyApplication.getMyChannel());
        modifyMap.put("timeStamp", System.currentTimeMillis() + "");
        modifyMap.put("random", Utils.createRandomString(9));
        modifyMap.put("cover", picUrl);
        return modifyMap;
    }

    /**
     * videoId and description are stored exactly as passed.
     */
    public static Map<String, String> getVideoDes(String videoId, String description) {
        Map<String, String> modifyMap = new HashMap<String, String>();
        modifyMap.put("userId", "" + MyApplication.getMyUserId());
        modifyMap.put("channel", MyApplication.getMyChannel());
        modifyMap.put("timeStamp", System.currentTimeMillis() + "");
        modifyMap.put("random", Utils.createRandomString(9));
        modifyMap.put("videoId", videoId);
        modifyMap.put("description", description);
        return modifyMap;
    }

    /**
     * Argument names differ from the keys: realName goes to account_name, cardId to bank_account,
     * bankName to bank_name, phone to contact_way and pwd to cash_money.
     */
    public static Map<String, String> getBingBankMap(String realName, String cardId, String bankName, String phone, String pwd) {
        Map<String, String> addBankMap = new HashMap<String, String>();
        addBankMap.put("timeStamp", System.currentTimeMillis() + "");
        addBankMap.put("random", Utils.createRandomString(9));
        addBankMap.put("userId", "" + MyApplication.getMyUserId());
        addBankMap.put("channel", MyApplication.getMyChannel());
        addBankMap.put("account_name", realName);
        addBankMap.put("bank_account", cardId);
        addBankMap.put("bank_name", bankName);
        addBankMap.put("contact_way", phone);
        addBankMap.put("cash_money", pwd);
        return addBankMap;
    }

    /**
     * 网络请求参数
     */
    public static Map<String, String> getVerifyBankMap(String cardNo) {
        // Carries none of the common keys, matching verifyBank, which posts its params in plain
        // form with no headers, signature or encryption.
        Map<String, String> params = new HashMap<>();
        params.put("_input_charset", "utf-8");
        params.put("cardNo", cardNo);
        params.put("cardBinCheck", "true");
        return params;
    }


    /**
     * putAll copies a fresh common map, then content is added under its own key.
     */
    public static Map<String, String> getFeedbackMap(String feedbackEt) {
        Map<String, String> params = new HashMap<>();
        params.putAll(getCommonMap());
        params.put("content", feedbackEt);
        return params;
    }

    /**
     * pagesize is sent under the key pageSize, with capital S.
     */
    public static Map<String, String> getAllEvaluateMap(int page, int pagesize, String searchId) {
        Map<String, String> params = new HashMap<>();
        params.putAll(getCommonMap());
        params.put("page", page + "");
        params.put("pageSize", pagesize + "");
        params.put("searchId", searchId);
        return params;
    }

    /**
     * versionCode is sent under the key version.
     */
    public static Map<String, String> getCheckUpdateMap(String versionCode) {
        Map<String, String> params = new HashMap<>();
        params.putAll(getCommonMap());
        params.put("version", versionCode);
        return params;
    }

    /**
     * count is always "1", and the giftCount argument is sent under type; for giftCount 5 the map
     * holds count "1" and type "5".
     */
    public static Map<String, String> getBuyGiftMap(String tuserId, GiftBean giftBean, int giftCount) {
        Map<String, String> params = new HashMap<>();
        params.putAll(getCommonMap());
        params.put("tuserId", tuserId);
        params.put("giftId", giftBean.getId() + "");
        params.put("count", "1");
        params.put("price", giftBean.getPrice() + "");
        params.put("type", giftCount + "");
        return params;
    }

    public static Map<String, String> getTagList(int xingbie, int liveType) {
        // Only 1 maps to sex_type "1"; any other value, including 0 and 2, maps to "2".
        String sexType = xingbie == 1 ? "1" : "2";

        Map<String, String> params = new HashMap<>();
        params.putAll(getCommonMap());
        params.put("type", liveType + "");
        params.put("sex_type", sexType);
        return params;
    }

    /**
     * Argument names cross over: the userId argument is sent as tuserId and the tuserId argument
     * as uid, while userId in the map stays the current user from getCommonMap.
     */
    public static Map<String, String> getEvaluateMap(String userId, String tuserId, int starnum, String contentTag, String tagnums, int cType) {
        Map<String, String> params = new HashMap<>();
        params.putAll(getCommonMap());
        params.put("tuserId", userId);
        params.put("uid", tuserId + "");
        params.put("star", starnum + "");
        params.put("contentTag", contentTag + "");
        params.put("tags", tagnums + "");
        params.put("c_type", cType + "");
        return params;
    }

    /**
     * The userId argument is sent as uid and liveState as type.
     */
    public static Map<String, String> uploadZhiboState(String tuserId, String userId, int liveState) {
        Map<String, String> params = new HashMap<>();
        params.putAll(getCommonMap());
        params.put("tuserId", tuserId);
        params.put("uid", userId + "");
        params.put("type", liveState + "");
        return params;
    }

    /**
     * app小助手提交错误参数
     */
    public static Map<String, String> getSentWarnMap(String app_version, String phone_version, String phone_model) {
        // platform is fixed at "2" and warnintTime is the current time in milliseconds; action,
        // object, result, subject and context are always sent empty.
        Map<String, String> params = new HashMap<>();
        params.putAll(getCommonMap());
        params.put("app_version", app_version + "");
        params.put("phone_version", phone_version + "");
        params.put("phone_model", phone_model + "");
        params.put("platform", "2");
        params.put("warnintTime", System.currentTimeMillis() + "");
        params.put("action", "");
        params.put("object", "");
        params.put("result", "");
        params.put("subject", "");
        params.put("context", "");

        return params;
    }

    public static Map<String, String> getInitMap() {
        // Carries no userId; when the application has no SystemInfo yet, only timeStamp, random
        // and channel are returned.
        SystemInfo mSystemInfo = MyApplication.getInstance().getSystemInfo();
        Map<String, String> loginTagMap = new HashMap<String, String>();
        loginTagMap.put("timeStamp", System.currentTimeMillis() + "");
        loginTagMap.put("random", Utils.createRandomString(9));
        loginTagMap.put("channel", MyApplication.getMyChannel());
        if (mSystemInfo != null) {
            loginTagMap.put("app_package", mSystemInfo.packageName);
            loginTagMap.put("app_name", mSystemInfo.appname);
            loginTagMap.put("app_version", mSystemInfo.appversion);
            loginTagMap.put("mobile_apn", mSystemInfo.mobile_apn);
            loginTagMap.put("mobile_brand", mSystemInfo.mobile_brand);
            loginTagMap.put("mobile_model", mSystemInfo.mobile_model);
            loginTagMap.put("imei", mSystemInfo.imei);
            loginTagMap.put("imsi", mSystemInfo.imsi);
            loginTagMap.put("lac", mSystemInfo.lac);
            loginTagMap.put("mac", mSystemInfo.mac);
            loginTagMap.put("net", mSystemInfo.net);
            loginTagMap.put("os", mSystemInfo.os);
            loginTagMap.put("os_version", mSystemInfo.os_version);
            loginTagMap.put("ua", mSystemInfo.ua);
            loginTagMap.put("screen", mSystemInfo.screen);
            loginTagMap.put("iccid", mSystemInfo.iccid);
        }
        return loginTagMap;
    }

    /**
     * Builds the map from the caller's values only, without reading the application's user id; age
     * is converted with "".
     */
    public static Map<String, String> getAuthLoginMap(String userName, String uId, int loginType, int age, String photoUrl, String sex) {
        Map<String, String> params = new HashMap<>();
        params.put("channel", MyApplication.getMyChannel());
        params.put("nick", userName);
        params.put("userId", uId);
        params.put("type", loginType + "");
        params.put("age", "" + age);
        params.put("face", photoUrl);
        params.put("sex", sex);
        params.put("timeStamp", System.currentTimeMillis() + "");
        params.put("random", Utils.createRandomString(9));
        return params;
    }

    /**
     * Adds id and type to the common map.
     */
    public static Map<String, String> getDeleteResourceMap(String resourceId, int type) {
        Map<String, String> params = getCommonMap2();
        params.put("id", resourceId);
        params.put("type", type + "");
        return params;
    }

    /**
     * 设置个人视频
     */
    public static Map<String, String> getSetVideoFaceMap(String mURL, String key) {
        // The URL goes under video_url and the key argument under video_id.
        Map<String, String> params = getCommonMap2();
        params.put("video_url", mURL);
        params.put("video_id", key);
        return params;
    }

    /**
     * 获取视频的评论
     */
    public static Map<String, String> getVideoCommentsMap(String videoId, int page, int pagesize) {
        // Common map plus videoId and paging as text.
        Map<String, String> params = getCommonMap2();
        params.put("videoId", videoId);
        params.put("page", page + "");
        params.put("pageSize", pagesize + "");
        return params;
    }

    /**
     * The Tuid argument is sent under imId with "" concatenation.
     */
    public static Map<String, String> getOtherInfoMapbyIMid(String Tuid) {
        Map<String, String> tagMap = new HashMap<String, String>();
        tagMap.put("timeStamp", System.currentTimeMillis() + "");
        tagMap.put("random", Utils.createRandomString(9));
        tagMap.put("userId", "" + MyApplication.getMyUserId());
        tagMap.put("imId", "" + Tuid);
        tagMap.put("channel", MyApplication.getMyChannel());
        return tagMap;
    }

    /**
     * version is the caller's sensitiveVersion as decimal text.
     */
    public static Map<String, String> getSensitiveDatabaseMap(int sensitiveVersion) {
        Map<String, String> params = new HashMap<>();
        params.put("timeStamp", System.currentTimeMillis() + "");
        params.put("random", Utils.createRandomString(9));
        params.put("userId", "" + MyApplication.getMyUserId());
        params.put("version", sensitiveVersion + "");
        params.put("channel", MyApplication.getMyChannel());
        return params;
    }

    /**
     * Same four common keys as getTagMap.
     */
    public static Map<String, String> getCallCustomerMap() {
        Map<String, String> tagMap = new HashMap<String, String>();
        tagMap.put("timeStamp", System.currentTimeMillis() + "");
        tagMap.put("random", Utils.createRandomString(9));
        tagMap.put("userId", "" + MyApplication.getMyUserId());
        tagMap.put("channel", MyApplication.getMyChannel());
        return tagMap;
    }

    /**
     * Reads userId and channel from PropertiesUtil instead of MyApplication, defaulting to "-1"
     * and "" when the stored values are absent.
     */
    public static Map<String, String> getSearchDataMap(String key) {
        Map<String, String> tagMap = new HashMap<String, String>();
        tagMap.put("timeStamp", System.currentTimeMillis() + "");
        tagMap.put("random", Utils.createRandomString(9));
        tagMap.put("userId", "" + PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.MYUSID, "-1"));
        tagMap.put("keyword", key);
        tagMap.put("channel", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.MYCHANNEL, ""));
        return tagMap;
    }

    /**
     * Common map plus page as decimal text.
     */
    public static Map<String, String> getFansMap(int page) {
        Map<String, String> params = getCommonMap2();
        params.put("page", page + "");
        return params;
    }

    /**
     * get请求
     */
    public static String get(final String url, final UrlRequestCallBack urlRequestCallBack, final CallBackResult result) {
        // Plain GET with the unsigned header from getHeader() and a 15000 ms connect timeout; the
        // reply text goes to JsonUtil without any decryption step.
        OkHttpUtils.get().url(url).headers(getHeader()).build().connTimeOut(15000).execute(new StringCallback() {

            @Override
            public void onError(Request request, Exception e) {
                // http请求失败
                result.tag = -1;//-1:网络问题
                // On failure the shared result is marked tag -1 and code false before
                // urlRequestException is called.
                result.url = url;
                result.code = false;
                urlRequestCallBack.urlRequestException(result);
                Mlog.e("httpUtil", "onError e = " + e.getMessage());
            }

            @Override
            public void onResponse(String json) {
                CallBackResult curresult = JsonUtil.getResult(result, result.request_action, json);
                urlRequestCallBack.urlRequestEnd(curresult);
            }

        });
        // The response arrives later on the callback, so the returned string is always empty.
        return "";
    }

    /**
     * post请求
     */

    public static String postByString(final String url, String content, final UrlRequestCallBack urlRequestCallBack, final CallBackResult result) {
        // Same flow as get() but posts content as the raw request body.
        OkHttpUtils.postString().url(url).headers(getHeader()).content(content).build().connTimeOut(15000).execute(new StringCallback() {

            @Override
            public void onError(Request request, Exception e) {
                // http请求失败
                result.tag = -1;//-1:网络问题
                result.url = url;
                result.code = false;
                urlRequestCallBack.urlRequestException(result);
                Mlog.e("httpUtil", "onError e = " + e.getMessage());
            }

            @Override
            public void onResponse(String json) {
                CallBackResult curresult = JsonUtil.getResult(result, result.request_action, json);
                urlRequestCallBack.urlRequestEnd(curresult);
            }

        });
        return "";
    }

    public static String post(final Context context, final String url, final Map<String, String> maps, final UrlRequestCallBack urlRequestCallBack, final CallBackResult result) {
        // timeStamp and random are removed so they stay out of the signed map and the JSON body; a
        // missing key yields an empty string that still reaches the header.
        String random = maps.containsKey("random") ? maps.remove("random") : "";
        String timeStamp = maps.containsKey("timeStamp") ? maps.remove("timeStamp") : "";
        // For action 10035 the videoUrl is removed from the map and kept in result.obj, so it is
        // neither signed nor sent; getPostMap reads it back for a resend.
        if (result.request_action == 10035 && maps.containsKey("videoUrl")) {
            result.obj = maps.remove("videoUrl");
        }
        // For actions 10007, 10011, 10015 and 10019 the type value is copied into result.tag but
        // left in the map; a type that is not numeric after trimming makes parseInt throw out of
        // post().
        if ((result.request_action == 10007
                || result.request_action == 10011 || result.request_action == 10015
                || result.request_action == 10019) && maps.containsKey("type")) {
            result.tag = Integer.parseInt(maps.get("type").trim());
        }


        String signature = "";
        try {
            // The signature covers timeStamp, random and the remaining map; if signing throws, the
            // error is logged and the request still goes out with an empty signature.
            signature = AESCipher.getInstance().encrypt(timeStamp, random, maps);
        } catch (Exception e) {
            Mlog.e("Exception", "e.getStackTrace() = " + e.getStackTrace());
        }
        // 用json传递参数
        String json = JSON.toJSONString(maps);
        // 加密
        String mcontent = "";
        try {
            // The map is serialized by fastjson and encrypted with cipher instance 1; if
            // encryption throws, the caller gets urlRequestException and nothing is sent.
            mcontent = AESCipherforJiaMi.getInstance(1).encrypt1(json);
        } catch (Exception e) {
            e.printStackTrace();
            urlRequestCallBack.urlRequestException(result);
            return "";
        }
        Map<String, String> mParams = new HashMap<>();
        // The form body has just two fields: the encrypted mcontent and the app version under
        // mversion.
        mParams.put("mcontent", mcontent);
        mParams.put("mversion", Utils.getAppVersion(MyApplication.getContext()));

        Mlog.e("httpUtil", "mcontent = " + mcontent);
        Mlog.e("httpUtil", "mversion = " + mParams.get("mversion"));
        Mlog.e("httpUtil", "sign = " + signature);

        // The same callback serves both the file and the plain branch below.
        StringCallback mStringCallback = new StringCallback() {

            @Override
            public void onError(Request request, Exception e) {
                // http请求失败
                result.url = url;
                // A resend happens only when the two server addresses differ and this url began
                // with the first; it goes through HttpDispath with getPostMap restoring the
                // removed keys, which works because maps is the same object post() edited.
                if (!getServerURL(true).equals(getServerURL(false)) && result.url.startsWith(getServerURL(true))) {
                    Log.e("net", "第一个域名不可以 就切换域名重新访问");
                    HttpDispath.getInstance().doHttpUtil(context, HttpUtil.getPostMap(maps, result), urlRequestCallBack,
                            result.request_action, 1, result.reFresh);
                } else {
                    // For the four type actions, tag keeps the type value set above instead of
                    // being overwritten with -1, so the callback can still see which type failed.
                    if (result.request_action != 10007
                            && result.request_action != 10011 && result.request_action != 10015
                            && result.request_action != 10019) {
                        result.tag = -1;//-1:网络问题
                    }
                    result.url = url;
                    result.code = false;
                    urlRequestCallBack.urlRequestException(result);
                }
                Mlog.e("httpUtil", "onError e = " + e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                Mlog.e("httpUtil", "response= " + response);
                JSONObject britf;
                try {
                    // The reply must be a JSON object with an mcontent key; a parse error, a null
                    // object or a missing key each end in urlRequestException with the result
                    // unchanged.
                    britf = JSON.parseObject(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    urlRequestCallBack.urlRequestException(result);
                    return;
                }
                if (britf == null) {
                    urlRequestCallBack.urlRequestException(result);
                    return;
                }
                if (!britf.containsKey("mcontent")) {
                    urlRequestCallBack.urlRequestException(result);
                    return;
                }
                String mcontent = britf.getString("mcontent");
                try {
                    // Decrypted with the same cipher instance used for the request; a decryption
                    // or JsonUtil failure is also reported through urlRequestException.
                    String jsresult = AESCipherforJiaMi.getInstance(1).decrypt(mcontent);
                    Mlog.e("httpUtil", "请求的url= " + url);
                    Mlog.e("httpUtil", "jsresult = " + jsresult);
                    CallBackResult curresult = JsonUtil.getResult(result, result.request_action, jsresult);
                    urlRequestCallBack.urlRequestEnd(curresult);
                } catch (Exception e) {
                    e.printStackTrace();
                    urlRequestCallBack.urlRequestException(result);
                }
            }

        };
        // When result.file is set the request becomes multipart, with the file under the part name
        // file and result.file_name as its name; otherwise it is a plain form post, both using the
        // signed header.
        if (result.file != null) {
            OkHttpUtils.post().addFile("file", result.file_name, result.file).url(url)
                    .headers(getHeader(timeStamp, random, signature)).params(mParams).build().connTimeOut(15000).execute(mStringCallback);
        } else {
            OkHttpUtils.post().url(url).headers(getHeader(timeStamp, random, signature)).params(mParams).build().connTimeOut(15000).execute(mStringCallback);
        }
        return "";
    }


    /**
     * 网络请求
     */
    public static void verifyBank(final String remote_url, Map<String, String> params, int request_action, final UrlRequestCallBack cb) {
        // Creates its own CallBackResult instead of taking one, filling request_action and url
        // before sending.
        final CallBackResult result = new CallBackResult();
        result.request_action = request_action;
        result.url = remote_url;
        OkHttpUtils.post().url(remote_url).params(params).build().connTimeOut(15000).execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // http请求失败
                result.tag = -1;//-1:网络问题
                result.url = remote_url;
                result.code = false;
                cb.urlRequestException(result);
                Mlog.e("httpUtil", "onError e = " + e.getMessage());
            }

            @Override
            public void onResponse(String json) {
                // Logs which thread runs the response handler.
                Mlog.e("HttpUtil", "Thread.currentThread() = " + Thread.currentThread());
                Mlog.e("httpUtil", "response = " + json);
                // The raw reply is stored in result.json and handed on unparsed, unlike get() and
                // post(), which run it through JsonUtil.
                result.json = json;
                cb.urlRequestEnd(result);
            }

        });
    }


    /**
     * 网络请求参数
     *
     * @param param 输入参数
     */
    public static Map<String, String> getPostMap(Map<String, String> param, CallBackResult result) {
        // Reverses what post() took out: for action 10035 the parked videoUrl goes back in, and
        // for the four type actions result.tag becomes type again, e.g. tag 3 gives type "3"; the
        // same param map is edited and returned.
        if (result.request_action == 10035 && result.obj != null) {
            param.put("videoUrl", (String) result.obj);
        }
        if (result.request_action == 10007
                || result.request_action == 10011 || result.request_action == 10015
                || result.request_action == 10019) {
            param.put("type", result.tag + "");
        }
        // Fresh timeStamp and random replace the old ones, so the resend is signed with new
        // values.
        param.put("timeStamp", System.currentTimeMillis() + "");
        param.put("random", Utils.createRandomString(9));
        return param;
    }


    /**
     * 网络请求头部
     */
    public static Map<String, String> getHeader(String timeStamp, String random, String signature) {
        // SystemInfo must be non-null here, as every device field is read from it directly; the
        // imei value is sent under the header name uuid.
        SystemInfo mSystemInfo = MyApplication.getInstance().getSystemInfo();
        Map<String, String> header = new HashMap<>();
        header.put("oband", "android");
        String mobile_model = mSystemInfo.mobile_model;
        header.put("mobile_model", mobile_model);

        String os_version = mSystemInfo.os_version;
        header.put("os_version", os_version);

        String net_mode = mSystemInfo.net_mode;
        header.put("net_mode", net_mode);

        String packageName = mSystemInfo.packageName;
        header.put("package", packageName);

        String imsi = mSystemInfo.imsi;
        header.put("imsi", imsi);

        String imei = mSystemInfo.imei;
        header.put("uuid", imei);

        String screen = mSystemInfo.screen;
        header.put("screen", screen);

        String iccid = mSystemInfo.iccid;
        header.put("iccid", iccid);

        String ua = mSystemInfo.ua;
        header.put("ua", ua);

        String lac = mSystemInfo.lac;
        header.put("lac", lac);

        String mac = mSystemInfo.mac;
        header.put("mac", mac);

        String mip = mSystemInfo.mip;
        header.put("mip", mip);
        // signature, timeStamp and random are the values post() produced, and may be empty strings
        // when they were missing or signing failed.
        header.put("signature", signature);
        header.put("timeStamp", timeStamp);
        header.put("random", random);
        header.put("device_token", PropertiesUtil.getInstance().getDevice_token());

        return header;
    }

    /**
     * Same device headers as the signed version without signature, timeStamp or random; get() and
     * postByString use this one.
     */
    public static Map<String, String> getHeader() {
        SystemInfo mSystemInfo = MyApplication.getInstance().getSystemInfo();
        Map<String, String> header = new HashMap<>();
        header.put("oband", "android");
        String mobile_model = mSystemInfo.mobile_model;
        header.put("mobile_model", mobile_model);

        String os_version = mSystemInfo.os_version;
        header.put("os_version", os_version);

        String net_mode = mSystemInfo.net_mode;
        header.put("net_mode", net_mode);

        String packageName = mSystemInfo.packageName;
        header.put("package", packageName);

        String imsi = mSystemInfo.imsi;
        header.put("imsi", imsi);

        String imei = mSystemInfo.imei;
        header.put("uuid", imei);

        String screen = mSystemInfo.screen;
        header.put("screen", screen);

        String iccid = mSystemInfo.iccid;
        header.put("iccid", iccid);

        String ua = mSystemInfo.ua;
        header.put("ua", ua);

        String lac = mSystemInfo.lac;
        header.put("lac", lac);

        String mac = mSystemInfo.mac;
        header.put("mac", mac);

        String mip = mSystemInfo.mip;
        header.put("mip", mip);
        header.put("device_token", PropertiesUtil.getInstance().getDevice_token());

        return header;
    }


    /**
     * Returns the user agent to use for this request.
     */
    private static String getUserAgent() {
        // On API 17 and above the default WebView user agent is used, falling back to the
        // http.agent system property if that call throws; older versions use the property
        // directly.
        String userAgent = "";
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(MyApplication.getContext());
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }


    /**
     * Checks a header pair: a null name or value throws NullPointerException, an empty name throws
     * IllegalArgumentException, and any character at or below 0x1f or at or above 0x7f throws with
     * its code and index, e.g. a\nb fails at index 1 with 0x0a; an empty value passes.
     */
    private void checkNameAndValue(String name, String value) {
        if (name == null) {
            throw new NullPointerException("name == null");
        }
        if (name.isEmpty()) {
            throw new IllegalArgumentException("name is empty");
        }
        for (int i = 0, length = name.length(); i < length; i++) {
            char c = name.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                throw new IllegalArgumentException(
                        String.format("Unexpected char %#04x at %d in header name: %s", (int) c, i, name));
            }
        }
        if (value == null) {
            throw new NullPointerException("value == null");
        }
        for (int i = 0, length = value.length(); i < length; i++) {
            char c = value.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                throw new IllegalArgumentException(
                        String.format("Unexpected char %#04x at %d in %s value: %s", (int) c, i, name, value));
            }
        }
    }

    /**
     * 获取服务器地址
     */
    public static String getServerURL(boolean isHigh) {
        // Both branches read the app.server.url system property with the same default, so the
        // result does not depend on isHigh and post()'s retry check compares two equal strings.
        if (isHigh) {
            return System.getProperty("app.server.url", "http://api.app.example");
        } else {

            return System.getProperty("app.server.url", "http://api.app.example");
        }

    }

    /**
     * Qiniu upload zone: a fixed zone at the qiniu.upload.url setting when set, else the automatic zone.
     */
    public static Zone getQiniuZone() {
        // When qiniu.upload.url is set, the one address is passed as both arguments to FixedZone;
        // otherwise the automatic zone is returned.
        String url = System.getProperty("qiniu.upload.url");
        return url == null ? Zone.httpAutoZone : new FixedZone(new ServiceAddress(url), new ServiceAddress(url));
    }

    public static String readAssert(final String mUrl, UrlRequestCallBack cb, CallBackResult callBackResult) {
        String result = "";
        return result;
    }

}
