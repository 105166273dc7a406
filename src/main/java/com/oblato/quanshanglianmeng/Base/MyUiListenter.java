/*
 * Turns each QQ share outcome into a short toast, and on failure also logs the error code and
 * message.
 */
package com.oblato.quanshanglianmeng.Base;

import android.widget.Toast;

import com.oblato.quanshanglianmeng.App;
import com.orhanobut.logger.Logger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ分享结果回调，提示分享结果
 */
public class MyUiListenter implements IUiListener {

    @Override
    public void onComplete(Object o) {
        show("分享成功");
    }

    @Override
    public void onError(UiError uiError) {
        Logger.t("QQ分享").i("分享失败:" + uiError.errorCode + " / " + uiError.errorMessage);
        show("分享失败");
    }

    @Override
    public void onCancel() {
        show("取消分享");
    }

    private void show(String msg) {
        // The listener holds no context of its own, so it uses the application context of the last
        // entry in App.activityLinkedList.
        Toast.makeText(App.activityLinkedList.getLast().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
