// Stand-in for the Alipay SDK (com.alipay.sdk.util.H5PayResultModel): the outcome of an H5 payment;
// the stand-in's payments are never made, so there is no return URL to load.
package com.alipay.sdk.util;

public class H5PayResultModel {
    private final String returnUrl;

    public H5PayResultModel(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getReturnUrl() {
        return returnUrl;
    }
}
