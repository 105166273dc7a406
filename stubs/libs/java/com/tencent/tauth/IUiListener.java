// Stand-in for the QQ open SDK (com.tencent.tauth), written for this app.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
