// Stand-in for okhttputils 2.x (com.zhy.http.okhttp.callback.StringCallback): receives the answer
// body as a string, or the failed OkHttp request; both on the main thread.
package com.zhy.http.okhttp.callback;

import com.squareup.okhttp.Request;

public abstract class StringCallback {
    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(String response);
}
