// Stand-in for OkGo 3 (com.lzy.okgo), written for this app: callback whose body is the answer text; empty defaults.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class StringCallback {
    public void onStart(Request<String, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
    }

    public void onFinish() {
    }
}
