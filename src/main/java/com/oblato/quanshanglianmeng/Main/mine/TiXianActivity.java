/*
 * Lets the user request a withdrawal of their account balance to an Alipay account. The balance
 * arrives as a string intent extra. It is shown in a label, and the all-balance button copies it
 * into the amount field. On open, a GET for the last withdrawal fills in the account and name
 * fields. The confirm button checks the amount, then the account, then the name, and only then
 * does tixian post all three with the shared App.Token header. The reply code is mapped to a
 * toast.
 */
package com.oblato.quanshanglianmeng.Main.mine;

import android.os.Bundle;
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
import com.oblato.quanshanglianmeng.Bean.TiXianLiShiBean;
import com.oblato.quanshanglianmeng.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

public class TiXianActivity extends BaseTitleActivity implements View.OnClickListener {


    private EditText mEditPrice;
    private TextView mTvKetixian;
    private TextView mTvQuanbutixian;
    private EditText mEditZhifubao;
    private EditText mEditName;
    private TextView mTvQuerentixian;

    /**
     * Kept as the raw string from the intent and never parsed here; it is only displayed and
     * copied into the amount field, and it is null if the extra is absent.
     */
    String accountBalance;   //可提现余额

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian);
        setTitle("提现");
        // Read before initView, because initView prints this value into the balance label.
        accountBalance=getIntent().getStringExtra("accountBalance");
        initView();
    }

    private void initView() {
        mEditPrice = (EditText) findViewById(R.id.edit_price);
        mEditZhifubao = (EditText) findViewById(R.id.edit_zhifubao);
        mEditName = (EditText) findViewById(R.id.edit_name);
        mTvQuerentixian = (TextView) findViewById(R.id.tv_querentixian);
        mTvQuerentixian.setOnClickListener(this);
        mTvKetixian = (TextView) findViewById(R.id.tv_ketixian);
        mTvQuanbutixian = (TextView) findViewById(R.id.tv_quanbutixian);
        mTvQuanbutixian.setOnClickListener(this);

        mTvKetixian.setText("可提现余额：￥"+accountBalance+"（最低提现金额:50）");

        // Runs once per onCreate; the user can type while it is pending, since its reply only sets
        // the account and name fields.
        getTiXianLiShi();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_quanbutixian:
                // Copies the balance string unchanged; the confirm branch still checks that it is
                // a number of at least 50.
                mEditPrice.setText(accountBalance);
                break;

            case R.id.tv_querentixian:
                String amount=mEditPrice.getText().toString();
                String alipay_account=mEditZhifubao.getText().toString();
                String user_name=mEditName.getText().toString();

                // Each failed check shows one toast and stops, so tixian is reached only with all
                // three fields non-empty and an amount that parses to 50 or more.
                if (TextUtils.isEmpty(amount)){
                    Toast.makeText(getApplication(),"提现金额不能为空",Toast.LENGTH_SHORT).show();
                }else {
                    try {
                        // For example "49.99" gives 49.99 < 50 and stops at the minimum-amount
                        // toast, while "abc" throws and lands in the catch. The break inside
                        // either branch leaves the whole switch, skipping the account and name
                        // checks.
                        double d = Double.parseDouble(amount);
                        if (d<50){
                            Toast.makeText(getApplication(),"最低提现金额为50元",Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }catch (Exception e){
                        Toast.makeText(getApplication(),"请输入正确的数字",Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                        break;
                    }
                    if (TextUtils.isEmpty(alipay_account)){
                        Toast.makeText(getApplication(),"提现账户不能为空",Toast.LENGTH_SHORT).show();
                    }else {
                        if (TextUtils.isEmpty(user_name)){
                            Toast.makeText(getApplication(),"请填写您的姓名",Toast.LENGTH_SHORT).show();
                        }else {
                            tixian(amount,alipay_account,user_name);
                        }

                    }

                }



                break;
        }
    }

    /**
     * Sends the amount as the typed string rather than the parsed double, so the server receives
     * exactly what the user entered; the activity stays open whatever the reply.
     */
    public void tixian(String amount, String alipay_account, String user_name) {
        String url= "https://www.demo-shop.example/api/user/withdraw";
        HashMap<String,String> params=new HashMap<>();
        params.put("amount",amount);
        params.put("alipay_account",alipay_account);
        params.put("user_name",user_name);
        OkGo.<String>post(url).headers("Token", App.Token).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String s = response.body();
                Logger.i(s);
                try {
                    BaseBean bean = JSON.parseObject(s, BaseBean.class);
                    // The code is turned into text before the comparison. 211 and 212 get their
                    // own messages, other codes starting with 4 or 5 get generic ones, and any
                    // other code shows nothing. A null code matches none of the equals checks, and
                    // its startsWith call throws into the catch, which shows the parse-error
                    // toast.
                    if ("200".equals(bean.getCode()+"")){
                        Toast.makeText(getApplicationContext(),"申请已经提交，请耐心等候审核",Toast.LENGTH_SHORT).show();
                    }else if ("211".equals(bean.getCode()+"")){
                        Toast.makeText(getApplicationContext(),"提现金额输入错误",Toast.LENGTH_SHORT).show();
                    }else if ("212".equals(bean.getCode()+"")){
                        Toast.makeText(getApplicationContext(),"账户金额不足",Toast.LENGTH_SHORT).show();
                    }else if (bean.getCode().startsWith("4")){
                        Toast.makeText(getApplicationContext(),"客户端非法请求",Toast.LENGTH_SHORT).show();
                    }else if (bean.getCode().startsWith("5")){
                        Toast.makeText(getApplicationContext(),"服务器运行错误",Toast.LENGTH_SHORT).show();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(getApplication(),"服务器数据解析异常",Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Toast.makeText(getApplicationContext(),"网络请求错误！",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the most recent withdrawal record; the account and name fields are overwritten only
     * when the code is 200 and the stored account is non-empty, so a first-time user keeps empty
     * fields.
     */
    public void getTiXianLiShi() {
        String url= "https://www.demo-shop.example/api/user/withdraw/last";
        OkGo.<String>get(url).headers("Token",App.Token).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String s = response.body();
                Logger.i(s);
                try {
                    TiXianLiShiBean bean = JSON.parseObject(s, TiXianLiShiBean.class);
                    if ((bean.getCode()+"").equals("200")){
                        if (!TextUtils.isEmpty(bean.getData().getAlipay_account())){
                            mEditZhifubao.setText(bean.getData().getAlipay_account());
                            mEditName.setText(bean.getData().getUser_name());
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(getApplication(),"服务器数据解析异常",Toast.LENGTH_SHORT).show();
                }



            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Toast.makeText(getApplicationContext(),"网络请求错误！",Toast.LENGTH_SHORT).show();
            }
        });

    }
}
