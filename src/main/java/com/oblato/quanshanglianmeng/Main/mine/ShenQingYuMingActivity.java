/*
 * Submits an application for a dedicated platform. The commit button checks that a website name
 * and a domain were entered, then shenqing POSTs them as "website_name" and "domain" with the
 * token header. The parsed server message is always shown, and only code "200" closes the screen.
 * Other codes, parse failures and network errors leave the inputs in place for a retry.
 */
package com.oblato.quanshanglianmeng.Main.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.oblato.quanshanglianmeng.App;
import com.oblato.quanshanglianmeng.Base.BaseTitleActivity;
import com.oblato.quanshanglianmeng.Base.HttpConfig;
import com.oblato.quanshanglianmeng.Bean.BaseBean;
import com.oblato.quanshanglianmeng.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请专属平台：提交网站名称和域名
 */
public class ShenQingYuMingActivity extends BaseTitleActivity {
    private EditText editWangzhanming;
    private EditText editYuming;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shenqingyuming);
        setTitle("申请专属平台");
        editWangzhanming = findViewById(R.id.edit_wangzhanming);
        editYuming = findViewById(R.id.edit_yuming);
        findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are checked in order and the first empty one ends the click, so with
                // both blank only the website-name prompt appears.
                String websiteName = editWangzhanming.getText().toString().trim();
                if (TextUtils.isEmpty(websiteName)) {
                    Toast.makeText(getApplication(), "请输入网站名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The domain is sent as typed after trimming; no format check is made here.
                String domain = editYuming.getText().toString().trim();
                if (TextUtils.isEmpty(domain)) {
                    Toast.makeText(getApplication(), "请输入域名", Toast.LENGTH_SHORT).show();
                    return;
                }
                shenqing(websiteName, domain);
            }
        });
    }

    /**
     * Both values arrive already trimmed and non-empty from the click handler above.
     */
    public void shenqing(String websiteName, String domain) {
        Map<String, String> params = new HashMap<>();
        params.put("website_name", websiteName);
        params.put("domain", domain);
        OkGo.<String>post(HttpConfig.BASEURL + HttpConfig.SHENQINGYUMING)
                .headers("Token", App.Token)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            BaseBean bean = JSON.parseObject(response.body(), BaseBean.class);
                            Toast.makeText(getApplication(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                            // The screen closes without setResult, so the caller receives no
                            // result data.
                            if ("200".equals(bean.getCode())) {
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplication(), "服务器数据解析异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network failure only shows a toast; the inputs are kept for another
                        // submit.
                        super.onError(response);
                        Toast.makeText(getApplication(), "网络请求错误！", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
