// Stand-in for okhttputils 2.x (com.zhy.http.okhttp.request.RequestCall): runs a built request
// asynchronously on OkHttp 2.7.5 and hands the outcome to the callback on the main thread.
package com.zhy.http.okhttp.request;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class RequestCall {
    private final Request request;
    private long timeoutMs;

    public RequestCall(Request request) {
        this.request = request;
    }

    /** Connect, read and write timeout of this call, in milliseconds. */
    public RequestCall connTimeOut(long ms) {
        timeoutMs = ms;
        return this;
    }

    public void execute(final StringCallback callback) {
        OkHttpClient client = OkHttpUtils.client();
        if (timeoutMs > 0) {
            client = client.clone();
            client.setConnectTimeout(timeoutMs, TimeUnit.MILLISECONDS);
            client.setReadTimeout(timeoutMs, TimeUnit.MILLISECONDS);
            client.setWriteTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request req, IOException e) {
                fail(callback, e);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    final String body = response.body().string();
                    if (!response.isSuccessful()) {
                        fail(callback, new IOException("HTTP " + response.code() + ": " + body));
                        return;
                    }
                    OkHttpUtils.deliver(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(body);
                        }
                    });
                } catch (IOException e) {
                    fail(callback, e);
                }
            }
        });
    }

    private void fail(final StringCallback callback, final Exception e) {
        OkHttpUtils.deliver(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }
}
