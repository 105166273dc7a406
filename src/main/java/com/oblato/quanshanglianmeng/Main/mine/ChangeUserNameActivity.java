/*
 * Edits the user name through the title bar's right-hand "保存" action. A non-empty trimmed name is
 * POSTed with the token header. On a "200" reply the name is returned to the caller under
 * "username" with RESULT_OK, so the launching screen can update without refetching. Non-200
 * replies, parse failures and network errors only show a toast and leave the screen open.
 */
package com.oblato.quanshanglianmeng.Main.mine;

import android.content.Intent;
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
 * 修改用户名，成功后把 "username" 返回给 SettingActivity（请求码 1）
 */
public class ChangeUserNameActivity extends BaseTitleActivity {
    private EditText editUsername;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_username);
        setTitle("修改用户名");
        // setRightText and showRight make the title-bar action visible; the listener set below is
        // the only thing that triggers saving.
        setRightText("保存");
        showRight(true);
        editUsername = findViewById(R.id.edit_username);
        setRightOnClikListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = editUsername.getText().toString().trim();
                // Whitespace-only input trims to empty and is rejected locally, without any
                // request.
                if (!TextUtils.isEmpty(name)) {
                    changeName(name);
                } else {
                    Toast.makeText(getApplication(), "请输入用户名", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * name is final so the callback can put the exact submitted value into the result Intent.
     */
    public void changeName(final String name) {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        OkGo.<String>post(HttpConfig.BASEURL + HttpConfig.CHANGEUSERNAME)
                .headers("Token", App.Token)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            BaseBean bean = JSON.parseObject(response.body(), BaseBean.class);
                            Toast.makeText(getApplication(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                            if ("200".equals(bean.getCode())) {
                                Intent intent = new Intent();
                                intent.putExtra("username", name);
                                // setResult has to come before finish for the caller to receive
                                // RESULT_OK and the extra; a non-200 reply sets no result at all.
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplication(), "服务器数据解析异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Network failures show a toast but set no result, so the screen stays
                        // open with the typed name.
                        Toast.makeText(getApplication(), "网络请求错误！", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
