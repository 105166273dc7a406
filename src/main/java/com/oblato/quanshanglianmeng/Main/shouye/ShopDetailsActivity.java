/*
 * Shows one product's detail screen for the goods_id passed in the launching intent. On every
 * resume it sends two asynchronous GET requests. One fills a banner and the price and commission
 * labels in a header view. The other fills the detail item list under that header. The header is
 * inflated once and attached above the ShopDetailAdapter list, so both callbacks write into views
 * and a list that already exist. The detail response also stores shareUrl. The buy button passes
 * it to the Alibaba trade page, and the share dialog routes it into QQ, Qzone, WeChat chat or
 * WeChat moments messages.
 */
package com.oblato.quanshanglianmeng.Main.shouye;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.fastjson.JSON;
import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.cundong.recyclerview.RecyclerViewUtils;
import com.oblato.quanshanglianmeng.AdapterHolder.ShopDetailAdapter;
import com.oblato.quanshanglianmeng.App;
import com.oblato.quanshanglianmeng.Base.DemoTradeCallback;
import com.oblato.quanshanglianmeng.Base.GlideImageLoader;
import com.oblato.quanshanglianmeng.Base.MyUiListenter;
import com.oblato.quanshanglianmeng.Bean.ShopDetailBean;
import com.oblato.quanshanglianmeng.Bean.ShopDetailList;
import com.oblato.quanshanglianmeng.Dialog.ShareDialog;
import com.oblato.quanshanglianmeng.R;
import com.oblato.quanshanglianmeng.Utils.Util;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.Tencent;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：商品详情
 */
public class ShopDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private TextView mTvFenxiang;
    private TextView mTvGoumai;
    private ImageView mIvBack;
    /**
     * Backing list given to ShopDetailAdapter in onCreate. It is cleared and refilled in place,
     * never reassigned, so the adapter keeps reading the same instance.
     */
    private List<String> datas;
    ShopDetailAdapter adapter;
    private Banner mBanner;
    /**
     * Image list handed to the banner. It is refilled in place on each successful detail response.
     */
    private List<String> bannerUrls;
    private TextView mTvName;
    private TextView mTvPriceTianmao;
    private TextView mTvFanxianzhuan;

    /**
     * Read from the intent extra of the same name in onCreate and reused by both requests on every
     * resume.
     */
    private String goods_id;
    private ShareDialog shareDialog;

    private TextView mTvPriceEnd;
    private TextView mTvShengjizhuan;
    private TextView mTvYuexiao;
    private TextView mTvFenxiangzhuan;
    /**
     * Goods link from the last successful detail response. It stays null until one arrives, and
     * whatever it holds is what the buy and share actions send.
     */
    private String shareUrl;
    /**
     * Recreated on every resume with App.QQID. The QQ and Qzone share methods call through it.
     */
    Tencent mTencent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shangpinxiangqing);
        fullScreen(this);
        // The list and adapter must exist before initView, which wraps this adapter for the
        // RecyclerView.
        datas = new ArrayList<>();
        adapter = new ShopDetailAdapter(R.layout.item_shop_detail,datas);
        goods_id = getIntent().getStringExtra("goods_id");
        bannerUrls = new ArrayList<>();
        initView();
        //创建分享弹窗
        shareDialog = new ShareDialog(ShopDetailsActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){

                    case R.id.ll_weixin:
                        shareWechart();
                        break;
                    case R.id.ll_qq:
                        shareToQQ();
                        break;
                    case R.id.ll_pengyouquan:
                        sharePengYouQuan();
                        break;
                    case R.id.ll_qqkongjian:
                        shareToQzone();
                        break;
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so returning to the screen refreshes it. Their
        // callbacks clear before filling, so repeated resumes do not duplicate entries.
        getShopDetail(goods_id);
        getShopDetailList(goods_id);
        mTencent = Tencent.createInstance(App.QQID, this);
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mTvFenxiang = findViewById(R.id.tv_fenxiang);
        mTvFenxiang.setOnClickListener(this);
        mTvGoumai = findViewById(R.id.tv_goumai);
        mTvGoumai.setOnClickListener(this);
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);

        // Wraps the item adapter so that RecyclerViewUtils can add the header view as an extra
        // leading row.
        HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplication()));
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        //头部viewpag
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_xiangqing_head, null, false);
        // Field lookups happen before the header is attached, so later callbacks can write to
        // mTvName, mBanner and the other labels directly.
        initHeadView(view);
        RecyclerViewUtils.setHeaderView(mRecyclerView, view);
    }

    private void initHeadView(View view) {
        mBanner = view.findViewById(R.id.banner);
        mBanner.setImageLoader(new GlideImageLoader());
        mTvName =view.findViewById(R.id.tv_name);
        mTvPriceTianmao =view.findViewById(R.id.tv_price_tianmao);

        mTvShengjizhuan=view.findViewById(R.id.tv_shengjizhuan);
        mTvFanxianzhuan=view.findViewById(R.id.tv_fanxianzhuan);
        mTvPriceEnd=view.findViewById(R.id.tv_price_end);
        mTvYuexiao=view.findViewById(R.id.tv_yuexiao);
        mTvFenxiangzhuan=view.findViewById(R.id.tv_fenxiangzhuan);

        // The upgrade label and the cashback label below both open the same
        // ShenQingHeHuoRenActivity.
        mTvShengjizhuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //升级跳转
                Intent intent = new Intent(getApplication(), ShenQingHeHuoRenActivity.class);
                startActivity(intent);
            }
        });
        mTvFanxianzhuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返现跳转
                Intent intent = new Intent(getApplication(), ShenQingHeHuoRenActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * 商品详情接口
     * @param goods_id
     */
    public void getShopDetail(String goods_id) {
        // Detail request. It sends goods_id as a query parameter and the App.Token header, and its
        // callback runs the view updates below.
        String url = "https://www.shop-alliance.example/api/tbk/items/detail";
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", goods_id);
        OkGo.<String>get(url)
                .headers("Token", App.Token)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String str = response.body();
                        Logger.i(str);
                        try {
                            ShopDetailBean bean = JSON.parseObject(str,ShopDetailBean.class);
                            // The code is compared as text. Any value other than "200" is only
                            // logged, and the header keeps its previous contents.
                            if ("200".equals(bean.getCode())) {
                                //返回成功
                                bannerUrls.clear();
                                bannerUrls.addAll(bean.getData().getGoods_small_images());
                                mTvName.setText(bean.getData().getGoods_title());
                                // The banner is given the refreshed list and restarted so it shows
                                // the new images.
                                mBanner.setImages(bannerUrls).start();
                                mTvPriceTianmao.setText("天猫价:￥" + bean.getData().getGoods_zk_final_price());
                                mTvPriceEnd.setText("￥"+bean.getData().getGoods_final_price());
                                mTvYuexiao.setText("月销"+bean.getData().getGoods_volume());
                                // When App.MAXLEVEL is set, the upgrade-commission label is
                                // hidden. Its text is still filled in the next step.
                                if (App.MAXLEVEL){
                                    mTvShengjizhuan.setVisibility(View.GONE);
                                }else {
                                    mTvShengjizhuan.setVisibility(View.VISIBLE);
                                }
                                mTvShengjizhuan.setText("升级赚"+bean.getData().getUpgrade_commission()+"元");
                                mTvFanxianzhuan.setText("返现赚"+bean.getData().getExpect_commission()+"元");
                                // The share label shows the same expect commission value as the
                                // cashback label.
                                mTvFenxiangzhuan.setText("分享赚"+bean.getData().getExpect_commission()+"元");
                                // This is the only place shareUrl is assigned.
                                shareUrl = bean.getData().getGoods_url();
                            } else {
                                //其他状态码
                                Logger.t("详情").e("状态码："+bean.getCode());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            Toast.makeText(getApplication(), "服务器数据解析异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Shown for transport-level failures reported by OkGo, not for non-200
                        // codes inside a received body.
                        Toast.makeText(getApplication(), "网络请求错误！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 商品详情列表接口
     * @param goods_id
     */
    public void getShopDetailList(String goods_id){
        // Detail list request. It uses the same parameter and header as getShopDetail, and its
        // result fills datas.
        String url = "https://www.shop-alliance.example/api/tbk/items/desc";
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", goods_id);
        OkGo.<String>get(url)
                .headers("Token", App.Token)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String str = response.body();
                        Logger.i(str);
                        try {
                            ShopDetailList shopDetailList = JSON.parseObject(str, ShopDetailList.class);
                            // The code is concatenated into a string, so a numeric code of 200 and
                            // the text "200" both match.
                            if ("200".equals(shopDetailList.getCode()+"")) {
                                //成功
                                datas.clear();
                                // The list is refilled in place and then the adapter is told to
                                // redraw. The wrapping header adapter is built on this adapter.
                                datas.addAll(shopDetailList.getData());
                                adapter.notifyDataSetChanged();
                            } else {
                                //其他状态码
                                Logger.t("详情shopDetailList").e("状态码："+shopDetailList.getCode());
                                // Unlike the detail request, a non-200 code here also shows the
                                // server's msg to the user.
                                Toast.makeText(getApplication(),shopDetailList.getMsg(),Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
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
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_fenxiang:
                // The dialog's row clicks come back to the listener built in onCreate.
                shareDialog.show();
                break;
            case R.id.tv_goumai:
                //跳转到淘宝商品页面
                AlibcBasePage alibcBasePage = new AlibcPage(shareUrl);
                //设置页面打开方式
                AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.Native, false);
                //扩展参数
                Map<String, String> exParams = new HashMap<String, String>();
                // (可选) isv code
                exParams.put("isv_code", "appisvcode");
                exParams.put("alibaba", "阿里巴巴");
                // The fourth argument is null, and results are handed to a DemoTradeCallback built
                // on the application context.
                AlibcTrade.show(this, alibcBasePage, alibcShowParams, null, exParams, new DemoTradeCallback(getApplication()));
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    //####################################################    QQ分享    ####################################################################

    private Bundle params;
    /**
     * Shared by the QQ and Qzone shares. Each share builds a new bundle and listener into these
     * fields.
     */
    private MyUiListenter myUiListenter;
    /**
     * Builds a default-type QQ share with a fixed title and summary, shareUrl as the target and
     * App.sharePicUrl as the image. Then it sends the share from the UI thread through mTencent.
     */
    private void shareToQQ() {
        params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);

        params.putString(QQShare.SHARE_TO_QQ_TITLE, "券商联盟");
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "您需要的商品找到优惠券啦，赶紧领券下单吧");
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareUrl);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, App.sharePicUrl);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "券商联盟");
        params.putString(QQShare.SHARE_TO_QQ_EXT_INT, "其它附加功能");


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                myUiListenter = new MyUiListenter();
                // The runnable reads the params field when it runs, not a local copy.
                mTencent.shareToQQ(ShopDetailsActivity.this, params, myUiListenter);
            }
        });

    }

    /**
     * 分享到QQ空间
     */
    private void shareToQzone() {
        // The Qzone image-and-text type takes its image as a list, so the single App.sharePicUrl
        // is wrapped in one.
        params = new Bundle();
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(App.sharePicUrl);

        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, "券商联盟");
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, "您需要的商品找到优惠券啦，赶紧领券下单吧");
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, shareUrl);
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL,imageUrls);
        params.putString(QzoneShare.SHARE_TO_QQ_APP_NAME, "券商联盟");
        params.putString(QzoneShare.SHARE_TO_QQ_EXT_INT, "其它附加功能");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                myUiListenter = new MyUiListenter();
                mTencent.shareToQzone(ShopDetailsActivity.this, params, myUiListenter);
            }
        });
    }

    //####################################################    微信分享    ####################################################################
    private static final int THUMB_SIZE = 150;
    /**
     * Only assigned here, so shareWechart always targets a chat session.
     */
    private int mTargetScene = SendMessageToWX.Req.WXSceneSession;

    /**
     * Builds a WeChat webpage message pointing at shareUrl, with a fixed title, a fixed
     * description and the app logo as thumbnail, then sends it through App.api.
     */
    public void shareWechart() {
        WXWebpageObject webgzh = new WXWebpageObject();
        webgzh.webpageUrl = shareUrl;

        WXMediaMessage msgweb = new WXMediaMessage(webgzh);
        msgweb.title = "券商联盟";
        msgweb.description = "您需要的商品找到优惠券啦，赶紧领券下单吧";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.login_logo);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
        // The full-size decoded logo is released once the scaled thumbnail has been made from it.
        thumb.recycle();
        msgweb.thumbData = Util.bmpToByteArray(thumbBmp, true);


        SendMessageToWX.Req reqwebgz = new SendMessageToWX.Req();
        // The prefix plus the current time gives each request its own transaction string.
        reqwebgz.transaction = buildTransaction("webpage");
        reqwebgz.message = msgweb;
        reqwebgz.scene = mTargetScene;
        App.api.sendReq(reqwebgz);
    }

    //朋友圈分享
    public void sharePengYouQuan() {
        WXWebpageObject webgzh = new WXWebpageObject();
        webgzh.webpageUrl = shareUrl;

        WXMediaMessage msgweb = new WXMediaMessage(webgzh);
        msgweb.title = "券商联盟";
        msgweb.description = "您需要的商品找到优惠券啦，赶紧领券下单吧";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.login_logo);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
        thumb.recycle();
        msgweb.thumbData = Util.bmpToByteArray(thumbBmp, true);


        SendMessageToWX.Req reqwebgz = new SendMessageToWX.Req();
        reqwebgz.transaction = buildTransaction("webpage");
        reqwebgz.message = msgweb;
        reqwebgz.scene = SendMessageToWX.Req.WXSceneTimeline;
        App.api.sendReq(reqwebgz);
    }

    /**
     * Appends the current time in milliseconds to the type. For example, "webpage" at 12345 ms
     * gives "webpage12345", and a null type gives just "12345".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 全透明状态栏
     */
    private void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets the layout extend under the status bar
                // while keeping the insets stable.
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                // Setting a status bar colour only takes effect with this flag, so it is added
                // before the transparent colour.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                // The flag is OR-ed into the current attributes so that flags already set on the
                // window are kept.
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(attributes);
            }
        }
    }

    // QQ分享返回接收
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is first passed to Tencent.onActivityResultData with a fresh MyUiListenter.
        super.onActivityResult(requestCode, resultCode, data);

        Tencent.onActivityResultData(requestCode, resultCode, data, new MyUiListenter());
        // Only for request code 10100 with result code 11101 is the data additionally passed to
        // Tencent.handleResultData.
        if (requestCode == 10100) {
            if (resultCode == 11101) {
                Tencent.handleResultData(data, new MyUiListenter());
            }
        }
    }

}
