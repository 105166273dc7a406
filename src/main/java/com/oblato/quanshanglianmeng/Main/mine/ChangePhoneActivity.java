/*
 * Lets the user replace the bound phone number in two steps. First a GET asks the server to send a
 * verification code for the typed number. Then a POST, carrying the token header, submits that
 * number together with the code. Both buttons share one click handler: it rejects an empty phone
 * field before dispatching, and the commit path also rejects an empty code. A "200" reply to the
 * change request writes the new number into App.phone and closes the screen; any other reply only
 * shows the server message.
 */
package com.oblato.quanshanglianmeng.Main.mine;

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
import com.oblato.quanshanglianmeng.Base.HttpConfig;
import com.oblato.quanshanglianmeng.Bean.BaseBean;
import com.oblato.quanshanglianmeng.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 更换绑定手机号：获取验证码后提交新手机号和验证码
 */
public class ChangePhoneActivity extends BaseTitleActivity implements View.OnClickListener {
    private EditText editPhoneNum;
    private EditText editCode;
    private TextView tvGetCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        setTitle("更换手机号");
        editPhoneNum = findViewById(R.id.edit_phone_num);
        // The hint shows the number currently held in App.phone, the same field that changePhone
        // overwrites once the server accepts the change.
        editPhoneNum.setHint("当前手机号：" + App.phone);
        editCode = findViewById(R.id.edit_code);
        tvGetCode = findViewById(R.id.tv_getCode);
        tvGetCode.setOnClickListener(this);
        findViewById(R.id.tv_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The phone check runs before the switch, so tapping either button with an empty field
        // shows the toast and sends no request.
        String phone = editPhoneNum.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(getApplication(), "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (v.getId()) {
            case R.id.tv_getCode:
                getCode(phone);
                break;
            case R.id.tv_commit:
                String code = editCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(getApplication(), "验证码不能为空", Toast.LENGTH_SHORT).show();
                    // break is enough to stop here because this is the last case of the switch.
                    break;
                }
                changePhone(phone, code);
                break;
        }
    }

    public void getCode(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        OkGo.<String>get(HttpConfig.BASEURL + HttpConfig.GETCODE)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The 60 000 ms countdown ticks every 1000 ms, and integer division drops
                        // the remainder, so 59 500 ms left reads "59s后重新发送". It starts on any HTTP
                        // success, before the body is parsed, so it also runs when the server
                        // message reports a refusal.
                        new CountDownTimer(60 * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                tvGetCode.setText((millisUntilFinished / 1000) + "s后重新发送");
                            }

                            @Override
                            public void onFinish() {
                                tvGetCode.setText("获取验证码");
                            }
                        }.start();
                        try {
                            // Any exception while parsing or reading the bean, including a null
                            // result, lands in the catch and shows the parse-error toast instead
                            // of the server message.
                            BaseBean bean = JSON.parseObject(response.body(), BaseBean.class);
                            Toast.makeText(getApplication(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplication(), "服务器数据解析异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // onError handles transport-level failures; the super call keeps the
                        // library's default handling before the toast.
                        Toast.makeText(getApplication(), "网络请求错误！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * phone is final so the anonymous callback can store exactly the submitted number into
     * App.phone after a successful change.
     */
    public void changePhone(final String phone, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        OkGo.<String>post(HttpConfig.BASEURL + HttpConfig.CHANGEPHONE)
                .headers("Token", App.Token)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            BaseBean bean = JSON.parseObject(response.body(), BaseBean.class);
                            Toast.makeText(getApplication(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                            // Only the string code "200" counts as success; the server message has
                            // already been shown either way, and other codes keep the screen open
                            // for another try.
                            if ("200".equals(bean.getCode())) {
                                App.phone = phone;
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
                        Toast.makeText(getApplication(), "网络请求错误！", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
