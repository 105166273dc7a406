/*
 * Screen that reads a phone number and a password, checks that both are non-empty after trimming,
 * and posts them through OkGo to HttpConfig.BASEURL + HttpConfig.LOGGIN. The body is parsed with
 * fastjson into RegisterBean. On code "200", the token goes to both SharedPreferences and
 * App.Token, SplashActivity starts and this screen finishes; otherwise the server's msg is shown.
 * The register and tv_wangjimima views only open RegisterActivity and WangjiMimaActivity.
 */
package com.oblato.quanshanglianmeng.Login;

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
import com.oblato.quanshanglianmeng.Bean.RegisterBean;
import com.oblato.quanshanglianmeng.Main.SplashActivity;
import com.oblato.quanshanglianmeng.R;
import com.oblato.quanshanglianmeng.Utils.SharedPreferencesUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录：手机号 + 密码，成功后保存token并进入主页
 */
public class LoginActivity extends BaseTitleActivity implements View.OnClickListener {
    private EditText editPhoneNum;
    private EditText editPassword;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle("登录");
        editPhoneNum = findViewById(R.id.edit_phone_num);
        editPassword = findViewById(R.id.edit_password);
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_wangjimima).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A validation failure breaks out of its case early, so no request is sent.
        switch (v.getId()) {
            case R.id.tv_login:
                // Trimming means input made only of spaces counts as empty and is rejected.
                String phone = editPhoneNum.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(getApplication(), "手机号不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                String password = editPassword.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(getApplication(), "密码不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                login(phone, password);
                break;
            case R.id.tv_register:
                startActivity(new Intent(getApplication(), RegisterActivity.class));
                break;
            case R.id.tv_wangjimima:
                startActivity(new Intent(getApplication(), WangjiMimaActivity.class));
                break;
        }
    }

    /**
     * Public and does no validation of its own, so callers other than onClick must pass checked,
     * non-empty values.
     */
    public void login(String phone, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        // The params go as form fields of a POST, and OkGo delivers the callbacks on the main
        // thread, so the Toast and startActivity calls below may touch the UI directly.
        OkGo.<String>post(HttpConfig.BASEURL + HttpConfig.LOGGIN).params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // A malformed body, a null bean or a null getData() all throw inside
                            // this try and end in the parsing-error toast below.
                            RegisterBean bean = JSON.parseObject(response.body(), RegisterBean.class);
                            // The code is compared as text, so "200" matches but a value such as
                            // "0200" does not.
                            if ("200".equals(bean.getCode())) {
                                //保存token
                                SharedPreferencesUtils.setParam(getApplication(), "token", bean.getData().getToken());
                                // App.Token is set from the same value just stored, so the
                                // in-memory token and the saved one match.
                                App.Token = bean.getData().getToken();
                                //跳转到主页
                                startActivity(new Intent(LoginActivity.this, SplashActivity.class));
                                // finish removes the login screen from the back stack, so Back
                                // from the next screen does not return here.
                                finish();
                            } else {
                                Toast.makeText(getApplication(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplication(), "服务器数据解析异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The response body is not inspected here; every error produces the same
                        // fixed toast.
                        super.onError(response);
                        Toast.makeText(getApplication(), "网络请求错误！", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
