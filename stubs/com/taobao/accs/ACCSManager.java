// Stand-in for Taobao ACCS, the Umeng push channel (com.taobao.accs.ACCSManager): holds the
// application Context, set by PushAgent.getInstance.
package com.taobao.accs;

import android.content.Context;

public class ACCSManager {
    public static Context mContext;
}
