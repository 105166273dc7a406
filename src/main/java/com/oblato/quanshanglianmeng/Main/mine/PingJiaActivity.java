/*
 * Lets the user write a review for one order and post it to the server. The order id comes in the
 * "orderId" intent extra. The title bar's right-hand button reads the EditText and refuses empty
 * text with a toast. Otherwise it calls faBu, which posts order_id and comment with the App.Token
 * header through OkGo and shows the server's message or an error toast.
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

public class PingJiaActivity extends BaseTitleActivity {

    EditText editText;
    String orderId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra("orderId");
        setContentView(R.layout.activity_pingjia);
        setTitle("评价");
        setRightText("发布");
        showRight(true);
        // The listener reads editText only when tapped, so the field can be assigned afterwards at
        // the end of onCreate: the view is found before any tap can happen.
        setRightOnClikListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = editText.getText().toString();
                // TextUtils.isEmpty rejects only null or zero-length text, so input made only of
                // spaces passes and is sent.
                if (!TextUtils.isEmpty(s)) {
                    faBu(orderId, s);
                } else {
                    Toast.makeText(getApplication(), "请输入反馈内容", Toast.LENGTH_SHORT).show();
                }
            }
        });

        editText = (EditText) findViewById(R.id.edit_input);
    }

    public void faBu(String order_id, String comment) {

        String url = "https://www.shop-union.example/api/mall/orders/review";
        HashMap<String, String> params = new HashMap<>();

        params.put("order_id", order_id);
        params.put("comment", comment);

        OkGo.<String>post(url).headers("Token", App.Token).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                String str = response.body();
                Logger.t("quanbudingdan").i(str);
                try {
                    BaseBean baseBean = JSON.parseObject(str, BaseBean.class);
                    // Appending "" turns the code into text, so a numeric 200 and a string "200"
                    // both match; both branches show the server's msg, so the user sees the same
                    // kind of toast either way.
                    if ("200".equals(baseBean.getCode() + "")) {
                        Toast.makeText(getApplication(), baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplication(), baseBean.getMsg(), Toast.LENGTH_SHORT).show();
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
