// Stand-in for OkGo 3 (com.lzy.okgo), written for this app: GET, params go in the query.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.Map;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder generateRequest() {
        HttpUrl parsed = HttpUrl.get(url);
        HttpUrl.Builder b = parsed.newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) b.addQueryParameter(e.getKey(), e.getValue());
        return new okhttp3.Request.Builder().url(b.build()).get();
    }
}
