// Stand-in for OkGo 3 (com.lzy.okgo), written for this app: the request callback.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    /** Turns the raw answer into the body; runs off the main thread. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
