/*
 * Wraps the chat SDK's login, logout, contact and connection hooks in static helpers. A successful
 * login loads stored conversations, reports success to the caller's callback and then sets a
 * contact listener that only logs. A failed login passes the SDK's code and message straight to
 * the callback. Each call to addConnectionListener adds a new MyConnectionListener.
 */
package com.tellevel.live.util.huanxin;

import android.app.Activity;

import com.tellevel.live.activity.LoginActivity;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Mlog;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMContactListener;
import com.hyphenate.chat.EMClient;

import java.util.Map;

public class LoginAndOut {

    public static void LoginHX(final String username, final String pwd, final LoginActivity.loginCallBack callBack) {
        onLogin(username, pwd, callBack);
    }

    public static void onLogin(final String username, final String pwd, final LoginActivity.loginCallBack callBack) {

        // login is asynchronous; the result arrives later in one of these callback methods, not
        // when the call returns.
        EMClient.getInstance().login(username, pwd, new EMCallBack() {//回调

            @Override
            public void onSuccess() {
                // Conversations are loaded before the caller hears of success, so code run from
                // success() can read them.
                LoadGroupsAndConversations();
                Mlog.d("zngy", "登录聊天服务器成功！");
                callBack.success();
                // The contact listener is only set after a successful login.
                addFriendActionListener();
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                Mlog.d("zngy", "登录聊天服务器失败！" + "+code:" + code + "---" + message);
                callBack.fail(code, message);
            }
        });


    }


    public static void onLogout() {
        // The outcome is only logged; callers are not told whether logout succeeded.
        EMClient.getInstance().logout(true, new EMCallBack() {

            @Override
            public void onSuccess() {
                Mlog.e("zngy", "退出登录成功！");


            }

            @Override
            public void onProgress(int arg0, String arg1) {

            }

            @Override
            public void onError(int code, String message) {
                Mlog.e("zngy", "退出登录失败！");

            }
        });
    }


    /***
     * 监听好友邀请接受事件
     */
    public static void addFriendActionListener() {
        EMContactListener emContactListener = new EMContactListener() {
            @Override
            public void onContactInvited(String username, String reason) {
                //收到好友邀请
                Mlog.d("zngy", "收到好友邀请！");

            }

            @Override
            public void onFriendRequestAccepted(String username) {
                //好友请求被同意
                Mlog.d("zngy", "添加好友通过！");
            }

            @Override
            public void onFriendRequestDeclined(String username) {
                //好友请求被拒绝
                Mlog.d("zngy", "添加好友失敗！");
            }

            @Override
            public void onContactDeleted(String username) {
                //被删除时回调此方法

            }

            @Override
            public void onContactAdded(String username) {
                //增加了联系人时回调此方法
                Mlog.d("zngy", "增加了联系人！");

            }
        };

        //注册好友状态的listener
        EMClient.getInstance().contactManager().setContactListener(emContactListener);
    }

    /***
     * 监听聊天服务器链接状态
     */
    public static void addConnectionListener() {
        // Each call creates and adds a separate listener, and each has its own throttle timestamp.
        EMClient.getInstance().addConnectionListener(new MyConnectionListener());

    }

    public static void LoadGroupsAndConversations() {
        EMClient.getInstance().chatManager().loadAllConversations();
    }

    /**
     * Reports the live connection, so it returns false during a network drop even while the
     * account stays logged in.
     */
    public static boolean isLoginHX() {
        return EMClient.getInstance().isConnected();
    }

    public static void requestChatUserInfo(Activity mcontext, UrlRequestCallBack mCallBack, String imId) {
        Map<String, String> params = HttpUtil.getOtherInfoMapbyIMid(imId);
        // Requests profile info for an IM id over HTTP; the result goes to mCallBack, and the
        // numeric arguments are passed unchanged to the dispatcher.
        HttpDispath.getInstance().doHttpUtil(mcontext, params, mCallBack, 10039, 2, 0);
    }
}
