// Stand-in for OkGo 3 (com.lzy.okgo), written for this app: the request builder, handed on to OkHttp.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    /** Builds the method, url and body; execute adds the headers. */
    protected abstract okhttp3.Request.Builder generateRequest();

    public R headers(String key, String value) {
        if (value != null) headers.put(key, value);
        return (R) this;
    }

    public R params(Map<String, String> map) {
        for (Map.Entry<String, String> e : map.entrySet())
            if (e.getValue() != null) params.put(e.getKey(), e.getValue());
        return (R) this;
    }

    /** onStart here on the calling thread; onSuccess or onError, then onFinish, on the main thread. */
    public void execute(final StringCallback callback) {
        callback.onStart((Request<String, ? extends Request>) this);
        okhttp3.Request.Builder b = generateRequest();
        for (Map.Entry<String, String> e : headers.entrySet()) b.header(e.getKey(), e.getValue());
        OkGo.getInstance().getOkHttpClient().newCall(b.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, Response.<String>error(e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                int code = raw.code();
                try {
                    // OkGo 3 also treats 404 and 5xx as failures, but reports them as its
                    // HttpException; here they arrive as an IOException that carries the status
                    // code and message.
                    if (code == 404 || code >= 500) {
                        deliver(callback, Response.<String>error(new IOException("HTTP " + code + " " + raw.message())));
                    } else {
                        deliver(callback, Response.success(raw.body().string()));
                    }
                } catch (IOException e) {
                    deliver(callback, Response.<String>error(e));
                } finally {
                    raw.close();
                }
            }
        });
    }

    private static void deliver(final StringCallback callback, final Response<String> response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (response.getException() == null) callback.onSuccess(response);
                else callback.onError(response);
                callback.onFinish();
            }
        });
    }
}
