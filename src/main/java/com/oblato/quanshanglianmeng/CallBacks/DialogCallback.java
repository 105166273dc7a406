/*
 * Base StringCallback that shows a ProgressDialog when an OkGo request starts and dismisses it
 * when the request finishes. Subclasses supply the response handling.
 */
package com.oblato.quanshanglianmeng.CallBacks;

import android.app.Activity;
import android.app.ProgressDialog;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.base.Request;

/**
 * 请求网络时显示进度对话框的回调
 */
public abstract class DialogCallback extends StringCallback {

    private Activity activity;
    private ProgressDialog dialog;

    public DialogCallback(Activity activity) {
        this.activity = activity;
        // The dialog is created eagerly in the constructor, so this callback has to be built on
        // the UI thread with a live Activity.
        dialog = new ProgressDialog(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("请求网络中...");
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        // The isFinishing check avoids showing a window for a closing Activity, and the isShowing
        // check prevents a second show.
        if (!activity.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        // The same guards on dismiss skip a dialog that is already gone or belongs to a finishing
        // Activity.
        if (!activity.isFinishing() && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
