// Stand-in for okhttputils 2.x (com.zhy.http.okhttp.builder.OkHttpRequestBuilder): url and headers
// shared by the request builders.
package com.zhy.http.okhttp.builder;

import android.util.Log;

import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected Map<String, String> headers;

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T headers(Map<String, String> headers) {
        this.headers = headers;
        return (T) this;
    }

    public abstract RequestCall build();

    /** A request builder for url with the headers; a header OkHttp refuses (null, non-ASCII) is left out. */
    protected Request.Builder request() {
        Request.Builder b = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                if (h.getKey() == null || h.getValue() == null) continue;
                try {
                    b.addHeader(h.getKey(), h.getValue());
                } catch (IllegalArgumentException e) {
                    Log.w("OkHttpUtils", "header left out: " + e.getMessage());
                }
            }
        }
        return b;
    }
}
