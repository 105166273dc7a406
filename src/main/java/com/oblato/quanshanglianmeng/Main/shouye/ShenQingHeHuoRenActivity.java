/*
 * Shows the member level offers and lets the user pay to upgrade with Alipay or WeChat Pay.
 * onCreate builds two dialogs and calls getInfo, which loads three levels, fills the title and
 * content views, defaults member_level_id to the second level and passes the second and third
 * levels to the level dialog. Tapping the iv_chongzhi image opens the level dialog. Its commit
 * button opens the payment dialog, whose commit calls pay with the chosen paymethod and
 * member_level_id. The returned order string goes to toWXPay or aliPay, each of which runs the SDK
 * call on a new thread. The Alipay result comes back through mHandler so its toast is shown on the
 * main thread.
 */
package com.oblato.quanshanglianmeng.Main.shouye;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.oblato.quanshanglianmeng.App;
import com.oblato.quanshanglianmeng.Base.AuthResult;
import com.oblato.quanshanglianmeng.Base.BaseTitleActivity;
import com.oblato.quanshanglianmeng.Base.PayResult;
import com.oblato.quanshanglianmeng.Bean.HeHuoPayBean;
import com.oblato.quanshanglianmeng.Bean.HeHuoRenBean;
import com.oblato.quanshanglianmeng.Dialog.HeHuoRenPayDialog;
import com.oblato.quanshanglianmeng.Dialog.ShenQingHeHuoRenDialog;
import com.oblato.quanshanglianmeng.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

// 申请合伙人
public class ShenQingHeHuoRenActivity extends BaseTitleActivity implements View.OnClickListener {
    private TextView mTvTitle1;
    private TextView mTvContent1;
    private TextView mTvTitle2;
    private TextView mTvContent2;
    private TextView mTvTitle3;
    private TextView mTvContent3;
    private ImageView mIvChongzhi;
    /**
     * Level selection dialog; its radio listener writes member_level_id, and its commit button
     * opens payDialog.
     */
    ShenQingHeHuoRenDialog dialog;
    /**
     * Level id sent by pay. It stays null until getInfo succeeds or a level radio is checked, and
     * getInfo sets it to the second level's id by default.
     */
    private String member_level_id;
    /**
     * Payment method dialog; its radio listener writes paymethod, and its commit button starts
     * pay.
     */
    HeHuoRenPayDialog payDialog;

    /**
     * Message.what codes that handleMessage switches on; aliPay posts SDK_PAY_FLAG with the payV2
     * result map.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Defaults to alipay. pay takes the WeChat branch only for the exact value wxpay, so any other
     * value goes to Alipay.
     */
    private String paymethod = "alipay";
    /**
     * Created again in toWXPay for each WeChat payment and used by that method's worker thread.
     */
    private IWXAPI iwxapi;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, which
     * is the main thread. That lets results posted from the payment thread show toasts there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj holds the raw result map from payV2; PayResult wraps it to read its
                    // status and result.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(ShenQingHeHuoRenActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(ShenQingHeHuoRenActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    // Success needs both the 9000 status and the 200 result code. Any other pair,
                    // including a missing entry that reads as null, takes the failure branch.
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(ShenQingHeHuoRenActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(ShenQingHeHuoRenActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shenqinghehuoren);
        setTitle("申请合伙人");
        initView();
        // getInfo is asynchronous. Until it succeeds, setRadioText has not been called on the
        // level dialog and member_level_id is null.
        getInfo();
    }

    private void initView() {
        mTvTitle1 = findViewById(R.id.tv_title1);
        mTvContent1 = findViewById(R.id.tv_content1);
        mTvTitle2 = findViewById(R.id.tv_title2);
        mTvContent2 = findViewById(R.id.tv_content2);
        mTvTitle3 = findViewById(R.id.tv_title3);
        mTvContent3 = findViewById(R.id.tv_content3);
        mIvChongzhi = findViewById(R.id.iv_chongzhi);
        mIvChongzhi.setOnClickListener(this);

        // Commit only moves on to the payment dialog; the level chosen so far stays in
        // member_level_id.
        dialog = new ShenQingHeHuoRenDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_commit:
                        dialog.dismiss();
                        payDialog.show();
                        break;
                    case R.id.tv_cancel:
                        dialog.dismiss();
                        break;
                }
            }
        }, new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio1:
                        // The level id is read from the checked button's tag as a String, so a tag
                        // of any other type would throw ClassCastException.
                        member_level_id = (String) group.findViewById(R.id.radio1).getTag();
                        break;
                    case R.id.radio2:
                        member_level_id = (String) group.findViewById(R.id.radio2).getTag();
                        break;
                }
            }
        });

        payDialog = new HeHuoRenPayDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_commit:
                        payDialog.dismiss();
                        // Uses whatever the fields hold at this moment, including the defaults of
                        // alipay and the second level if no radio was touched.
                        pay(paymethod, member_level_id);
                        break;
                    case R.id.tv_cancel:
                        payDialog.dismiss();
                        break;
                }
            }
        }, new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio1:
                        paymethod = "alipay";
                        break;
                    case R.id.radio2:
                        paymethod = "wxpay";
                        break;
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_chongzhi:
                dialog.show();
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    public void getInfo() {
        String url = "https://www.coupon-union.example/api/hehuoren";
        OkGo.<String>get(url).headers("Token", App.Token).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String str = response.body();
                Logger.i(str);
                try {
                    HeHuoRenBean bean = JSON.parseObject(str, HeHuoRenBean.class);
                    // Concatenating with an empty string compares the code as text, so this works
                    // whether getCode returns a number or a String. For example, the number 200
                    // becomes "200".
                    if ("200".equals("" + bean.getCode())) {
                        // Needs at least three data entries, used in order as levels 0, 1 and 2.
                        // Fewer entries, or a null bean, throw inside the try, and the catch below
                        // shows the parse-error toast.
                        mTvTitle1.setText(bean.getData().get(0).getName());
                        mTvTitle2.setText(bean.getData().get(1).getName());
                        mTvTitle3.setText(bean.getData().get(2).getName());
                        // The first level shows only its buyer rate; the other two also show their
                        // recharge and consume thresholds and repeat the level name.
                        mTvContent1.setText("注册即可成为金牌代理，享受商品佣金返利大于等于" + bean.getData().get(0).getBuyer_rate() + "%");
                        mTvContent2.setText("1.充值" + bean.getData().get(1).getRecharge_amount() + "元可自动升级为券商联盟" + bean.getData().get(1).getName() +
                                "\n2.商品购买消费达到" + bean.getData().get(1).getConsume_amount() + "元可自动升级为券商联盟" + bean.getData().get(1).getName() +
                                "\n3." + bean.getData().get(1).getName() + "享受商品佣金返利大于等于" + bean.getData().get(1).getBuyer_rate() + "%");
                        mTvContent3.setText("1.充值" + bean.getData().get(2).getRecharge_amount() + "元可自动升级为券商联盟" + bean.getData().get(2).getName() +
                                "\n2.商品购买消费达到" + bean.getData().get(2).getConsume_amount() + "元可自动升级为券商联盟" + bean.getData().get(2).getName() +
                                "\n3." + bean.getData().get(2).getName() + "享受商品佣金返利大于等于" + bean.getData().get(2).getBuyer_rate() + "%");
                        // Gives pay a level before the user touches the level radios.
                        member_level_id = bean.getData().get(1).getId() + "";
                        // Each label is the recharge amount, a fixed phrase, then the level name.
                        // The two ids are passed as strings in the same order as the labels.
                        dialog.setRadioText(bean.getData().get(1).getRecharge_amount() + "元升级" + bean.getData().get(1).getName(),
                                bean.getData().get(2).getRecharge_amount() + "元升级" + bean.getData().get(2).getName(),
                                bean.getData().get(1).getId() + "", bean.getData().get(2).getId() + "");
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
                super.onError(response);
                Toast.makeText(getApplication(), "网络请求错误！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * paymethod is final because the callback reads it to choose the SDK. It shadows the field, so
     * the branch follows the value passed to this call.
     */
    public void pay(final String paymethod, String member_level_id) {
        String url = "https://www.coupon-union.example/api/hehuoren/pay";
        HashMap<String, String> params = new HashMap<>();
        params.put("paymethod", paymethod);
        params.put("member_level_id", member_level_id);
        // Unlike the GET requests, the level id and method travel as POST parameters, again with
        // App.Token in the Token header.
        OkGo.<String>post(url).params(params).headers("Token", App.Token).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String str = response.body();
                Logger.i(str);
                try {
                    HeHuoPayBean bean = JSON.parseObject(str, HeHuoPayBean.class);
                    if ("200".equals("" + bean.getCode())) {
                        // data is an order string built for the SDK: split on colons for WeChat,
                        // or passed unchanged to payV2 for Alipay.
                        String orderInfo = bean.getData();
                        if ("wxpay".equals(paymethod)) {// 微信支付
                            toWXPay(orderInfo);
                        } else {// 支付宝支付
                            aliPay(orderInfo);
                        }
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
                super.onError(response);
                Toast.makeText(getApplication(), "网络请求错误！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 微信支付，orderInfo 以冒号分隔各字段
     */
    private void toWXPay(String orderInfo) {
        // orderInfo must split into at least seven colon-separated fields, in the order appId,
        // partnerId, prepayId, timeStamp, nonceStr, packageValue and sign.
        final String[] orderInfos = orderInfo.split(":");
        // A new IWXAPI is created and registered with App.WeChartID on every call, before the
        // request is sent.
        iwxapi = WXAPIFactory.createWXAPI(this, null);
        iwxapi.registerApp(App.WeChartID);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq request = new PayReq();
                request.appId = orderInfos[0];
                request.partnerId = orderInfos[1];
                request.prepayId = orderInfos[2];
                request.timeStamp = orderInfos[3];
                request.nonceStr = orderInfos[4];
                request.packageValue = orderInfos[5];
                request.sign = orderInfos[6];
                iwxapi.sendReq(request);
            }
        };
        // sendReq runs on a new thread, and this method posts nothing back to mHandler.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付宝支付
     */
    private void aliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask is given the activity as the context from which it starts the Alipay
                // flow.
                PayTask alipay = new PayTask(ShenQingHeHuoRenActivity.this);
                // Blocks this worker thread until the Alipay flow returns its result map.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                // The map travels as msg.obj under SDK_PAY_FLAG, so handleMessage shows the toast
                // on the main thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


}
