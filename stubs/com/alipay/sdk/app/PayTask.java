// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): there is no payment gateway here, so
// every H5 payment answers unpaid (resultStatus 6001, cancelled by the user) with no return URL.
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** The order info of an Alipay H5 payment URL (a host under alipay.com), else null. */
    public String fetchOrderInfoFromH5PayUrl(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        return host != null && (host.equals("alipay.com") || host.endsWith(".alipay.com")) ? url : null;
    }

    public H5PayResultModel h5Pay(String orderInfo, boolean showLoading) {
        Log.i("PayTask", "resultStatus=6001 (not paid): " + orderInfo);
        return new H5PayResultModel("");
    }
}
