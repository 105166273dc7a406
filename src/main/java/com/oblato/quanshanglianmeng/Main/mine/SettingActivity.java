/*
 * A settings screen for the logged-in user: avatar, username, push on/off, phone change, address
 * management and logout. Tapping the avatar row opens GetPhotoDialog. Its camera choice goes
 * through requestCamera and the EasyPermissions callbacks to getPhotoFromCamera, which prepares an
 * empty cache file and records its Uri in savePhotoUri before launching the camera. Its gallery
 * choice launches ACTION_PICK. onActivityResult decodes the picked or captured image with Glide at
 * 200x200, shows it, and hands it as base64 to changeHeadIcon, which uploads it and reloads the
 * avatar from the URL the server returns. savePhotoUri is shared between launch and result and is
 * kept across recreation through onSaveInstanceState.
 */
package com.oblato.quanshanglianmeng.Main.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.oblato.quanshanglianmeng.App;
import com.oblato.quanshanglianmeng.Base.BaseTitleActivity;
import com.oblato.quanshanglianmeng.Bean.UserInfoBean;
import com.oblato.quanshanglianmeng.CustomView.ShapeImageView.ShapeImageView;
import com.oblato.quanshanglianmeng.Dialog.GetPhotoDialog;
import com.oblato.quanshanglianmeng.Login.LoginActivity;
import com.oblato.quanshanglianmeng.R;
import com.oblato.quanshanglianmeng.Utils.BitmapUtils;
import com.oblato.quanshanglianmeng.Utils.SharedPreferencesUtils;
import com.oblato.quanshanglianmeng.WebActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class SettingActivity extends BaseTitleActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private ShapeImageView mSivHeadImg;
    private LinearLayout mLlHeadImg;
    private LinearLayout mLlUsername;
    private TextView mTvUsername;
    private TextView mTvGenghuanshoujihao;
    private TextView mTvTuisongtongzhi;
    private TextView mTvTuiSongKaiGuan;
    private TextView mTvDizhiguanli;
    private TextView mTvLogOut;
    /**
     * All three must be held together before the camera is launched; requestCamera and
     * onPermissionsGranted both check the whole array.
     */
    String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * 777 serves both as the permission request code and as the activity request code, so
     * onPermissionsGranted and onActivityResult both switch on it; 119 and 1 must stay distinct
     * from it.
     */
    private static final int REQUEST_CODE_TAKE_PICTURE_FROM_CAMERA = 777;
    private static final int REQUEST_CODE_TAKE_PICTURE_FROM_GALLERY = 119;
    private GetPhotoDialog getPhotoDialog;
    /**
     * Set before the camera activity starts and read when its result arrives; it stays null if no
     * camera app exists, storage is not mounted or the file could not be made.
     */
    Uri savePhotoUri;
    String userName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen rebuilt while the camera was in front still knows where the photo goes.
        if (savedInstanceState != null) savePhotoUri = savedInstanceState.getParcelable("savePhotoUri");
        setContentView(R.layout.activity_setting);
        // Must be read before initView, which copies it into mTvUsername.
        userName = getIntent().getStringExtra("username");
        initView();
        setTitle("设置");
        // Each dialog button first dismisses the dialog, then starts either the permission-checked
        // camera path or the gallery picker.
        getPhotoDialog = new GetPhotoDialog(SettingActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.tv_paizhao:

                        if (getPhotoDialog.isShowing()) {
                            getPhotoDialog.dismiss();
                        }
                        requestCamera();

                        break;
                    case R.id.tv_xiangce:
                        if (getPhotoDialog.isShowing()) {
                            getPhotoDialog.dismiss();
                        }
                        openGallery();
                        break;
                }

            }
        });
    }


    /**
     * Every clickable row registers this activity as its listener, so onClick dispatches by view
     * id; the avatar is loaded from App.headImg with the launcher icon as placeholder and error
     * image.
     */
    private void initView() {
        mSivHeadImg = (ShapeImageView) findViewById(R.id.siv_headImg);

        mLlHeadImg = (LinearLayout) findViewById(R.id.ll_headImg);
        mLlHeadImg.setOnClickListener(this);
        mTvUsername = (TextView) findViewById(R.id.tv_username);
        mTvUsername.setText(userName);
        mLlUsername = (LinearLayout) findViewById(R.id.ll_username);
        mLlUsername.setOnClickListener(this);
        mTvGenghuanshoujihao = (TextView) findViewById(R.id.tv_genghuanshoujihao);
        mTvGenghuanshoujihao.setOnClickListener(this);
        mTvTuisongtongzhi = (TextView) findViewById(R.id.tv_tuisongtongzhi);
        mTvTuisongtongzhi.setOnClickListener(this);
        mTvTuiSongKaiGuan = (TextView) findViewById(R.id.tv_tuisong_kaiguan);
        mTvTuiSongKaiGuan.setOnClickListener(this);
        mTvDizhiguanli = (TextView) findViewById(R.id.tv_dizhiguanli);
        mTvDizhiguanli.setOnClickListener(this);
        mTvLogOut = (TextView) findViewById(R.id.tv_logOut);
        mTvLogOut.setOnClickListener(this);

        RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher);
        Glide.with(getApplication()).applyDefaultRequestOptions(options).load(App.headImg).into(mSivHeadImg);

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_headImg:  //点击更换头像
                if (!getPhotoDialog.isShowing()) {
                    getPhotoDialog.show();
                }
                break;
            case R.id.ll_username:
                intent = new Intent(getApplication(), ChangeUserNameActivity.class);
                // Request code 1 is matched by case 1 in onActivityResult, which reads the
                // "username" extra back.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_genghuanshoujihao:
                intent = new Intent(getApplication(), ChangePhoneActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_tuisongtongzhi:
            case R.id.tv_tuisong_kaiguan:
                // The label's text is the only record of the push state: "开" stops JPush and "关"
                // resumes it, any other text does nothing, and the label row and the switch text
                // share this branch.
                if (mTvTuiSongKaiGuan.getText().toString().equals("开")) {
                    mTvTuiSongKaiGuan.setText("关");
                    JPushInterface.stopPush(getApplication());
                } else if (mTvTuiSongKaiGuan.getText().toString().equals("关")) {
                    mTvTuiSongKaiGuan.setText("开");
                    JPushInterface.resumePush(getApplication());
                }
                break;
            case R.id.tv_dizhiguanli:
                intent = new Intent(getApplication(), WebActivity.class);
                intent.putExtra("url", App.address_manage);
                startActivity(intent);
                break;
            case R.id.tv_logOut:
                //退出登录
                SharedPreferencesUtils.clearAll(getApplication(), "token");
                SharedPreferencesUtils.clear(getApplication());
                App.exitLogin();
                intent = new Intent(getApplication(), LoginActivity.class);
                startActivity(intent);
                break;

        }
    }

    //请求拍照权限
    public void requestCamera() {
        // When every permission is held the camera starts at once; otherwise the answer returns
        // through onRequestPermissionsResult and EasyPermissions to onPermissionsGranted with the
        // same code 777.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            // Have permission, do the thing!
            Toast.makeText(this, "已授权 Camera", Toast.LENGTH_LONG).show();
            savePhotoUri = getPhotoFromCamera(this);
        } else {
            // Ask for the permissions
            EasyPermissions.requestPermissions(this, "This app needs access to your camera so you can take pictures.", REQUEST_CODE_TAKE_PICTURE_FROM_CAMERA, permissions);
        }
    }

    //拍照
    private Uri getPhotoFromCamera(Activity activity) {
        // Returns null without starting the camera when no app handles ACTION_IMAGE_CAPTURE,
        // storage is not mounted, or creating the file throws.
        File outputImage = null;
        Uri tempUri = null;
        try {

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                String sdcardState = Environment.getExternalStorageState();
                if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
                    outputImage = createImageFile(this, "PHOTO", "quanshanglianmeng");
                } else {
                    Toast.makeText(getApplicationContext(), "存储不可用！", Toast.LENGTH_SHORT).show();
                }
                try {
                    if (outputImage != null) {
                        // createImageFile may return a file that already existed (same name within
                        // one second), so it is deleted and recreated to give the camera an empty
                        // file.
                        if (outputImage.exists()) {
                            outputImage.delete();
                        }
                        outputImage.createNewFile();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (outputImage != null) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        tempUri = FileProvider.getUriForFile(this, "com.oblato.quanshanglianmeng.fileprovider", outputImage);
                    } else {
                        tempUri = Uri.fromFile(outputImage);
                    }
                    // The grant lets the camera app open the content Uri; the photo lands in that
                    // file rather than in the returned Intent.
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                    startActivityForResult(takePictureIntent, REQUEST_CODE_TAKE_PICTURE_FROM_CAMERA);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return tempUri;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate; both use the key "savePhotoUri".
        outState.putParcelable("savePhotoUri", savePhotoUri);
    }

    public File createImageFile(Activity mActivity, String fileName, String cachePath) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("_yyyyMMddHHmmss").format(new Date());
        String imageFileName = fileName + timeStamp;
        File storageDir = getCacheDirectory(mActivity, cachePath);
        File image = new File(storageDir.getPath(), imageFileName + ".png");
        if (!image.exists()) {
            try {
                image.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return image;
    }

    /**
     * Uses a subfolder of the app's own cache directory (no other app can read it) when storage is
     * mounted and the folder exists or can be created. Otherwise it uses the cache directory itself.
     */
    public File getCacheDirectory(Context context, String cacheDir) {
        File appCacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            appCacheDir = new File(context.getCacheDir(), cacheDir);
        }
        // exists() is checked first, so mkdirs() runs only for a missing folder; if it fails the
        // plain cache directory is used.
        if (appCacheDir == null || (!appCacheDir.exists() && !appCacheDir.mkdirs())) {
            appCacheDir = context.getCacheDir();
        }

        return appCacheDir;
    }

    private void openGallery() {

        //从相册获取
        Intent intent_gallery = new Intent(Intent.ACTION_PICK);
        intent_gallery.setType("image/*"); // 开启Pictures画面Type设定为image
        // The chosen image comes back as a content Uri in data.getData(), handled under code 119.
        startActivityForResult(intent_gallery, REQUEST_CODE_TAKE_PICTURE_FROM_GALLERY); // 取得相片后返回到本画面
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("setting", "onRequestPermissionsResult:" + requestCode);
        // EasyPermissions then calls onPermissionsGranted or onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("setting", "onPermissionsGranted:" + requestCode + ":" + perms.toString());
        switch (requestCode) {
            case REQUEST_CODE_TAKE_PICTURE_FROM_CAMERA:

                // Storage alone is not enough: the camera needs its own permission too.
                if (EasyPermissions.hasPermissions(this, permissions))
                    savePhotoUri = getPhotoFromCamera(this);

                break;

        }

    }


    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A refusal is only logged: the camera does not start and the user sees no message.
        Log.d("setting", "onPermissionsDenied:" + requestCode + ":" + perms.size());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_TAKE_PICTURE_FROM_CAMERA:
                if (resultCode != RESULT_OK) break; // the capture was cancelled

                // The image is read from savePhotoUri, not from data, because with EXTRA_OUTPUT
                // the camera writes into that file and may return no data.
                Log.e("TAG", "---------" + savePhotoUri);

                // override asks Glide to decode at about 200x200, which bounds the base64 upload
                // size.
                RequestOptions options = new RequestOptions().override(200, 200);

                SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The bitmap is shown locally at once and then uploaded; on success
                        // changeHeadIcon replaces it with the server's copy.
                        String base64 = BitmapUtils.bitmapToBase64(resource);
                        mSivHeadImg.setImageBitmap(resource);
                        changeHeadIcon(base64);

                    }

                    @Override
                    public void onStop() {
                        super.onStop();
                    }
                };
                // Glide.with(this) ties this load to the activity lifecycle, so it stops if the
                // activity is destroyed; the gallery path uses the application context instead.
                Glide.with(this).asBitmap().load(savePhotoUri).apply(options).into(target);

                break;
            case REQUEST_CODE_TAKE_PICTURE_FROM_GALLERY:

                // A cancelled pick returns null data and changes nothing.
                if (data != null && data.getData() != null) {
                    Uri imageUri = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = this.getContentResolver().query(imageUri, filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    cursor.close();

                    SimpleTarget<Bitmap> target1 = new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            String base64 = BitmapUtils.bitmapToBase64(resource);
                            mSivHeadImg.setImageBitmap(resource);
                            changeHeadIcon(base64);
                        }

                        @Override
                        public void onStop() {
                            super.onStop();
                        }
                    };

                    RequestOptions options1 = new RequestOptions().override(200, 200);

                    Glide.with(getApplication())
                            .asBitmap()
                            .load(imageUri)
                            .apply(options1)
                            .into(target1);

                }


                break;

            // Result from ChangeUserNameActivity; the label changes only when the "username" extra
            // is present.
            case 1:
                if (data != null && data.getStringExtra("username") != null) {
                    mTvUsername.setText(data.getStringExtra("username"));
                }

                break;

        }
    }

    /**
     * Posts the base64 text as "image" with the Token header. When the code equals the string
     * "200" it loads the returned avatar URL into mSivHeadImg; otherwise it shows the server's
     * msg.
     */
    public void changeHeadIcon(String img) {

        String url1 = "https://www.shop-union.example/api/user/up_avatar";

        HashMap<String, String> params = new HashMap<>();
        params.put("image", img);

        OkGo.<String>post(url1).headers("Token", App.Token).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String str = response.body();
                Logger.i(str);
                try {
                    UserInfoBean userInfoBean = JSON.parseObject(str, UserInfoBean.class);
                    if ("200".equals(userInfoBean.getCode())) {

                        RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher);
                        Glide.with(getApplication()).applyDefaultRequestOptions(options).load(userInfoBean.getData().getAvatar()).into(mSivHeadImg);

                    } else {
                        Toast.makeText(getApplication(), userInfoBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // A body that fails to parse, or a response without data, throws inside the
                    // try and shows the parse-error toast.
                    e.printStackTrace();
                    Toast.makeText(getApplication(), "服务器数据解析异常", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Response<String> response) {
                // Network failures leave the locally shown preview in place; only a toast reports
                // the error.
                super.onError(response);
                Toast.makeText(getApplication(), "网络请求错误！", Toast.LENGTH_SHORT).show();
            }

        });
    }

}
