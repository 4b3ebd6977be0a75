/*
 * Huawei push receiver that lets the Hyphenate base class handle each new token first, then only
 * logs whether the token arrived.
 */
package com.tellevel.live.util.huanxin;

import android.content.Context;
import android.os.Bundle;

import com.tellevel.live.util.Mlog;
import com.hyphenate.chat.EMHWPushReceiver;

/**
 *
 * 华为推送广播接收器
 */
 public class HWPushReceiver extends EMHWPushReceiver {

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        super.onToken(context, token, extras);
        Mlog.d("zngy","HWPushReceiver onToken");
        // A null token is logged as a failure.
        if (token != null) {
            Mlog.d("zngy","华为推送广播接收器 token success");
        } else {
            Mlog.e("zngy","华为推送广播接收器 token fail");
        }
    }



}
