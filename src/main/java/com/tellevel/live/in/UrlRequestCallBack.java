package com.tellevel.live.in;

import com.tellevel.live.http.CallBackResult;

/**
 * Result callback of a request sent through HttpDispath; HttpUtil calls urlRequestEnd with the
 * parsed answer and urlRequestException when the request fails.
 */
public interface UrlRequestCallBack {
    void urlRequestStart(Object tag);

    void urlRequest(Object tag);

    void urlRequestEnd(CallBackResult result);

    void urlRequestException(CallBackResult result);

    void urlRequestAbort(Object tag);
}
