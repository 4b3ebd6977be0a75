// Stand-in for the Tencent X5 browser core (com.tencent.smtt.sdk.WebViewClient): page events of the
// X5 WebView, fed by the android.webkit client inside it.
package com.tencent.smtt.sdk;

public class WebViewClient {
    /** False: the WebView loads the URL itself. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }
}
