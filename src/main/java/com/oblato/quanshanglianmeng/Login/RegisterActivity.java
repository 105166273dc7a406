/*
 * Runs phone sign-up. onClick routes the two clickable views: the code button calls getCode, and
 * the submit button validates the fields and calls registerLogin. getCode asks the server to send
 * an SMS code and, on any HTTP success, locks that button behind a 60-second countdown held in
 * timer. registerLogin posts the fields and, on code 200, stores the returned token in shared
 * preferences and in App.Token before opening SplashActivity. onDestroy cancels the countdown so
 * that no tick runs after the screen is gone.
 */
package com.oblato.quanshanglianmeng.Login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.oblato.quanshanglianmeng.App;
import com.oblato.quanshanglianmeng.Base.BaseTitleActivity;
import com.oblato.quanshanglianmeng.Bean.BaseBean;
import com.oblato.quanshanglianmeng.Bean.RegisterBean;
import com.oblato.quanshanglianmeng.CustomView.CustomTopBar;
import com.oblato.quanshanglianmeng.Main.SplashActivity;
import com.oblato.quanshanglianmeng.R;
import com.oblato.quanshanglianmeng.Utils.SharedPreferencesUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseTitleActivity implements View.OnClickListener {
    private static final String TAG = "RegisterActivity";
    private CustomTopBar topbar;
    private EditText editPhoneNum;
    private EditText editCode;
    private TextView tvGetCode;
    private EditText editPassword;
    private EditText editConfirmPassword;
    private TextView tvRegisterLogin;
    private EditText editYaoqingma;

    /**
     * setContentView must run before initView, because findViewById finds nothing until the layout
     * is inflated, and initView immediately calls setOnClickListener on two of the views it looks
     * up.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setTitle("注册");
        initView();
    }

    private void initView() {
        topbar = findViewById(R.id.topbar);
        editPhoneNum = findViewById(R.id.edit_phone_num);
        editCode = findViewById(R.id.edit_code);
        tvGetCode = findViewById(R.id.tv_getCode);
        tvGetCode.setOnClickListener(this);
        editPassword = findViewById(R.id.edit_password);
        editConfirmPassword = findViewById(R.id.edit_confirm_password);
        tvRegisterLogin = findViewById(R.id.tv_register_login);
        tvRegisterLogin.setOnClickListener(this);
        editYaoqingma = findViewById(R.id.edit_yaoqingma);
    }

    @Override
    public void onClick(View v) {
        // Only the two views that initView gives this listener reach this switch; any other id
        // matches no case and does nothing.
        switch (v.getId()) {
            case R.id.tv_getCode:
                String phone = editPhoneNum.getText().toString().trim();
                if (!TextUtils.isEmpty(phone)) {
                    getCode(phone);
                } else {
                    Toast.makeText(getApplication(), "手机号不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            // Checks run in a fixed order: phone, password, confirmation match, then code. The
            // first failure shows its toast and breaks, so at most one message appears and no
            // request is sent.
            case R.id.tv_register_login:
                String phonenum = editPhoneNum.getText().toString().trim();
                if (TextUtils.isEmpty(phonenum)) {
                    Toast.makeText(getApplication(), "手机号不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                String password = editPassword.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(getApplication(), "密码不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Both sides are trimmed before comparing, so "abc " and "abc" count as equal. The
                // trimmed password is also what gets sent.
                if (!password.equals(editConfirmPassword.getText().toString().trim())) {
                    Toast.makeText(getApplication(), "两次密码不一致", Toast.LENGTH_SHORT).show();
                    break;
                }
                String code = editCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(getApplication(), "验证码不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Unlike the other fields this value is not trimmed or checked, so an empty box
                // sends an empty inviter_id.
                String inviter_id = editYaoqingma.getText().toString();
                // type is always "1" from this screen, and registration_id is whatever App.JPushId
                // holds at the moment of the click.
                registerLogin(code, phonenum, password, "1", inviter_id, App.JPushId);
                break;
        }
    }

    /**
     * Kept as a field so that onDestroy can cancel it. Each successful code request replaces it
     * with a new timer.
     */
    private CountDownTimer timer;

    public void getCode(String phone) {
        String url = "https://www.union-shop.example/api/captcha";
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);

        OkGo.<String>get(url)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String str = response.body();
                        // The countdown starts on any HTTP success before the body is parsed. It
                        // therefore runs even when the server message reports a failure or the
                        // body fails to parse.
                        timer = new CountDownTimer(60 * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Integer division shows whole seconds left; for example, 45,300
                                // ms remaining displays "45s".
                                tvGetCode.setText((millisUntilFinished / 1000) + "s后重新发送");
                            }

                            @Override
                            public void onFinish() {
                                // Restores the button state that was disabled below, so a new code
                                // can be requested once the 60 seconds end.
                                tvGetCode.setClickable(true);
                                tvGetCode.setPressed(false);
                                tvGetCode.setText("获取验证码");
                            }
                        };
                        // Turning off clicks blocks a second code request while the countdown
                        // runs, and setPressed(true) keeps the button looking held down.
                        tvGetCode.setClickable(false);
                        tvGetCode.setPressed(true);
                        timer.start();
                        try {
                            BaseBean bean = JSON.parseObject(str, BaseBean.class);

                            // Whatever msg the server returns is shown as is. If the body does not
                            // parse, the catch shows a generic parse-error toast instead.
                            Toast.makeText(getApplication(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplication(), "服务器数据解析异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Covers transport failures and non-success responses; the countdown is
                        // not started on this path.
                        Toast.makeText(getApplication(), "网络请求错误！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops further ticks, which would otherwise keep calling setText on the view after the
        // activity is destroyed.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    public void registerLogin(String code, String phone, String password, String type, String inviter_id, String registration_id) {
        String url = "https://www.union-shop.example/api/sign_up";
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("phone", phone);
        params.put("password", password);
        params.put("inviter_id", inviter_id);
        params.put("type", type);
        params.put("registration_id", registration_id);
        OkGo.<String>post(url).params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String str = response.body();
                        try {
                            RegisterBean bean = JSON.parseObject(str, RegisterBean.class);
                            // A null code fails the three equality tests and then throws at
                            // startsWith, which lands in the catch and shows the parse-error
                            // toast. A code outside 200, 201, 202, 4xx and 5xx, such as "300",
                            // shows nothing at all.
                            if ("200".equals(bean.getCode())) {
                                //保存token
                                SharedPreferencesUtils.setParam(getApplication(), "token", bean.getData().getToken());
                                // If data is null, getData().getToken() throws before navigation,
                                // and the catch shows the parse-error toast.
                                App.Token = bean.getData().getToken();
                                //跳转到主页
                                Intent intent = new Intent(RegisterActivity.this, SplashActivity.class);
                                // This activity is not finished here, so it stays beneath
                                // SplashActivity on the back stack.
                                startActivity(intent);
                            } else if ("201".equals("" + bean.getCode())) {
                                Toast.makeText(getApplicationContext(), "验证码错误", Toast.LENGTH_SHORT).show();
                            } else if ("202".equals("" + bean.getCode())) {
                                Toast.makeText(getApplicationContext(), "该手机号已经注册", Toast.LENGTH_SHORT).show();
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
                        super.onError(response);
                        Toast.makeText(getApplication(), "网络请求错误！", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
