// Stand-in for the Baichuan trade SDK (com.alibaba.baichuan.android.trade), written for this app: opens a page's URL with the system.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.AlibcTaokeParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;

import java.util.Map;

public class AlibcTrade {
    private static final int ERROR_NO_URL = 1;

    /** A page with a URL goes to ACTION_VIEW (no trade result comes back from there); otherwise onFailure. */
    public static void show(Activity activity, AlibcBasePage page, AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                            Map<String, String> exParams, AlibcTradeCallback callback) {
        String url = page.getUrl();
        if (TextUtils.isEmpty(url)) {
            callback.onFailure(ERROR_NO_URL, "该页面需要手机淘宝，无法打开");
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
