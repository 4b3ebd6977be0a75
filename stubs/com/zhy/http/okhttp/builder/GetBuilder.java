// Stand-in for okhttputils 2.x (com.zhy.http.okhttp.builder.GetBuilder): a GET request.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    public RequestCall build() {
        return new RequestCall(request().get().build());
    }
}
