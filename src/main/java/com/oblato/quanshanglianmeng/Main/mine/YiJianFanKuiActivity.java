/*
 * Sends free-text feedback. The input field is read when the title bar's right-hand button is
 * pressed, and non-empty text is posted as body with the App.Token header. A 200 reply shows the
 * server's message and closes the screen. Any other code shows that message and keeps the screen
 * open with the text, so the user can try again.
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
import com.oblato.quanshanglianmeng.Bean.BaseBean;
import com.oblato.quanshanglianmeng.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

public class YiJianFanKuiActivity extends BaseTitleActivity {

    EditText editText;

    String orderId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId=getIntent().getStringExtra("orderId");
        setContentView(R.layout.activity_pingjia);
        editText = (EditText) findViewById(R.id.edit_input);
        setTitle("意见反馈");
        // The right-button text, visibility and listener are set only after setContentView, on the
        // title bar that BaseTitleActivity provides.
        setRightText("发布");
        showRight(true);
        setRightOnClikListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = editText.getText().toString();
                // Only zero-length text is refused; text made only of spaces is still sent.
                if (!TextUtils.isEmpty(s)){
                    faBu(s);
                }else {
                    Toast.makeText(getApplication(),"请输入反馈内容",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void faBu(String body){
        String url= "https://www.demo-shop.example/api/user/feedback";
        HashMap<String,String> params=new HashMap<>();
        params.put("body",body);
        OkGo.<String>post(url).params(params).headers("Token", App.Token).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String s = response.body();
                Logger.t("quanbudingdan").i(s);
                try {
                    BaseBean bean = JSON.parseObject(s, BaseBean.class);
                    if ("200".equals(bean.getCode()+"")){
                        Toast.makeText(getApplication(),bean.getMsg(),Toast.LENGTH_SHORT).show();
                        finish();
                    }else {
                        Toast.makeText(getApplication(),bean.getMsg(),Toast.LENGTH_SHORT).show();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(getApplication(),"服务器数据解析异常",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Network failures only show a toast; the screen and its text stay, so pressing
                // the button again resends.
                Toast.makeText(getApplication(),"网络请求错误！",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
