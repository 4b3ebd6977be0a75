/*
 * Single-method callback that hands its implementer one string of parameters.
 */
package com.tellevel.live.util.X5;

public interface WebViewJavaScriptFunction {

    void onJsFunctionCalled(String params);

}
