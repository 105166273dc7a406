/*
 * Chooses the first screen without setting a layout. With no App.Token it opens LoginActivity at
 * once. Otherwise it requests the category list with type "2". On code "200" it stores that list
 * in App.fenleiList and opens MainActivity. On "401" it clears the token and opens LoginActivity.
 * On any other outcome it shows a toast and stays on this screen.
 */
package com.oblato.quanshanglianmeng.Main;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.oblato.quanshanglianmeng.App;
import com.oblato.quanshanglianmeng.Base.BaseActivity;
import com.oblato.quanshanglianmeng.Bean.WeiDianFenLeiBean;
import com.oblato.quanshanglianmeng.Login.LoginActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;

public class SplashActivity extends BaseActivity {

    private Handler handler;
    private Runnable runnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the window to RGB_888 with dithering before anything is drawn in it.
        getWindow().setFormat(PixelFormat.RGB_888);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);


        // Only an empty or null token sends the user to login; any other token is checked by the
        // server through the request below.
        if(!TextUtils.isEmpty(App.Token)){
            getFenLei("2");
        }else{
            Intent intent = new Intent(getApplication(), LoginActivity.class);
            startActivity(intent);
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }




    public void getFenLei(String type) {
        String url = "https://www.shop.example/api/mall/category";
        HashMap form = new HashMap();
        form.put("type", type);

        GetRequest request = OkGo.get(url);
        // The token goes in a header and type is sent as a query parameter, for example type=2
        // from onCreate.
        request.headers("Token", App.Token).params(form);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String responseBody = response.body();
                Logger.t("fx").i(responseBody);
                try {
                    WeiDianFenLeiBean bean = JSON.parseObject(responseBody, WeiDianFenLeiBean.class);
                    if ("200".equals(bean.getCode())) {
                        List<WeiDianFenLeiBean.DataBean> list = bean.getData();
                        //根据获取的数据绘制分类列表
                        App.fenleiList = list;

                        Intent intent = new Intent(getApplication(), MainActivity.class);
                        startActivity(intent);

                        finish();

                    } else if ("401".equals(bean.getCode())) {
                        // Clearing the token makes the next launch take the login branch in
                        // onCreate without calling the server.
                        App.Token = "";

                        Intent intent = new Intent(getApplication(), LoginActivity.class);
                        startActivity(intent);

                        finish();
                    } else {
                        // Neither this path nor the network-error path finishes the activity, so
                        // the screen stays open after the toast.
                        Toast.makeText(getBaseContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getBaseContext(), "服务器数据解析异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Toast.makeText(getBaseContext(), "网络请求错误！", Toast.LENGTH_SHORT).show();
            }
        });
    }


}
