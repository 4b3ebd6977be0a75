/*
 * Turns a numeric request code into a POST to a server path. doHttpUtil switches on the code and
 * calls one handler per code. Each handler builds its URL with HttpUtil.getUrl(country % 2, path),
 * logs it with Mlog.e, and passes the code, URL, callback, parameter map and an int flag to the
 * MarketSources object obtained for the given Context. The code handed to MarketSources is the
 * same number the switch matched, so one callback can tell its requests apart. The only shared
 * state is the lazily created singleton; handlers keep nothing between calls.
 */
package com.tellevel.live.http;

import android.content.Context;

import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Mlog;

import java.io.File;
import java.util.Map;

/**
 * Has no instance fields, so the single instance holds no per-request state. Each handler obtains
 * MarketSources through getInstance(context) on every call instead of keeping a reference.
 */
public class HttpDispath {

    /**
     * Null until the first getInstance call, then the one shared instance.
     */
    private static HttpDispath httpDisspath;

    /**
     * Private, so instances come only from getInstance.
     */
    private HttpDispath(){}

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static HttpDispath getInstance(){
        if (httpDisspath == null){
            httpDisspath = new HttpDispath();
        }
        return httpDisspath;
    }

    /**
     *异步请求接口
     * */
    public void doHttpUtil(Context context, Map<String, String> map, UrlRequestCallBack utilCallBack, int what, int country, int isUtilGoToLogin) {
        // The value of what selects both the handler and the request code forwarded to
        // MarketSources. A code with no case here, such as 10055 or 10058, falls to default and
        // returns without sending a request or calling the callback, so the caller gets no reply
        // at all.
        switch (what) {
            case 10001:
                // Login-family handlers take only country and set the flag themselves, so
                // isUtilGoToLogin from the caller has no effect on these cases.
                doLogin(context,map,utilCallBack,country);
                break;
            case 10002:
                // The callback comes before the map here because doGetTag declares them in that
                // order. The two types differ, so a swapped pair would not compile, unlike the two
                // int arguments.
                doGetTag(context,utilCallBack,map,country);
                break;
            case 10003:
                doRegister(context,map,utilCallBack,country);
                break;
            case 10004:
                doAuthPhone(context,map,utilCallBack,country);
                break;
            case 10005:
                doAutoLogin(context,map,utilCallBack,country);
                break;
            case 10006:
                doHeartbeat(context,map,utilCallBack,country);
                break;
            case 10007:
                // From this case on, several handlers forward isUtilGoToLogin unchanged instead of
                // fixing the flag.
                doFind(context,utilCallBack,map,isUtilGoToLogin,country);
                break;
            case 10008:
                doSP(context,utilCallBack,map,isUtilGoToLogin,country);
                break;
            case 10009:
                doMessage(context,utilCallBack,map,isUtilGoToLogin,country);
                break;
            case 10010:
                doFindPwd(context,map,utilCallBack,country);
                break;
            case 10011:
                doCallLog(context,utilCallBack,map,isUtilGoToLogin,country);
                break;
            case 10012:
                doQiNiuToken(context,map,utilCallBack,country);
                break;
            case 10013:
                doUpdateUser(context,map,utilCallBack,country);
                break;
            case 10014:
                doRegBase(context,map,utilCallBack,country);
                break;
            case 10015:
                doTokenLog(context,utilCallBack,map,isUtilGoToLogin,country);
                break;
            case 10016:
                doMyToken(context,utilCallBack,map,isUtilGoToLogin,country);
                break;
            case 10017:
                doTokenDetail(context,utilCallBack,map,isUtilGoToLogin,country);
                break;
            case 10018:
                doGetOtherInfo(context,utilCallBack,map,isUtilGoToLogin,country);
                break;
            case 10019:
                doGetPic(context,utilCallBack,map,isUtilGoToLogin,country);
                break;
            case 10020:
                doGZ(context,utilCallBack,map,isUtilGoToLogin,country);
                break;
            case 10021:
                doGetSettingPriceList(context,map,utilCallBack,country);
                break;
            case 10022:
                doGetPayList(context,map,utilCallBack,country);
                break;
            case 10023:
                doBindingBank(context,map,utilCallBack,country);
                break;
            case 10024:
                doFeedback(context,map,utilCallBack,country);
                break;
            case 10025:
                doMyIncome(context,map,utilCallBack,country);
                break;
            case 10026:
                doAllEvaluate(context,map,utilCallBack,isUtilGoToLogin,country);
                break;
            case 10027:
                doCheckUpdate(context,map,utilCallBack,country);
                break;
            case 10028:
                // doPay, doQureyOrder, doGiftList, doBuyGift, doLoginAuth and
                // doDeleteResourceOnServer set the flag to 1 rather than 0, and they also ignore
                // isUtilGoToLogin.
                doPay(context,map,utilCallBack,country);
                break;
            case 10029:
                doQureyOrder(context,map,utilCallBack,country);
                break;
            case 10030:
                doGetLH(context,utilCallBack,map,isUtilGoToLogin,country);
                break;
            case 10031:
                doRecommend(context,utilCallBack,map,isUtilGoToLogin,country);
                break;
            case 10032:
                doGiftList(context, map, utilCallBack, country);
                break;
            case 10033:
                doGetTip(context,utilCallBack, map,isUtilGoToLogin,country);
                break;
            case 10034:
                doLoginAuth(context,map,utilCallBack,country);
                break;
            case 10035:
                doVideoPay(context,utilCallBack,map,isUtilGoToLogin,country);
                break;
            case 10036:
                doBuyGift(context,map,utilCallBack,country);
                break;
            case 10037:
                doVideoWePay(context,utilCallBack,map,isUtilGoToLogin,country);
                break;
            case 10038:
                doDeleteResourceOnServer(context,map,utilCallBack,country);
                break;
            case 10039:
                doGetOtherInfobyIMId(context,utilCallBack,map,isUtilGoToLogin,country);
                break;
            case 10040:
                uploadZhiboState(context,utilCallBack,map,country);
                break;
            case 10041:
                // doInitUrl takes the callback before the map, like doGetTag, and sends flag 0.
                doInitUrl(context,utilCallBack,map,country);
                break;
            case 10042:
                getVideoComment(context,map,utilCallBack,isUtilGoToLogin,country);
                break;
            case 10043:
                doVideoComment(context,map,utilCallBack,isUtilGoToLogin,country);
                break;
            case 10044:
                doWethWX(context,map,utilCallBack,isUtilGoToLogin,country);
                break;
            case 10045:
                doPayWX(context,map,utilCallBack,isUtilGoToLogin,country);
                break;
            case 10046:
                getVideoIdInfor(context,map,utilCallBack,isUtilGoToLogin,country);
                break;
            case 10047:
                doEvaluateUrl(context,map,utilCallBack,country);
                break;
            case 10048:
                doTagListUrl(context,map,utilCallBack,country);
                break;
            case 10049:
                getVideoDes(context,map,utilCallBack,isUtilGoToLogin,country);
                break;
            case 10050:
                doSensitiveDatabase(context,map,utilCallBack,country);
                break;
            case 10051:
                doInviteFriendUrl(context,map,utilCallBack,country);
                break;
            case 10052:
                doSearchUserUrl(context,map,utilCallBack,country);
                break;
            // From here on the call sites list country before isUtilGoToLogin, the reverse of most
            // cases above, except 10056, 10057 and 10059, whose handlers take the flag first.
            case 10053:
                // country fills the handler's request parameter and isUtilGoToLogin fills flag.
                // Both are int, so the order in these calls is the only thing keeping them apart.
                doGetFans(context,map,utilCallBack,country,isUtilGoToLogin);
                break;
            case 10054:
                doGetAttention(context,map,utilCallBack,country,isUtilGoToLogin);
                break;
            case 10056:
                getAboutUs(context,map,utilCallBack,isUtilGoToLogin,country);
                break;
            case 10057:
                getAuthState(context,map,utilCallBack,isUtilGoToLogin,country);
                break;
            case 10059:
                doCallCustomer(context,map,utilCallBack,isUtilGoToLogin,country);
                break;
            case 10060:
                doGetBlacklist(context,map,utilCallBack,country,isUtilGoToLogin);
                break;
            case 10061:
                // doUpdatePrice sits among the flag-forwarding cases but takes only country and
                // sends flag 0.
                doUpdatePrice(context,map,utilCallBack,country);
                break;
            case 10062:
                doGetUserBalance(context,map,utilCallBack,country,isUtilGoToLogin);
                break;
            case 10063:
                doSetVideoFace(context,map,utilCallBack,country,isUtilGoToLogin);
                break;
            case 10064:
                doGetNotice(context,map,utilCallBack,country,isUtilGoToLogin);
                break;
            case 10065:
                doAutoCheckState(context,map,utilCallBack,country,isUtilGoToLogin);
                break;
            case 10066:
                doGetOneOnline(context,map,utilCallBack,country,isUtilGoToLogin);
                break;
            case 10067:
                doGetGiftLog(context,map,utilCallBack,country,isUtilGoToLogin);
                break;
            case 10068:
                doGetNewCallLog(context,map,utilCallBack,country,isUtilGoToLogin);
                break;
            case 10069:
                doCutPictureLimit(context,map,utilCallBack,country,isUtilGoToLogin);
                break;
            case 10070:
                // doChatMobile also takes only country, so isUtilGoToLogin is dropped for code
                // 10070.
                doChatMobile(context,map,utilCallBack,country);
                break;
            case 10071:
                doSignDetailList(context,map,utilCallBack,country,isUtilGoToLogin);
                break;
            case 10072:
                doDateSign(context,map,utilCallBack,country,isUtilGoToLogin);
                break;
            case 10073:
                doDateSignState(context,map,utilCallBack,country,isUtilGoToLogin);
                break;
            case 10074:
                doDateSignOver(context,map,utilCallBack,country,isUtilGoToLogin);
                break;
            case 10075:
                doCuspayOrder(context,map,utilCallBack,country,isUtilGoToLogin);
                break;
            // Unknown codes end here silently. No error is raised and the callback is not invoked.
            default:
            	break;
        }
    }

    /**
     * A separate entry for a request that carries a file. It matches only 10058, and every other
     * code is ignored in the same way the first overload ignores 10058.
     */
    public void doHttpUtil(Context context, Map<String, String> map, UrlRequestCallBack utilCallBack, int what,
                           int country, int isUtilGoToLogin, File file, String path) {
        switch (what) {
            case 10058:
                // country and isUtilGoToLogin fill doSendWarn's request and flag parameters in
                // that order. The path argument arrives there as fileName.
                doSendWarn(context,map,utilCallBack,country,isUtilGoToLogin,file,path);
                break;
            default:
            	break;
        }
    }

    /**
     * Takes the flag before country, which is why the 10059 case passes isUtilGoToLogin first.
     */
    private void doCallCustomer(Context context, Map<String, String> map, UrlRequestCallBack utilCallBack, int isUtilGoToLogin, int country) {
        // For non-negative country the remainder is 0 or 1, so 7 becomes 1 and 12 becomes 0. Under
        // Java's remainder a negative odd value such as -3 yields -1, which is what getUrl then
        // receives.
        String url = HttpUtil.getUrl(country % 2, "/api/user/askCustomer");
        Mlog.e("doCallCustomer", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10059, url, utilCallBack, map, isUtilGoToLogin);
    }

    /**
     * flag is the caller's isUtilGoToLogin and request is country, in the order the 10057 case
     * supplies them. The flag reaches getUrlPost unchanged.
     */
    private void getAuthState(Context context, Map<String, String> map,UrlRequestCallBack cb,int flag,int request){
        String url = HttpUtil.getUrl(request%2, "/api/user/auth/state");
        Mlog.e("getAuthState", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10057, url, cb, map, flag);
    }

    /**
     * Same shape as getAuthState but for code 10056. Its two int parameters are kept apart only by
     * the argument order in the switch.
     */
    private void getAboutUs(Context context, Map<String, String> map, UrlRequestCallBack cb, int flag,int request){
        String url = HttpUtil.getUrl(request%2, "/api/sys/aboutUs");
        Mlog.e("getAboutUs", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10056, url, cb, map, flag);
    }

    /**
     * Reached through code 10049 and forwards the caller's flag to the video update path.
     */
    private void getVideoDes(Context context, Map<String, String> map,UrlRequestCallBack cb,int flag,int request){
        String url = HttpUtil.getUrl(request%2, "/api/video/update");
        Mlog.e("doLogin", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10049, url, cb, map, flag);//视频
    }

    /**
     * Reached through code 10046 and forwards the caller's flag.
     */
    private void getVideoIdInfor(Context context, Map<String, String> map,UrlRequestCallBack cb,int flag,int request){
        String url = HttpUtil.getUrl(request%2, "/api/video/get");
        Mlog.e("doLogin", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10046, url, cb, map, flag);//视频
    }

    /**
     * Posts to the comment list path under 10042, with the flag before country as the 10042 case
     * supplies them.
     */
    private void getVideoComment(Context context, Map<String, String> map,UrlRequestCallBack cb,int flag,int request){
        String url = HttpUtil.getUrl(request%2, "/api/video/listComment");
        Mlog.e("doLogin", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10042, url, cb, map, flag);//视频
    }

    /**
     * Posts a comment under 10043 and forwards the flag. It takes the same argument order as
     * getVideoComment.
     */
    private void doVideoComment(Context context, Map<String, String> map,UrlRequestCallBack cb,int flag,int request){
        String url = HttpUtil.getUrl(request%2, "/api/video/comment");
        Mlog.e("doLogin", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10043, url, cb, map, flag);//视频
    }

    /**
     * Code 10044 and the caller's flag go to the wx state check path.
     */
    private void doWethWX(Context context, Map<String, String> map,UrlRequestCallBack cb,int flag,int request){
        String url = HttpUtil.getUrl(request%2, "/api/user/check/wx/state");
        Mlog.e("doLogin", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10044, url, cb, map, flag);//视频
    }

    /**
     * Code 10045 and the caller's flag go to the wx deduct path.
     */
    private void doPayWX(Context context, Map<String, String> map,UrlRequestCallBack cb,int flag,int request){
        String url = HttpUtil.getUrl(request%2, "/api/user/check/wx/deduct");
        Mlog.e("doLogin", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10045, url, cb, map, flag);//视频
    }

    /**
     * Public, so it can be called directly without doHttpUtil. The last argument to getUrlPost is
     * fixed at 0, so isUtilGoToLogin never reaches this request.
     */
    public void doLogin(Context context, Map<String, String> map,UrlRequestCallBack cb,int request){
        String url = HttpUtil.getUrl(request%2, "/api/user/login");
        Mlog.e("doLogin", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10001, url, cb, map,0);
    }

    /**
     * The flag is fixed at 0, as in doLogin. The request goes out under 10003, the code the switch
     * matched.
     */
    public void doRegister(Context context, Map<String, String> map,UrlRequestCallBack cb,int request){
        String url = HttpUtil.getUrl(request%2, "/api/user/reg");
        Mlog.e("doRegister", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10003, url, cb, map,0);
    }

    /**
     * Dispatched from 10014 rather than next to 10003. The flag is fixed at 0.
     */
    public void doRegBase(Context context, Map<String, String> map,UrlRequestCallBack cb,int request){
        String url = HttpUtil.getUrl(request%2, "/api/user/regBase");
        Mlog.e("doRegBase", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10014, url, cb, map,0);
    }

    /**
     * Code 10004 with flag 0. The map is handed on as given, because nothing in this class reads
     * or adds entries.
     */
    public void doAuthPhone(Context context, Map<String, String> map,UrlRequestCallBack cb,int request){
        String url = HttpUtil.getUrl(request%2, "/api/user/authPhone");
        Mlog.e("doAuthPhone", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10004, url, cb, map,0);
    }
    /**
     * Dispatched from 10070, among the later cases, yet it takes no flag and sends 0.
     */
    public void doChatMobile(Context context, Map<String, String> map,UrlRequestCallBack cb,int request){
        String url = HttpUtil.getUrl(request%2, "/api/user/chatMobile");
        Mlog.e("doChatMobile", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10070, url, cb, map,0);
    }
    /**
     * Code 10005 with flag 0. Like the other login-family handlers, it ignores the caller's
     * isUtilGoToLogin.
     */
    public void doAutoLogin(Context context, Map<String, String> map,UrlRequestCallBack cb,int request){
        String url = HttpUtil.getUrl(request%2, "/api/user/autoLogin");
        Mlog.e("doAutoLogin", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10005, url, cb, map,0);
    }

    /**
     * Takes the callback before the map, the reverse of doLogin. The 10002 case follows that
     * order, and the flag is fixed at 0.
     */
    public void doGetTag(Context context,UrlRequestCallBack cb,Map<String, String> map,int request){
        String url = HttpUtil.getUrl(request % 2, "/api/user/showTag");
        Mlog.e("doGetTag", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10002, url, cb, map,0);
    }

    /**
     * Passes the caller's isUtilGoToLogin through unchanged under code 10007. Its parameter order
     * is callback, map, flag, then country.
     */
    public void doFind(Context context,UrlRequestCallBack cb,Map<String, String> map,int isUtilGoToLogin,int request){
        String url = HttpUtil.getUrl(request % 2, "/api/user/find");
        Mlog.e("doFind", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10007, url, cb, map, isUtilGoToLogin);
    }
    /**
     * Same argument order as doFind, but it posts under code 10031 to the recommend path.
     */
    public void doRecommend(Context context,UrlRequestCallBack cb,Map<String, String> map,int isUtilGoToLogin,int request){
        String url = HttpUtil.getUrl(request % 2, "/api/user/recommend");
        Mlog.e("doFind", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10031, url, cb, map, isUtilGoToLogin);
    }
    /**
     * Chat list request under 10009, forwarding the caller's flag.
     */
    public void doMessage(Context context,UrlRequestCallBack cb,Map<String, String> map,int isUtilGoToLogin,int request){
        String url = HttpUtil.getUrl(request % 2, "/api/sns/chatList");
        Mlog.e("doMessage", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10009, url, cb, map, isUtilGoToLogin);
    }
    /**
     * Video list request under 10008, forwarding the flag.
     */
    public void doSP(Context context,UrlRequestCallBack cb,Map<String, String> map,int isUtilGoToLogin,int request){
        String url = HttpUtil.getUrl(request % 2, "/api/video/list");
        Mlog.e("doSP", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10008, url, cb, map, isUtilGoToLogin);
    }

    /**
     * Deduct-balance request under 10035. It forwards the caller's flag, unlike doPay, which fixes
     * the flag at 1.
     */
    public void doVideoPay(Context context,UrlRequestCallBack cb,Map<String, String> map,int isUtilGoToLogin,int request){
        String url = HttpUtil.getUrl(request % 2, "/api/video/deductBalance");
        Mlog.e("doSP", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10035, url, cb, map, isUtilGoToLogin);
    }
    /**
     * Pay-state query under 10037, forwarding the caller's flag.
     */
    public void doVideoWePay(Context context,UrlRequestCallBack cb,Map<String, String> map,int isUtilGoToLogin,int request){
        String url = HttpUtil.getUrl(request % 2, "/api/video/payState");
        Mlog.e("doSP", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10037, url, cb, map, isUtilGoToLogin);
    }
    /**
     * Call log request under 10011. doGetNewCallLog posts to a different path under 10068 and
     * takes country before the flag.
     */
    public void doCallLog(Context context,UrlRequestCallBack cb,Map<String, String> map,int isUtilGoToLogin,int request){
        String url = HttpUtil.getUrl(request % 2, "/api/sns/callLog");
        Mlog.e("doGetTag", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10011, url, cb, map, isUtilGoToLogin);
    }

    /**
     * Play log request under code 10015, forwarding the caller's flag.
     */
    public void doTokenLog(Context context,UrlRequestCallBack cb,Map<String, String> map,int isUtilGoToLogin,int request){
        String url = HttpUtil.getUrl(request % 2, "/api/video/playLog");
        Mlog.e("doGetTag", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10015, url, cb, map, isUtilGoToLogin);
    }

    /**
     * Person details request under 10017. Its path sits below the one doMyToken posts to.
     */
    public void doTokenDetail(Context context,UrlRequestCallBack cb,Map<String, String> map,int isUtilGoToLogin,int request){
        String url = HttpUtil.getUrl(request % 2, "/api/video/person/details");
        Mlog.e("doGetTag", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10017, url, cb, map, isUtilGoToLogin);
    }

    /**
     * User index request under 10018. doGetOtherInfobyIMId uses the same argument order for a
     * different path under 10039.
     */
    public void doGetOtherInfo(Context context,UrlRequestCallBack cb,Map<String, String> map,int isUtilGoToLogin,int request){
        String url = HttpUtil.getUrl(request % 2, "/api/user/index");
        Mlog.e("doGetTag", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10018, url, cb, map, isUtilGoToLogin);
    }

    /**
     * Posts to /api/user/blacklist under 10030. doGetBlacklist posts to /api/user/blackList/list
     * under 10060, so the two codes reach different paths.
     */
    public void doGetLH(Context context,UrlRequestCallBack cb,Map<String, String> map,int isUtilGoToLogin,int request){
        String url = HttpUtil.getUrl(request % 2, "/api/user/blacklist");
        Mlog.e("doGetTag", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10030, url, cb, map, isUtilGoToLogin);
    }

    /**
     * Complaint request under 10033, forwarding the caller's flag.
     */
    public void doGetTip(Context context,UrlRequestCallBack cb,Map<String, String> map,int isUtilGoToLogin,int request){
        String url = HttpUtil.getUrl(request % 2, "/api/user/complaint");
        Mlog.e("doGetTag", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10033, url, cb, map, isUtilGoToLogin);//举报
    }

    /**
     * Follow request under 10020, forwarding the caller's flag.
     */
    public void doGZ(Context context,UrlRequestCallBack cb,Map<String, String> map,int isUtilGoToLogin,int request){
        String url = HttpUtil.getUrl(request % 2, "/api/user/follow");
        Mlog.e("doGetTag", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10020, url, cb, map, isUtilGoToLogin);
    }

    /**
     * Photo and video list request under 10019, forwarding the flag.
     */
    public void doGetPic(Context context,UrlRequestCallBack cb,Map<String, String> map,int isUtilGoToLogin,int request){
        String url = HttpUtil.getUrl(request % 2, "/api/user/getPhotoVideoList");
        Mlog.e("doGetTag", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10019, url, cb, map, isUtilGoToLogin);
    }

    /**
     * Posts to /api/video/person under 10016, the parent of doTokenDetail's path.
     */
    public void doMyToken(Context context,UrlRequestCallBack cb,Map<String, String> map,int isUtilGoToLogin,int request){
        String url = HttpUtil.getUrl(request % 2, "/api/video/person");
        Mlog.e("doGetTag", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10016, url, cb, map, isUtilGoToLogin);
    }

    /**
     * Heartbeat request under 10006 with flag 0. Each call rebuilds the URL and logs it again, so
     * repeated heartbeats repeat both steps.
     */
    public void doHeartbeat(Context context, Map<String, String> map,UrlRequestCallBack cb,int request){
        String url = HttpUtil.getUrl(request%2, "/api/user/online/heartbeat");
        Mlog.e("doHeartbeat", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10006, url, cb, map,0);
    }

    /**
     * Dispatched from 10010 to the password update path with flag 0.
     */
    public void doFindPwd(Context context, Map<String, String> map,UrlRequestCallBack cb,int request){
        String url = HttpUtil.getUrl(request%2, "/api/user/updatePwd");
        Mlog.e("doFindPwd", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10010, url, cb, map,0);
    }

    /**
     * Upload token request under 10012 with flag 0.
     */
    public void doQiNiuToken(Context context, Map<String, String> map,UrlRequestCallBack cb,int request){
        String url = HttpUtil.getUrl(request%2, "/api/sys/upload/token");
        Mlog.e("doQiNiuToken", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10012, url, cb, map,0);
    }

    /**
     * Profile update under 10013 with flag 0.
     */
    public void doUpdateUser(Context context, Map<String, String> map,UrlRequestCallBack cb,int request){
        String url = HttpUtil.getUrl(request%2, "/api/user/update");
        Mlog.e("doUpdateUser", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10013, url, cb, map,0);
    }

    /**
     * Code 10061 with flag 0. It takes only country even though its case sits among cases that
     * pass a flag.
     */
    public void doUpdatePrice(Context context, Map<String, String> map,UrlRequestCallBack cb,int request){
        String url = HttpUtil.getUrl(request%2, "/api/user/updatePrice");
        Mlog.e("doUpdateUser", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10061, url, cb, map,0);
    }

    /**
     * Price list request under 10021 with flag 0. The map comes before the callback, as its case
     * supplies them.
     */
    public void doGetSettingPriceList(Context context,Map<String,String> map,UrlRequestCallBack cb,int request){
        String url = HttpUtil.getUrl(request%2, "/api/setting/price/list");
        Mlog.e("doGetSettingPriceList", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10021, url, cb, map,0);

    }
    /**
     * Pay item list request under 10022 with flag 0.
     */
    public void doGetPayList(Context context,Map<String,String> map,UrlRequestCallBack cb,int request){
        String url = HttpUtil.getUrl(request%2, "/api/pay/item/list");
        Mlog.e("doGetPayList", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10022, url, cb, map,0);

    }
    /**
     * Dispatched from 10023 to the exchange cash path with flag 0.
     */
    public void doBindingBank(Context context,Map<String,String> map,UrlRequestCallBack cb,int request){
        String url = HttpUtil.getUrl(request%2, "/api/user/exchangeCash");
        Mlog.e("doBindingBank", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10023, url, cb, map,0);

    }
    /**
     * Feedback submission under 10024 with flag 0.
     */
    public void doFeedback(Context context,Map<String,String> map,UrlRequestCallBack cb,int request){
        String url = HttpUtil.getUrl(request%2, "/api/user/feedback/add");
        Mlog.e("doFeedback", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10024, url, cb, map,0);

    }
    /**
     * Income query under 10025 with flag 0.
     */
    public void doMyIncome(Context context,Map<String,String> map,UrlRequestCallBack cb,int request){
        String url = HttpUtil.getUrl(request%2, "/api/user/myIncome");
        Mlog.e("doMyIncome", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10025, url, cb, map,0);

    }

    /**
     * Unlike its neighbours, it forwards the caller's flag. The map comes before the callback and
     * the flag before country, as the 10026 case passes them.
     */
    public void doAllEvaluate(Context context,Map<String,String> map,UrlRequestCallBack cb,int isUtilGoToLogin,int request){
        String url = HttpUtil.getUrl(request%2, "/api/user/userComments");
        Mlog.e("doAllEvaluate", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10026, url, cb, map,isUtilGoToLogin);
    }

    /**
     * Android update check under 10027 with flag 0.
     */
    public void doCheckUpdate(Context context, Map<String, String> map,UrlRequestCallBack cb,int request){
        String url = HttpUtil.getUrl(request%2, "/api/sys/android/update");
        Mlog.e("doCheckUpdate", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10027, url, cb, map,0);
    }

    /**
     * The path has no /api prefix, unlike most here. It goes out under 10028 with the flag fixed
     * at 1.
     */
    public void doPay(Context context, Map<String, String> map,UrlRequestCallBack cb,int request){
        String url = HttpUtil.getUrl(request%2, "/pay/order");
        Mlog.e("doPay", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10028, url, cb, map,1);
    }

    /**
     * Payment result query under 10029. It also lacks the /api prefix and sends flag 1.
     */
    public void doQureyOrder(Context context, Map<String, String> map,UrlRequestCallBack cb,int request){
        String url = HttpUtil.getUrl(request%2, "/pay/payResult");
        Mlog.e("doQureyOrder", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10029, url, cb, map,1);
    }

    /**
     * Gift list request under 10032 with flag 1.
     */
    public void doGiftList(Context context, Map<String, String> map, UrlRequestCallBack cb,int request){
        String url = HttpUtil.getUrl(request%2, "/api/gift/list");
        Mlog.e("doGiftList", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10032, url, cb, map,1);
    }

    /**
     * Gift purchase under 10036 with flag 1.
     */
    public void doBuyGift(Context context, Map<String, String> map, UrlRequestCallBack cb,int request){
        String url = HttpUtil.getUrl(request%2, "/api/gift/buy");
        Mlog.e("doBuyGift", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10036, url, cb, map,1);
    }

    /**
     * Code 10034 with flag 1, while the other login-family handlers send 0.
     */
    public void doLoginAuth(Context context, Map<String, String> map, UrlRequestCallBack cb,int request){
        String url = HttpUtil.getUrl(request%2, "/api/user/auth/login");
        Mlog.e("doLoginAuth", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10034, url, cb, map,1);
    }

    /**
     * Deletion request under 10038 with flag 1.
     */
    public void doDeleteResourceOnServer(Context context, Map<String, String> map, UrlRequestCallBack cb,int request){
        String url = HttpUtil.getUrl(request%2, "/api/user/delPhotoVideo");
        Mlog.e("doDeleteResourceOnServer", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10038, url, cb, map,1);
    }

    /**
     * Posts to the imInfo path under 10039, forwarding the caller's flag.
     */
    public void doGetOtherInfobyIMId(Context context,UrlRequestCallBack cb,Map<String, String> map,int isUtilGoToLogin,int request){
        String url = HttpUtil.getUrl(request % 2, "/api/user/imInfo");
        Mlog.e("doGetOtherInfobyIMId", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10039, url, cb, map, isUtilGoToLogin);
    }

    /**
     * Code 10040 with flag 0. The 10040 case passes no flag into this handler at all.
     */
    public void uploadZhiboState(Context context,UrlRequestCallBack cb,Map<String, String> map,int request){
        String url = HttpUtil.getUrl(request % 2, "/api/liveVideo/upload");
        Mlog.e("uploadZhiboState", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10040, url, cb, map, 0);
    }

    /**
     * Code 10041, with the callback before the map and the flag fixed at 0.
     */
    public void doInitUrl(Context context, UrlRequestCallBack cb, Map<String, String> map,int request) {
        String url = HttpUtil.getUrl(request%2, "/api/init");
        Mlog.e("httpUtil doInitUrl", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10041, url, cb, map, 0);
    }

    /**
     * Evaluation report under 10047 with flag 0.
     */
    public void doEvaluateUrl(Context context, Map<String, String> map,UrlRequestCallBack cb,int request) {
        String url = HttpUtil.getUrl(request%2, "/api/user/report/evaluate");
        Mlog.e("doEvaluateUrl", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10047, url, cb, map, 0);
    }

    /**
     * Tag list request under 10048 with flag 0.
     */
    public void doTagListUrl(Context context, Map<String, String> map,UrlRequestCallBack cb,int request) {
        String url = HttpUtil.getUrl(request%2, "/api/user/tag/list");
        Mlog.e("doTagListUrl", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10048, url, cb, map, 0);
    }

    /**
     * The path has no /api prefix. It goes out under 10050 with flag 0.
     */
    public void doSensitiveDatabase(Context context, Map<String, String> map,UrlRequestCallBack cb,int request) {
        String url = HttpUtil.getUrl(request%2, "/keyWord/update");
        Mlog.e("doSensitiveDatabase", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10050, url, cb, map, 0);
    }

    /**
     * Invite request under 10051 with flag 0.
     */
    public void doInviteFriendUrl(Context context, Map<String, String> map,UrlRequestCallBack cb,int request) {
        String url = HttpUtil.getUrl(request%2, "/api/sys/invite");
        Mlog.e("doInviteFriendUrl", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10051, url, cb, map, 0);
    }

    /**
     * Private, so only the 10052 case reaches it. It sends flag 0.
     */
    private void doSearchUserUrl(Context context, Map<String, String> map,UrlRequestCallBack cb,int request) {
        String url = HttpUtil.getUrl(request%2, "/api/user/search");
        Mlog.e("doSearchUserUrl", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10052, url, cb, map, 0);
    }

    /**
     * The first handler that takes country before flag. Both are int, so a call with the two
     * swapped would still compile.
     */
    private void doGetFans(Context context, Map<String, String> map,UrlRequestCallBack cb,int request,int flag) {
        String url = HttpUtil.getUrl(request%2, "/api/user/fans/list");
        Mlog.e("doSearchUserUrl", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10053, url, cb, map, flag);
    }
    /**
     * Attention list under 10054, with the same argument order as doGetFans.
     */
    private void doGetAttention(Context context, Map<String, String> map,UrlRequestCallBack cb,int request,int flag) {
        String url = HttpUtil.getUrl(request%2, "/api/user/attention/list");
        Mlog.e("doSearchUserUrl", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10054, url, cb, map, flag);
    }
    /**
     * request carries country and flag is forwarded unchanged, under code 10060.
     */
    private void doGetBlacklist(Context context, Map<String, String> map,UrlRequestCallBack cb,int request,int flag) {
        String url = HttpUtil.getUrl(request%2, "/api/user/blackList/list");
        Mlog.e("doSearchUserUrl", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10060, url, cb, map, flag);
    }
    /**
     * User balance request under 10062 with the caller's flag.
     */
    private void doGetUserBalance(Context context, Map<String, String> map,UrlRequestCallBack cb,int request,int flag) {
        String url = HttpUtil.getUrl(request%2, "/api/user/userBalance");
        Mlog.e("doSearchUserUrl", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10062, url, cb, map, flag);
    }
    /**
     * Video URL update under 10063, forwarding the flag.
     */
    private void doSetVideoFace(Context context, Map<String, String> map,UrlRequestCallBack cb,int request,int flag) {
        String url = HttpUtil.getUrl(request%2, "/api/user/updateVideoUrl");
        Mlog.e("doSetVideoFace", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10063, url, cb, map, flag);
    }

    /**
     * Notice request under 10064, forwarding the flag.
     */
    private void doGetNotice(Context context, Map<String, String> map,UrlRequestCallBack cb,int request,int flag) {
        String url = HttpUtil.getUrl(request%2, "/api/user/recnotice");
        Mlog.e("doGetNotice", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10064, url, cb, map, flag);
    }
    /**
     * Auto check state request under 10065 with the caller's flag.
     */
    private void doAutoCheckState(Context context, Map<String, String> map,UrlRequestCallBack cb,int request,int flag) {
        String url = HttpUtil.getUrl(request%2, "/api/user/autoCheckState");
        Mlog.e("doAutoCheckState", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10065, url, cb, map,flag);
    }

    /**
     * Online user request under 10066, forwarding the flag.
     */
    private void doGetOneOnline(Context context, Map<String, String> map,UrlRequestCallBack cb,int request,int flag) {
        String url = HttpUtil.getUrl(request%2, "/api/user/onlineUser");
        Mlog.e("doGetOneOnline", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10066, url, cb, map,flag);
    }

    /**
     * Gift log request under 10067, forwarding the flag.
     */
    private void doGetGiftLog(Context context, Map<String, String> map,UrlRequestCallBack cb,int request,int flag) {
        String url = HttpUtil.getUrl(request%2, "/api/gift/giftLlist");
        Mlog.e("doGetGiftLog", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10067, url, cb, map,flag);
    }

    /**
     * Call list log under 10068, with country before the flag, unlike doCallLog.
     */
    private void doGetNewCallLog(Context context, Map<String, String> map,UrlRequestCallBack cb,int request,int flag) {
        String url = HttpUtil.getUrl(request%2, "/api/sns/callListLog");
        Mlog.e("doGetNewCallLog", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10068, url, cb, map,flag);
    }

    /**
     * Only the file-carrying overload reaches this. It calls getUrlPostFile and passes file and
     * fileName after the flag, and fileName comes from that overload's path argument.
     */
    private void doSendWarn(Context context, Map<String, String> map,UrlRequestCallBack cb,int request,int flag,File file,String fileName) {
        String url = HttpUtil.getUrl(request%2, "/api/monitor/sentWarn");
        Mlog.e("doSendWarn", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPostFile(10058, url, cb, map,flag,file,fileName);
    }

    /**
     * Picture limit request under 10069, forwarding the flag.
     */
    private void doCutPictureLimit(Context context, Map<String, String> map,UrlRequestCallBack cb,int request,int flag) {
        String url = HttpUtil.getUrl(request%2, "/api/user/cutPictureLimit");
        Mlog.e("doCutPictureLimit", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10069, url, cb, map,flag);
    }

    /**
     * Sign detail list under 10071, with country before the flag as the case passes them.
     */
    private void doSignDetailList(Context context, Map<String, String> map,UrlRequestCallBack cb,int request,int flag) {
        String url = HttpUtil.getUrl(request%2, "/api/user/signDetailList");//用户签到情况
        Mlog.e("doSignDetailList", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10071, url, cb, map,flag);
    }

    /**
     * Sign request under 10072, forwarding the caller's flag.
     */
    private void doDateSign(Context context, Map<String, String> map,UrlRequestCallBack cb,int request,int flag) {
        String url = HttpUtil.getUrl(request%2, "/api/user/dateSign");//用户签到
        Mlog.e("doDateSign", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10072, url, cb, map,flag);
    }

    /**
     * Sign state query under 10073, forwarding the flag.
     */
    private void doDateSignState(Context context, Map<String, String> map,UrlRequestCallBack cb,int request,int flag) {
        String url = HttpUtil.getUrl(request%2, "/api/user/memberSignState");//用户是否签到
        Mlog.e("doDateSignState", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10073, url, cb, map,flag);
    }

    /**
     * Make-up sign request under 10074, forwarding the flag.
     */
    private void doDateSignOver(Context context, Map<String, String> map,UrlRequestCallBack cb,int request,int flag) {
        String url = HttpUtil.getUrl(request%2, "/api/user/dateSignOver");//用户补签到
        Mlog.e("doDateSignOver", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10074, url, cb, map,flag);
    }

    /**
     * The path lacks the /api prefix, like /pay/order, and goes out under code 10075. Unlike
     * doPay, it takes the flag from the caller.
     */
    private void doCuspayOrder(Context context, Map<String, String> map,UrlRequestCallBack cb,int request,int flag) {
        String url = HttpUtil.getUrl(request%2, "/cuspay/order");
        Mlog.e("doCuspayOrder", "请求访问url = " + url);
        MarketSources.getInstance(context).getUrlPost(10075, url, cb, map,flag);
    }
}
