/*
 * Shows the user's invite code and lets them share an invitation link to QQ friends, Qzone, WeChat
 * chats or WeChat Moments. onCreate sets up the Tencent instance and the share link, starts the
 * user-info request that fills the invite-code view, and builds a ShareDialog whose item clicks
 * pick one of the four share methods. The share button only opens that dialog. All four shares
 * send the same link from shareUrl with the same title and summary. QQ results come back through
 * onActivityResult, which passes them to the Tencent SDK so its listener runs.
 */
package com.oblato.quanshanglianmeng.Main.shouye;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.oblato.quanshanglianmeng.App;
import com.oblato.quanshanglianmeng.Base.BaseTitleActivity;
import com.oblato.quanshanglianmeng.Base.MyUiListenter;
import com.oblato.quanshanglianmeng.Bean.UserInfoBean;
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

import java.util.ArrayList;

public class FenXiangActivity extends BaseTitleActivity {

    private TextView mTvYaoqingma;
    private TextView mTvFenxiang;
    /**
     * Obtained with App.QQID in onCreate and again in every onResume.
     */
    Tencent mTencent;
    MyUiListenter myUiListenter;
    /**
     * Shared by the two QQ share methods. Each one builds a new bundle here, and its posted
     * runnable reads this field when it runs.
     */
    private Bundle params;
    /**
     * Chat scene used by shareWechart; sharePengYouQuan sets the Moments scene directly instead.
     */
    private int mTargetScene = SendMessageToWX.Req.WXSceneSession;

    /** 缩略图的大小。单位像素 */
    private static final int THUMB_SIZE = 150;
    private ShareDialog shareDialog;
    /**
     * Copied from App.share once in onCreate, so a later reassignment of App.share does not reach
     * this screen.
     */
    String shareUrl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fenxiang);

        // Must exist before any QQ share, and those happen only from the dialog built below.
        mTencent = Tencent.createInstance(App.QQID, this);

        shareUrl = App.share;

        setTitle("分享有奖");
        initView();
        // The invite code appears only once this request answers; until then the view keeps
        // whatever text the layout gives it.
        getUserInfo();

        shareDialog = new ShareDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each dialog item id maps to one share method; any other id does nothing.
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
        mTencent = Tencent.createInstance(App.QQID, this);
    }

    private void initView() {
        mTvYaoqingma = (TextView) findViewById(R.id.tv_yaoqingma);
        mTvFenxiang = (TextView) findViewById(R.id.tv_fenxiang);
        mTvFenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.show();
            }
        });
    }

    public void getUserInfo() {

        String url = "https://www.coupon-app.example/api/user/info";

        OkGo.<String>get(url)
                .headers("Token",App.Token)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String str = response.body();
                        Logger.t("fx").i(str);

                        try {
                            UserInfoBean bean = JSON.parseObject(str, UserInfoBean.class);
                            // getCode() is compared with the text "200". On success the avatar
                            // goes into the shared App.headImg field and the invite code is shown.
                            // A missing data object throws here and ends in the parse-error toast.
                            if ("200".equals(bean.getCode())) {

                                App.headImg = bean.getData().getAvatar();
                                mTvYaoqingma.setText(bean.getData().getInvite_code());


                            }else{
                                Toast.makeText(getApplication(),bean.getMsg(),Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplication(),"服务器数据解析异常", Toast.LENGTH_SHORT ).show();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(getApplication(),"网络请求错误！", Toast.LENGTH_SHORT ).show();
                    }
                });

    }



    //分享到qq好友
    private void shareToQQ() {
        params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, "券商联盟");
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "邀请好友一起赚");
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareUrl);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, App.sharePicUrl);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "券商联盟");
        params.putString(QQShare.SHARE_TO_QQ_EXT_INT, "其它附加功能");
        //分享操作要在主线程中完成
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new listener is stored for every share, while onActivityResult passes its own
                // new listeners to the SDK.
                myUiListenter = new MyUiListenter();
                mTencent.shareToQQ(FenXiangActivity.this, params, myUiListenter);
            }
        });

    }

    //分享到qq空间
    private void shareToQzone() {
        params = new Bundle();
        // Qzone image-text shares take a list of image URLs; this list holds only App.sharePicUrl.
        ArrayList<String> imgList = new ArrayList<>();
        imgList.add(App.sharePicUrl);
        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, "券商联盟");
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, "邀请好友一起赚");
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, shareUrl);
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imgList);
        params.putString(QzoneShare.SHARE_TO_QQ_APP_NAME, "券商联盟");
        params.putString(QzoneShare.SHARE_TO_QQ_EXT_INT, "其它附加功能");
        //分享操作要在主线程中完成
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                myUiListenter = new MyUiListenter();
                mTencent.shareToQzone(FenXiangActivity.this, params, myUiListenter);
            }
        });

    }

    //微信分享
    public void shareWechart() {


        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "券商联盟";
        msg.description = "邀请好友一起赚";
        // The app logo is scaled to a THUMB_SIZE square for the message thumbnail. The full-size
        // bitmap is recycled after scaling, since only the scaled one is sent.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.login_logo);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        bmp.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags the request with "webpage" plus the current millisecond count, so requests made in
        // different milliseconds get different transaction strings.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = mTargetScene;
        App.api.sendReq(req);

    }

    /**
     * Same steps as shareWechart, except that the scene is fixed to WeChat Moments.
     */
    public void sharePengYouQuan(){
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "券商联盟";
        msg.description = "邀请好友一起赚";
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.login_logo);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        bmp.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        App.api.sendReq(req);

    }


    /**
     * A null type gives just the millisecond count; otherwise the type comes first, for example
     * "webpage" followed by the digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 调用SDK的下面两个方法之一,才能成功回调
     * Tencent.onActivityResultData(requestCode,resultCode,data,myUiListenter);
     * Tencent.handleResultData(data,myUiListenter);
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is first offered to onActivityResultData. For request code 10100 with
        // result code 11101, the data also goes to handleResultData. Each call gets a new
        // MyUiListenter rather than the one stored by the share methods.
        Tencent.onActivityResultData(requestCode, resultCode, data, new MyUiListenter());
        if (requestCode == 10100) {
            if (resultCode == 11101) {
                Tencent.handleResultData(data, new MyUiListenter());
            }
        }

    }
}
