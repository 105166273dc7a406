/*
 * Shows a member's team and order statistics and links to related screens. After the layout is
 * bound, three independent GET requests are sent, each with the `App.Token` header. Each callback
 * parses the JSON body with fastjson. On code 200 it writes labelled values into its own
 * TextViews; otherwise it toasts the server message or a parse-error text. The requests share no
 * state and may finish in any order. Taps on the two cards and two text links open other
 * activities.
 */
package com.oblato.quanshanglianmeng.Main.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.oblato.quanshanglianmeng.App;
import com.oblato.quanshanglianmeng.Base.BaseTitleActivity;
import com.oblato.quanshanglianmeng.Bean.ShenQingHeHuoRenXinXiBean;
import com.oblato.quanshanglianmeng.Bean.WodetuanduitongjiBean;
import com.oblato.quanshanglianmeng.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;

/**
 * Uses itself as the click listener for every clickable view bound in initView, so onClick must
 * cover each id registered there.
 */
public class FenXiaoActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Team statistics views filled by getTuanDui, each showing a label and a number on two lines.
     */
    private TextView mTvTuanduiZongrenshu;
    private TextView mTvTuanduiBenyuerenshu;
    private TextView mTvTuanduiShangyuerenshu;
    private TextView mTvTuanduiJinpaidaili;
    private TextView mTvTuanduiRongyuhehuo;
    private TextView mTvTuanduiYunyingzongjian;
    /**
     * Tapping card1 opens the team list and tapping card2 opens the distribution orders screen.
     */
    private CardView mCard1;
    private CardView mCard2;
    /**
     * Order statistics views filled by getDingDan.
     */
    private TextView mTvDingdanZongrenshu;
    private TextView mTvDingdanBenyuerenshu;
    private TextView mTvDingdanShangyuerenshu;
    /**
     * Two text links that open the domain application screen and the owned-domains screen.
     */
    private TextView mTvShenqingpingtai;
    private TextView mTvChakanyuming;
    /**
     * Receives the multi-line partner-level text built by getFenXiaoText.
     */
    private TextView tvText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById in it looks up ids
        // from this layout.
        setContentView(R.layout.activity_fenxiaozhongxin);
        setTitle("我的团队");

        // Binds views and then starts all three network loads, so data is re-fetched each time the
        // activity is created.
        initView();
    }

    private void initView() {
        mTvTuanduiZongrenshu = (TextView) findViewById(R.id.tv_tuandui_zongrenshu);
        mTvTuanduiBenyuerenshu = (TextView) findViewById(R.id.tv_tuandui_benyuerenshu);
        mTvTuanduiShangyuerenshu = (TextView) findViewById(R.id.tv_tuandui_shangyuerenshu);
        mTvTuanduiJinpaidaili = (TextView) findViewById(R.id.tv_tuandui_jinpaidaili);
        mTvTuanduiRongyuhehuo = (TextView) findViewById(R.id.tv_tuandui_rongyuhehuo);
        mTvTuanduiYunyingzongjian = (TextView) findViewById(R.id.tv_tuandui_yunyingzongjian);
        mCard1 = (CardView) findViewById(R.id.card1);
        mCard2 = (CardView) findViewById(R.id.card2);

        // Both cards route to onClick, which picks the target screen by view id.
        mCard1.setOnClickListener(this);
        mCard2.setOnClickListener(this);

        mTvDingdanZongrenshu = (TextView) findViewById(R.id.tv_dingdan_zongrenshu);
        mTvDingdanBenyuerenshu = (TextView) findViewById(R.id.tv_dingdan_benyuerenshu);
        mTvDingdanShangyuerenshu = (TextView) findViewById(R.id.tv_dingdan_shangyuerenshu);



        mTvShenqingpingtai = (TextView) findViewById(R.id.tv_shenqingpingtai);
        mTvShenqingpingtai.setOnClickListener(this);
        mTvChakanyuming = (TextView) findViewById(R.id.tv_chakanyuming);
        mTvChakanyuming.setOnClickListener(this);

        tvText = (TextView) findViewById(R.id.tv_text);

        // The loads start only after every field is assigned, because the callbacks write straight
        // into these views. The three calls do not depend on each other.
        getDingDan();
        getTuanDui();
        getFenXiaoText();
    }


    @Override
    public void onClick(View v) {

        // Dispatches by view id. An id not listed falls through and does nothing.
        switch (v.getId()){
            case R.id.card1:
                Intent intent = new Intent(getApplication(), WodetuanduiActivity.class);
                startActivity(intent);
                break;
            case R.id.card2:
                Intent intent2 = new Intent(getApplication(), FenxiaodingdanActivity.class);
                startActivity(intent2);
                break;
            case R.id.tv_shenqingpingtai:
                Intent intent3 = new Intent(getApplication(), ShenQingYuMingActivity.class);
                startActivity(intent3);
                break;
            case R.id.tv_chakanyuming:
                Intent intent4 = new Intent(getApplication(), WodeyumingActivity.class);
                startActivity(intent4);
                break;

        }
    }


    /**
     * Loads team member counts. The code is compared as text: a numeric 200 becomes "200" through
     * string concatenation, and a null code becomes "null", which falls into the message toast.
     */
    public void getTuanDui(){
        String url = "https://www.api-host.example/api/user/members/statistics";
        OkGo.<String>get(url)
                .headers("Token",App.Token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = response.body();
                        Logger.t("我的团队统计").i(data);
                        try {
                            // A malformed body, or a null bean or data object, throws inside the
                            // try. The catch then shows the generic parse-error toast instead of
                            // crashing.
                            WodetuanduitongjiBean bean = JSON.parseObject(data,WodetuanduitongjiBean.class);
                            if ("200".equals(""+bean.getCode())) {
                                // Each view gets label, newline, then value. For example, a total
                                // of 12 becomes "总人数\n12".
                                mTvTuanduiZongrenshu.setText("总人数\n"+bean.getData().getTotal());
                                mTvTuanduiBenyuerenshu.setText("本月人数\n"+bean.getData().getThis_month());
                                mTvTuanduiShangyuerenshu.setText("上月人数\n"+bean.getData().getLast_month());
                                mTvTuanduiJinpaidaili.setText("金牌代理\n"+bean.getData().getGold());
                                mTvTuanduiRongyuhehuo.setText("荣誉合伙人\n"+bean.getData().getHonor());
                                mTvTuanduiYunyingzongjian.setText("运营总监\n"+bean.getData().getDirector());
                            }else {
                                // Non-200 responses show the server's msg field as a short toast.
                                Toast.makeText(getApplication(),bean.getMsg(),Toast.LENGTH_SHORT).show();
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                            Toast.makeText(getApplication(),"服务器数据解析异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Transport or HTTP failures show a fixed network-error toast and leave
                        // the views unchanged.
                        Toast.makeText(getApplication(), "网络请求错误！", Toast.LENGTH_SHORT).show();
                    }

                });
    }


    /**
     * Loads order counts into the second group of views. It reuses WodetuanduitongjiBean and reads
     * only total, this_month and last_month from it.
     */
    public void getDingDan(){
        String url = "https://www.api-host.example/api/user/orders/statistics";
        OkGo.<String>get(url)
                .headers("Token",App.Token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = response.body();
                        // Logs under the same tag as the team request, so the two responses are
                        // told apart only by content.
                        Logger.t("我的团队统计").i(data);
                        try {
                            WodetuanduitongjiBean bean = JSON.parseObject(data,WodetuanduitongjiBean.class);
                            if ("200".equals(""+bean.getCode())) {
                                mTvDingdanZongrenshu.setText("订单数\n"+bean.getData().getTotal());
                                mTvDingdanBenyuerenshu.setText("本月订单\n"+bean.getData().getThis_month());
                                mTvDingdanShangyuerenshu.setText("上月订单\n"+bean.getData().getLast_month());
                            }else {
                                Toast.makeText(getApplication(),bean.getMsg(),Toast.LENGTH_SHORT).show();
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                            Toast.makeText(getApplication(),"服务器数据解析异常", Toast.LENGTH_SHORT).show();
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
     * Loads the partner-level rules and formats them into a single text block for tvText.
     */
    public void getFenXiaoText(){
        String url = "https://www.api-host.example/api/hehuoren";
        OkGo.<String>get(url)
                .headers("Token",App.Token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = response.body();
                        Logger.t("我的团队统计").i(data);
                        try {
                            ShenQingHeHuoRenXinXiBean bean = JSON.parseObject(data,ShenQingHeHuoRenXinXiBean.class);
                            if ("200".equals(""+bean.getCode())) {
                                // Reads exactly entries 0, 1 and 2 of the data list. Fewer than
                                // three entries throws an index exception, which is caught as a
                                // parse error; extra entries are ignored. Each entry gives one
                                // line of name, member threshold and number of platforms.
                                tvText.setText(
                                        bean.getData().get(0).getName()+"下级总人数达到"+bean.getData().get(0).getMember_limit()+",则可以申请"+bean.getData().get(0).getDomains()+"个专属平台\n"
                                        +bean.getData().get(1).getName()+"下级总人数达到"+bean.getData().get(1).getMember_limit()+",则可以申请"+bean.getData().get(1).getDomains()+"个专属平台\n"
                                        +bean.getData().get(2).getName()+"下级总人数达到"+bean.getData().get(2).getMember_limit()+",则可以申请"+bean.getData().get(2).getDomains()+"个专属平台\n"


                                );
                            }else {
                                Toast.makeText(getApplication(),bean.getMsg(),Toast.LENGTH_SHORT).show();
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                            Toast.makeText(getApplication(),"服务器数据解析异常", Toast.LENGTH_SHORT).show();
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
