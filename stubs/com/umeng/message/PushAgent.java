// Stand-in for Umeng push (com.umeng.message.PushAgent): no push service here. getInstance keeps the
// application Context in ACCSManager.mContext, where the push SDK puts it; the rest does nothing.
package com.umeng.message;

import android.content.Context;

import com.taobao.accs.ACCSManager;

public class PushAgent {
    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        ACCSManager.mContext = context.getApplicationContext();
        if (instance == null) instance = new PushAgent();
        return instance;
    }

    public void onAppStart() {
    }

    /** No push server: the alias is not registered and the callback is not called. */
    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
    }
}
