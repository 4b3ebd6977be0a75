/*
 * Tracks the chat server connection by setting MyApplication.HXACTION on connect and disconnect.
 * Codes 207 and 206 force a logout with a message, and any other drop ends the video call.
 */
package com.tellevel.live.util.huanxin;

import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.ToastUtil;
import com.tellevel.live.util.Utils;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.util.NetUtils;

public class MyConnectionListener implements EMConnectionListener {

    @Override
    public void onConnected() {

        Mlog.e("zngy", "onConnected成功");
        MyApplication.HXACTION = true;

    }

    /**
     * Time of the last forced logout; starting at 0 lets the first event always pass the
     * five-second check.
     */
    public long currentTime = 0;

    @Override
    public void onDisconnected(int arg0) {
        Mlog.e("zngy", "MyConnectionListener断开链接:" + arg0);
        MyApplication.HXACTION = false;
        if (arg0 == 207) {
            // 帐号已被移除
            Mlog.e("zngy", "帐号已经被移除");
            // Throttles repeats: a 207 or 206 within 5000 ms of the last logout is ignored, so
            // events at t and t+2000 ms log out only once.
            if (Math.abs(System.currentTimeMillis() - currentTime) > 5 * 1000) {
                currentTime = System.currentTimeMillis();
                Utils.logout(MyApplication.context, true, "您的账号已被封", true);
            }


        } else if (arg0 == 206) {
            // 当前登录账号在其他设备登录

            Mlog.e("zngy", "帐号在其他设备登录");
            if (Math.abs(System.currentTimeMillis() - currentTime) > 5 * 1000) {
                currentTime = System.currentTimeMillis();
                Utils.logout(MyApplication.context, true, "帐号在其他设备登录", true);
            }

        } else if (arg0 == 2) {
            // 网络异常，挂断视频
            Mlog.e("zngy", "网络异常");
            ToastUtil.ShortToast(MyApplication.context, "网络异常从聊天服务器断开了，请重新登录");
            // Hangs up and clears the call-accept screen; the final branch does the same for every
            // other code.
            HXVideoUtils.getInstance().endCall();
            BaseActivity.clearVideoAcceptActivity();


        } else {
            if (NetUtils.hasNetwork(MyApplication.context)) {
                Mlog.e("zngy", "连接不到聊天服务器");
            } else {
                Mlog.e("zngy", "当前网络不可用，请检查网络设置");
            }

            // 挂断视频
            HXVideoUtils.getInstance().endCall();
            BaseActivity.clearVideoAcceptActivity();
        }
    }
}
