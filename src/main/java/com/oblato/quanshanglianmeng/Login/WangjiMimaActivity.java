/*
 * Resets a forgotten password using an SMS code. onClick sends the code button to getCode and the
 * confirm button to findPassword, after checking the phone, code, new password and its repeat in
 * that order. getCode asks the server to send a code and, on any HTTP success, locks the code
 * button behind a 60-second countdown stored in timer, which onDestroy cancels. findPassword posts
 * the phone, new password and code with App.Token as a header. On code 200 it runs the preference
 * clear calls and App.exitLogin, then opens LoginActivity.
 */
package com.oblato.quanshanglianmeng.Login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.oblato.quanshanglianmeng.App;
import com.oblato.quanshanglianmeng.Base.BaseTitleActivity;
import com.oblato.quanshanglianmeng.Bean.BaseBean;
import com.oblato.quanshanglianmeng.R;
import com.oblato.quanshanglianmeng.Utils.SharedPreferencesUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class WangjiMimaActivity extends BaseTitleActivity implements View.OnClickListener {

    private EditText mEditPhone;
    private EditText mEditCode;
    private TextView mTvGetCode;
    private EditText mEditNewPassword;
    private EditText mEditAgain;
    private TextView mTvQueren;
    private FrameLayout mFmHuoquyanzhengma;
    /**
     * Holds the running countdown so onDestroy can cancel it. Each successful code request
     * replaces it.
     */
    private CountDownTimer timer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wangjimima);
        // initView needs the layout inflated by the line above, because it sets listeners on views
        // found in it.
        initView();
        setTitle("忘记密码");
    }

    private void initView() {
        mEditPhone = (EditText) findViewById(R.id.edit_phone);
        mEditCode = (EditText) findViewById(R.id.edit_code);
        mTvGetCode = (TextView) findViewById(R.id.tv_getCode);
        mTvGetCode.setOnClickListener(this);
        mEditNewPassword = (EditText) findViewById(R.id.edit_new_password);
        mEditAgain = (EditText) findViewById(R.id.edit_again);
        mTvQueren = (TextView) findViewById(R.id.tv_queren);
        mTvQueren.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the code and confirm views are given this listener in initView; no other id is
        // handled.
        switch (v.getId()) {
            case R.id.tv_getCode:
                String phone = mEditPhone.getText().toString().trim();
                if (!TextUtils.isEmpty(phone)) {
                    getCode(phone);
                } else {
                    Toast.makeText(getApplication(), "手机号不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            // Here the code is checked before the password, an order that differs from the sign-up
            // screen. The first failing check shows one toast and stops without sending anything.
            case R.id.tv_queren:
                String phonenum = mEditPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phonenum)) {
                    Toast.makeText(getApplication(), "手机号不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                String code = mEditCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(getApplication(), "验证码不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                String password = mEditNewPassword.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(getApplication(), "新密码不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                String password2 = mEditAgain.getText().toString().trim();
                // Both values are trimmed, so trailing spaces do not cause a mismatch, and the
                // trimmed password is the one sent.
                if (!password.equals(password2)) {
                    Toast.makeText(getApplication(), "两次密码不一致", Toast.LENGTH_SHORT).show();
                    break;
                }
                findPassword(phonenum, password, code);
                break;
        }
    }

    public void getCode(String phone) {
        String url = "https://www.union-shop.example/api/captcha";
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);

        OkGo.<String>get(url).params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String str = response.body();
                        // Starts on any HTTP success before the body is parsed, so the button
                        // locks even when the reply reports a failure or cannot be parsed.
                        timer = new CountDownTimer(60 * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Shows whole seconds through integer division; for example,
                                // 12,700 ms remaining displays "12s后重发".
                                mTvGetCode.setText((millisUntilFinished / 1000) + "s后重发");
                            }

                            @Override
                            public void onFinish() {
                                mTvGetCode.setClickable(true);
                                mTvGetCode.setPressed(false);
                                mTvGetCode.setText("获取验证码");
                            }
                        };
                        // Disabling clicks prevents repeat requests until onFinish makes the
                        // button clickable again.
                        mTvGetCode.setClickable(false);
                        mTvGetCode.setPressed(true);
                        timer.start();
                        try {
                            BaseBean bean = JSON.parseObject(str, BaseBean.class);

                            // Shows the server's msg unchanged, or the parse-error toast if the
                            // body cannot be read as BaseBean.
                            Toast.makeText(getApplication(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplication(), "服务器数据解析异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(getApplication(), "网络请求错误！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Without this, ticks could keep updating mTvGetCode after the activity is gone.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    /**
     * The parameters arrive as phone, password and code, matching the call in onClick. The Token
     * header carries whatever App.Token holds when the call is made.
     */
    public void findPassword(String phone, String password, String code) {
        String url = "https://www.union-shop.example/api/forget";
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        params.put("code", code);

        OkGo.<String>post(url)
                .headers("Token", App.Token)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String str = response.body();
                        // Logs the raw response body before parsing, so the log still shows it
                        // even when parsing fails.
                        Logger.i(str);
                        try {
                            BaseBean bean = JSON.parseObject(str, BaseBean.class);

                            // Prefixing with "" turns a null code into "null", so the three
                            // equality tests simply fail. The later startsWith call then throws,
                            // and the catch shows the parse-error toast.
                            if ("200".equals("" + bean.getCode())) {
                                Toast.makeText(getApplicationContext(), "更改成功,请重新登录", Toast.LENGTH_SHORT).show();
                                // Both preference calls and App.exitLogin run before LoginActivity
                                // starts, and this activity is not finished afterwards.
                                SharedPreferencesUtils.clearAll(getApplication(), "token");
                                SharedPreferencesUtils.clear(getApplication());
                                App.exitLogin();
                                Intent intent = new Intent(getApplication(), LoginActivity.class);
                                startActivity(intent);
                            } else if ("201".equals("" + bean.getCode())) {
                                Toast.makeText(getApplicationContext(), "验证码错误", Toast.LENGTH_SHORT).show();
                            } else if ("202".equals("" + bean.getCode())) {
                                Toast.makeText(getApplicationContext(), "手机号不存在", Toast.LENGTH_SHORT).show();
                            } else if (bean.getCode().startsWith("4")) {
                                Toast.makeText(getApplicationContext(), "客户端非法请求", Toast.LENGTH_SHORT).show();
                            } else if (bean.getCode().startsWith("5")) {
                                Toast.makeText(getApplicationContext(), "服务器运行错误", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplication(), "服务器数据解析异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Runs for failed requests; in that case no preference or login state is
                        // touched.
                        super.onError(response);
                        Toast.makeText(getApplicationContext(), "网络请求错误！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
