/*
 * Hosts the main screen: a row of bottom tabs over a frame that swaps among three fragments, plus
 * two tabs that leave this screen for another activity or a web page. onCreate binds the views,
 * builds fragmentList, shows the default fragment, makes this activity the click listener for
 * every tab, starts two GET requests that carry App.Token, and builds the exit dialog. selPosition
 * records which fragment tab is selected so onResume can highlight it again. The static rotateTag
 * links onActivityResult to onResume, so the entry animation plays once after WeiDianActivity
 * returns. Back presses open the dialog instead of closing the activity.
 */
package com.oblato.quanshanglianmeng.Main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.oblato.quanshanglianmeng.App;
import com.oblato.quanshanglianmeng.Base.BaseActivity;
import com.oblato.quanshanglianmeng.Bean.URLBean;
import com.oblato.quanshanglianmeng.Bean.UserInfoBean;
import com.oblato.quanshanglianmeng.CustomView.CustomTopBar;
import com.oblato.quanshanglianmeng.Dialog.TiShiDialogDialog;
import com.oblato.quanshanglianmeng.Main.mine.MineFragment;
import com.oblato.quanshanglianmeng.Main.quanwangsou.QuanWangSouFragment;
import com.oblato.quanshanglianmeng.Main.shouye.ShouYeFragment;
import com.oblato.quanshanglianmeng.Main.weidian.WeiDianActivity;
import com.oblato.quanshanglianmeng.R;
import com.oblato.quanshanglianmeng.Utils.ActivitySwitcher;
import com.oblato.quanshanglianmeng.WebTitleActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MainActivity";
    CustomTopBar customTopBar;
    TextView tv_shouye, tv_quanwangsou, tv_weidian, tv_wode, tv_mianfeishangcheng;

    FrameLayout frameLayout;

    List<Fragment> fragmentList;
    /**
     * Index into fragmentList of the selected tab; setDefaultFragment sets it to 0, so it is never
     * -1 once onCreate has run.
     */
    private int selPosition = -1;

    /**
     * Static, so one value is shared by every MainActivity instance; onActivityResult sets it and
     * onResume clears it after reading it.
     */
    private static Boolean rotateTag = false;

    //提示对话框
    TiShiDialogDialog tiShiDialogDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        customTopBar = findViewById(R.id.topbar);
        frameLayout = findViewById(R.id.frame_content);
        tv_shouye = findViewById(R.id.tv_shouye);
        tv_quanwangsou = findViewById(R.id.tv_feilei);
        tv_weidian = findViewById(R.id.tv_woyaokaidian);
        tv_wode = findViewById(R.id.tv_wode);
        //免费商城
        tv_mianfeishangcheng = findViewById(R.id.tv_mianfeishangcheng);

        fragmentList = getFragments();
        setDefaultFragment();

        tv_shouye.setOnClickListener(this);
        tv_quanwangsou.setOnClickListener(this);
        tv_mianfeishangcheng.setOnClickListener(this);
        tv_wode.setOnClickListener(this);
        tv_weidian.setOnClickListener(this);

        //获取链接
        getUrls();
        //获取用户信息
        getUserInfo();

        // The listener reads the tiShiDialogDialog field, which is already assigned before any
        // click can reach it; confirming dismisses the dialog and calls App.exitApp, and
        // cancelling only dismisses.
        tiShiDialogDialog = new TiShiDialogDialog(this, new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                //截获对话框点击事件
                switch (view.getId()){
                    case R.id.tv_commit:
                        tiShiDialogDialog.dismiss();
                        App.exitApp();
                        break;
                    case R.id.tv_cancel:
                        tiShiDialogDialog.dismiss();
                        break;
                }
            }
        });


    }

    /**
     * Shows a new ShouYeFragment, not fragmentList's first entry, so the first tap on tv_shouye
     * puts the list's own instance in its place.
     */
    private void setDefaultFragment() {
        selPosition = 0;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.frame_content, ShouYeFragment.newInstance("red", ""));
        tv_shouye.setSelected(true);
        transaction.commit();
    }

    private ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(ShouYeFragment.newInstance("red", ""));
        fragments.add(QuanWangSouFragment.newInstance("gray", ""));
        fragments.add(MineFragment.newInstance("blue", ""));
        return fragments;
    }

    /**
     * Only positions below fragmentList.size() (3) do anything; larger values leave the screen
     * unchanged.
     */
    public void switchFragment(int position) {

        if (position < fragmentList.size()) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment fragment = fragmentList.get(position);
            if (!fragment.isAdded()) {
                ft.add(R.id.frame_content, fragment);
            }
            // replace removes every other fragment in frame_content, so after this transaction
            // only the chosen fragment is in the container. commitAllowingStateLoss lets the
            // commit go through even after the activity state has been saved.
            ft.replace(R.id.frame_content, fragment);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {

        // tv_weidian is never selected, so it is not cleared here; the other four are cleared
        // before the matching branch selects one.
        tv_shouye.setSelected(false);
        tv_quanwangsou.setSelected(false);
        tv_mianfeishangcheng.setSelected(false);
        tv_wode.setSelected(false);

        switch (v.getId()) {
            case R.id.tv_shouye:
                selPosition = 0;
                switchFragment(0);
                tv_shouye.setSelected(true);
                break;
            case R.id.tv_feilei:
                selPosition = 1;
                switchFragment(1);
                tv_quanwangsou.setSelected(true);
                break;
            case R.id.tv_woyaokaidian:
                // This branch and the tv_mianfeishangcheng branch leave no tab selected and keep
                // selPosition as it was; onResume highlights that tab again when this screen comes
                // back.
                animatedStartActivity();
                break;
            case R.id.tv_mianfeishangcheng:
                // App.free_movie is filled by getUrls; if that request has not finished yet, the
                // intent carries whatever value the field held before.
                Intent intent = new Intent(getApplication(), WebTitleActivity.class);
                //free_movie
                intent.putExtra("url", App.free_movie);
                startActivity(intent);
                break;
            case R.id.tv_wode:
                selPosition = 2;
                switchFragment(2);
                tv_wode.setSelected(true);
                break;
        }

    }

    /**
     * FLAG_ACTIVITY_NO_ANIMATION stops the system transition from playing over the
     * ActivitySwitcher animation, and the activity starts only once that animation reports that it
     * has finished.
     */
    private void animatedStartActivity() {
        Intent intent = new Intent(getApplicationContext(), WeiDianActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        ActivitySwitcher.animationOut(findViewById(R.id.ll_main), getWindowManager(), new ActivitySwitcher.AnimationFinishedListener() {

            @Override
            public void onAnimationFinished() {
                MainActivity.this.startActivityForResult(intent, 10086);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code for request 10086 counts, so a cancelled WeiDianActivity still triggers
        // the entry animation.
        if (requestCode == 10086) {
            rotateTag = true;
        }
    }

    @Override
    protected void onResume() {
        // onActivityResult runs before onResume, so rotateTag is already true here when this
        // screen returns from WeiDianActivity; clearing it next makes the animation play only
        // once.
        if(rotateTag){
            ActivitySwitcher.animationIn(findViewById(R.id.ll_main), getWindowManager());
        }
        rotateTag = false;
        // The selection is applied again on every resume, for example with selPosition 1 after
        // returning from the web page, tv_quanwangsou is highlighted once more.
        switch (selPosition) {
            case 0:
                tv_shouye.setSelected(true);
                break;
            case 1:
                tv_quanwangsou.setSelected(true);
                break;
            case 2:
                tv_wode.setSelected(true);
                break;
        }

        super.onResume();
    }

    //获取链接
    public void getUrls() {

        String url = "https://www.shop.example/api/user/urls";
        GetRequest request = OkGo.get(url);
        request.headers("Token", App.Token);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String responseBody = response.body();
                Logger.t("fx").i(responseBody);
                try {
                    URLBean bean = JSON.parseObject(responseBody, URLBean.class);
                    // On code "200" the data map fills ten static App fields by key; a key that is
                    // absent sets its field to null.
                    if ("200".equals(bean.getCode())) {

                        App.free_movie = bean.getData().get("free_movie");

                        App.wd_cart = bean.getData().get("wd_cart");

                        App.address_manage = bean.getData().get("address_manage");

                        App.message_list = bean.getData().get("message_list");

                        App.share = bean.getData().get("share");

                        App.kefu = bean.getData().get("kefu");

                        App.jd = bean.getData().get("jd");

                        App.weipinhui = bean.getData().get("weipinhui");

                        App.shangchengfanli = bean.getData().get("shangchengfanli");

                        App.qunfa = bean.getData().get("qunfa");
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

    //获取用户信息
    public void getUserInfo() {
        String url = "https://www.shop.example/api/user/info";
        GetRequest request = OkGo.get(url);
        request.headers("Token", App.Token);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String responseBody = response.body();
                Logger.t("fx").i(responseBody);
                try {
                    UserInfoBean bean = JSON.parseObject(responseBody, UserInfoBean.class);
                    // Only the "运营总监" level sets App.MAXLEVEL; nothing in this method sets it back
                    // to false, and failures show no message.
                    if ("200".equals(bean.getCode())) {
                        String level = bean.getData().getMember_level();
                        if ("金牌代理".equals(level)) {
                        } else if ("荣誉合伙人".equals(level)) {
                        } else if ("运营总监".equals(level)) {
                            App.MAXLEVEL = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Does the same as a tap on tv_feilei, but without needing a View, which lets other code open
     * fragment 1 and highlight its tab.
     */
    public void goQuanWangSou() {
        tv_shouye.setSelected(false);
        tv_mianfeishangcheng.setSelected(false);
        tv_wode.setSelected(false);
        selPosition = 1;
        switchFragment(1);
        tv_quanwangsou.setSelected(true);
    }

    /**
     * super is not called, so back never finishes this activity directly; only confirming the
     * dialog leaves.
     */
    @Override
    public void onBackPressed() {
        tiShiDialogDialog.show();
    }
}
