// Stand-in for the QQ open SDK (com.tencent.tauth), written for this app: there is no QQ on this device, so shares report an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    private static final int ERROR_QQ_NOT_INSTALLED = -6;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "未安装QQ"));
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "未安装QQ"));
    }

    /** No share ever goes to QQ, so no result belongs to it. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static void handleResultData(Intent data, IUiListener listener) {
    }
}
