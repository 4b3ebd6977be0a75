// Stand-in for the Tencent X5 browser core (com.tencent.smtt.sdk.WebChromeClient): load progress of
// the X5 WebView, fed by the android.webkit chrome client inside it.
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }
}
