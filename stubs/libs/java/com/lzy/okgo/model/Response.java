// Stand-in for OkGo 3 (com.lzy.okgo), written for this app: the answer handed to a callback.
package com.lzy.okgo.model;

public final class Response<T> {
    private final T body;
    private final Throwable exception;

    private Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public static <T> Response<T> success(T body) {
        return new Response<>(body, null);
    }

    public static <T> Response<T> error(Throwable exception) {
        return new Response<>(null, exception);
    }

    public T body() {
        return body;
    }

    /** Null on success; otherwise the IOException (no answer, HTTP 404/5xx, or the body could not be read). */
    public Throwable getException() {
        return exception;
    }
}
