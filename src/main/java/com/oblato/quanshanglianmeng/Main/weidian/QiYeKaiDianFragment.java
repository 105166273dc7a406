/*
 * Collects a shop's and company's text details plus three photos, then posts them as one form to a
 * remote API. Tapping one of the three image views stores a tag in sivTag and opens a dialog that
 * picks either the camera (after a permission check) or the gallery. The chosen image comes back
 * through onActivityResult, where Glide decodes it at reduced size and the callback stores both
 * the bitmap and its base64 string in the slot that sivTag names. The commit button checks that
 * every field and every base64 string is filled and that the checkbox is ticked, then calls
 * kaidian. savePhotoUri and sivTag are written to instance state so that a camera result can still
 * be routed after the fragment is recreated.
 */
package com.oblato.quanshanglianmeng.Main.weidian;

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
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.oblato.quanshanglianmeng.App;
import com.oblato.quanshanglianmeng.Bean.BaseBean;
import com.oblato.quanshanglianmeng.CallBacks.DialogCallback;
import com.oblato.quanshanglianmeng.CustomView.ShapeImageView.ShapeImageView;
import com.oblato.quanshanglianmeng.Dialog.GetPhotoDialog;
import com.oblato.quanshanglianmeng.R;
import com.oblato.quanshanglianmeng.Utils.BitmapUtils;
import com.oblato.quanshanglianmeng.WebTitleActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class QiYeKaiDianFragment extends Fragment implements EasyPermissions.PermissionCallbacks,View.OnClickListener{
    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private View view;
    /**
     * File the camera app writes into; it is set before the capture starts and read in
     * onActivityResult, so it must survive recreation through onSaveInstanceState.
     */
    Uri savePhotoUri;
    /**
     * All three must be held before the camera starts; the same array is checked in requestCamera
     * and again in onPermissionsGranted.
     */
    String[] permissions = new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * The camera code tags both the permission request and the capture activity, so
     * onPermissionsGranted and onActivityResult both branch on it.
     */
    private static final int REQUEST_CODE_TAKE_PICTURE_FROM_CAMERA = 777;
    private static final int REQUEST_CODE_TAKE_PICTURE_FROM_GALLERY = 119;
    private GetPhotoDialog getPhotoDialog;
    private EditText mEditGongsimingcheng;
    private EditText mEditZhiyezhizhaohao;
    private ShapeImageView mSivYingyezhizhao;
    private ShapeImageView mSivZhengmian;
    private ShapeImageView mSivFanmian;
    private TextView mTvCommit;
    private EditText mEditFarenxingming;
    private EditText mEditDianpumingcheng;
    /**
     * Names the image slot that the next picked photo fills; onResourceReady matches it by string
     * equality, and a photo is dropped if it is null or matches none of the three tags.
     */
    private String sivTag;
    private TextView xieyi;
    private CheckBox checkBox;

    public QiYeKaiDianFragment() {
        // Required empty public constructor
    }

    public static QiYeKaiDianFragment newInstance(String param1, String param2) {
        QiYeKaiDianFragment fragment = new QiYeKaiDianFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // On recreation, this restores the pending capture target and slot, which otherwise would
        // be null when the camera result arrives.
        if (savedInstanceState != null) {
            savePhotoUri = savedInstanceState.getParcelable("savePhotoUri");
            sivTag = savedInstanceState.getString("sivTag");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("savePhotoUri", savePhotoUri);
        outState.putString("sivTag", sivTag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are bound here, but the photo dialog waits for onViewCreated.
        View view = inflater.inflate(R.layout.fragment_qiyekaidian, container, false);
        initView(view);


        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each dialog option dismisses the dialog before it acts, so the dialog is not left
        // showing over the camera or gallery screen.
        getPhotoDialog = new GetPhotoDialog(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.tv_paizhao://拍照
                        if(getPhotoDialog.isShowing()){
                            getPhotoDialog.dismiss();
                        }
                        requestCamera();
                        break;
                    case R.id.tv_xiangce:
                        if(getPhotoDialog.isShowing()){
                            getPhotoDialog.dismiss();
                        }
                        openGallery();
                        break;
                    default:
                        break;
                }
            }
        });
    }



    /**
     * If all permissions are held, the capture starts at once and its target URI is kept;
     * otherwise EasyPermissions asks for them, and a grant resumes in onPermissionsGranted.
     */
    public void requestCamera(){
        if (EasyPermissions.hasPermissions(getContext(), permissions)) {
            Toast.makeText(getContext(), "已授权 Camera",
                    Toast.LENGTH_LONG).show();
            savePhotoUri =   getPhotoFromCamera(getActivity());
        } else {
            EasyPermissions.requestPermissions(this, "This app needs access to your camera so you can take pictures.", REQUEST_CODE_TAKE_PICTURE_FROM_CAMERA, permissions);
        }
    }

    /**
     * Returns null, and starts nothing, when no app can handle the capture intent, when external
     * storage is not mounted, or when creating the file throws; the caller stores that null in
     * savePhotoUri.
     */
    private Uri getPhotoFromCamera(Activity activity) {
        Uri tempUri = null;
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
                File outputImage = null;
                String sdcardState = Environment.getExternalStorageState();
                if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
                    outputImage = createImageFile(getActivity(), "PHOTO", "quanshanglianmeng");
                } else {
                    Toast.makeText(getContext(), "存储不可用！", Toast.LENGTH_SHORT).show();
                }

                if (outputImage != null) {
                    try {
                        // Deleting and then creating leaves an empty file at the path even if an
                        // earlier capture in the same second used that name.
                        if (outputImage.exists()) {
                            outputImage.delete();
                        }
                        outputImage.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (outputImage != null) {
                    // From API 24 up, a content URI from FileProvider is used; its authority
                    // string must match the provider that the manifest declares, or getUriForFile
                    // throws.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        tempUri = FileProvider.getUriForFile(getContext(), "com.oblato.quanshanglianmeng.fileprovider", outputImage);
                    } else {
                        tempUri = Uri.fromFile(outputImage);
                    }

                    // With EXTRA_OUTPUT, the camera writes the image to tempUri, so
                    // onActivityResult loads from savePhotoUri and ignores the result intent.
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                    startActivityForResult(takePictureIntent, REQUEST_CODE_TAKE_PICTURE_FROM_CAMERA);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return tempUri;
    }

    //创建图片文件
    public File createImageFile(Activity mActivity, String fileName, String cachePath) throws IOException {
        // The timestamp has one-second resolution; for example, fileName "PHOTO" gives "PHOTO_"
        // followed by 14 digits and then ".png", so two calls in the same second return the same
        // file.
        String timeStamp = new SimpleDateFormat("_yyyyMMddHHmmss").format(new Date());
        String imageFileName = fileName + timeStamp;
        File storageDir = getCacheDirectory(mActivity, cachePath);
        File image = new File(storageDir.getPath(), imageFileName + ".png");

        // An error while creating the file is only printed, and the File object is still returned.
        if (!image.exists()) {
            try {
                image.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return image;
    }

    //获取缓存路径
    public File getCacheDirectory(Context context, String cacheDir) {
        File appCacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            appCacheDir = new File(context.getCacheDir(), cacheDir);
        }
        if (appCacheDir == null || (!appCacheDir.exists() && !appCacheDir.mkdirs())) {
            appCacheDir = context.getCacheDir();
        }
        return appCacheDir;
    }

    /**
     * The picked item's URI comes back as the result intent's data under the gallery request code.
     */
    private void openGallery(){
        Intent intent_gallery = new Intent(Intent.ACTION_PICK);
        intent_gallery.setType("image/*");

        startActivityForResult(intent_gallery, REQUEST_CODE_TAKE_PICTURE_FROM_GALLERY);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Log.i("setting", "onRequestPermissionsResult:" + requestCode);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

        Log.d("setting", "onPermissionsGranted:" + requestCode + ":" + perms.toString());

        switch (requestCode) {
            case REQUEST_CODE_TAKE_PICTURE_FROM_CAMERA:
                // The granted list can be a subset, so all permissions are checked again; the
                // capture starts only when every one is held.
                if (EasyPermissions.hasPermissions(getContext(), permissions))
                    savePhotoUri = getPhotoFromCamera(getActivity());
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only logs, so after a denial the user has to tap the image view again to retry.
        Log.d("setting", "onPermissionsDenied:" + requestCode + ":" + perms.size());
    }

    private void initView(View view) {
        mEditGongsimingcheng = (EditText) view.findViewById(R.id.edit_gongsimingcheng);
        mEditZhiyezhizhaohao = (EditText) view.findViewById(R.id.edit_zhiyezhizhaohao);
        mSivYingyezhizhao = (ShapeImageView) view.findViewById(R.id.siv_yingyezhizhao);
        mSivYingyezhizhao.setOnClickListener(this);
        mSivZhengmian = (ShapeImageView) view.findViewById(R.id.siv_zhengmian);
        mSivZhengmian.setOnClickListener(this);
        mSivFanmian = (ShapeImageView) view.findViewById(R.id.siv_fanmian);
        mSivFanmian.setOnClickListener(this);
        mTvCommit = (TextView) view.findViewById(R.id.tv_commit);
        mTvCommit.setOnClickListener(this);
        mEditFarenxingming = (EditText) view.findViewById(R.id.edit_farenxingming);
        mEditDianpumingcheng = (EditText) view.findViewById(R.id.edit_dianpumingcheng);
        xieyi = (TextView) view.findViewById(R.id.tv_xieyi);
        xieyi.setOnClickListener(this);
        checkBox = (CheckBox) view.findViewById(R.id.checkBox);
    }

    private String base64Yingyezhizhao;
    private String base64Zhengmian;
    private String base64Fanmian;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_xieyi:
                Intent intent = new Intent(getContext(), WebTitleActivity.class);
                intent.putExtra("url", "https://www.shop-union.example/new/2");
                startActivity(intent);
                break;
            case R.id.tv_commit:
                // Checks run in a fixed order, and the first empty value shows its toast and stops
                // with break; the images count as present only once a Glide load has filled their
                // base64 strings.
                String company_name = mEditGongsimingcheng.getText().toString();
                String business_license = mEditZhiyezhizhaohao.getText().toString();
                String corporate_shareholder = mEditFarenxingming.getText().toString();
                String dianpuming = mEditDianpumingcheng.getText().toString();

                if (TextUtils.isEmpty(dianpuming)) {
                    Toast.makeText(getContext(), "店铺名称不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(company_name)) {
                    Toast.makeText(getContext(), "公司名称不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(business_license)) {
                    Toast.makeText(getContext(), "请填写职业执照号码", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(base64Yingyezhizhao)) {
                    Toast.makeText(getContext(), "请上传职业执照", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(corporate_shareholder)) {
                    Toast.makeText(getContext(), "请填写法人姓名", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(base64Zhengmian)) {
                    Toast.makeText(getContext(), "请上传法人身份证正面", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(base64Fanmian)) {
                    Toast.makeText(getContext(), "请上传法人身份证反面", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Nothing is sent unless the checkbox is ticked, even when every field is filled.
                if(checkBox.isChecked()){
                    kaidian(
                            dianpuming,
                            company_name,
                            business_license,
                            base64Yingyezhizhao,
                            corporate_shareholder,
                            base64Zhengmian,
                            base64Fanmian);
                }else{
                    Toast.makeText(getContext(),"需要您先同意协议并勾选",Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.siv_yingyezhizhao:
                // Each image view sets its own tag before the dialog opens; that tag decides where
                // the next photo lands, whether it comes from the camera or the gallery.
                sivTag = "营业执照";
                getPhotoDialog.show();
                break;
            case R.id.siv_zhengmian:
                sivTag = "身份证正面";
                getPhotoDialog.show();
                break;
            case R.id.siv_fanmian:
                sivTag = "身份证反面";
                getPhotoDialog.show();
                break;
            default:
                break;
        }
    }


    /**
     * Sends the seven values as form fields, plus the fixed type "2", with App.Token as the Token
     * header; parameter order follows the call in onClick.
     */
    public void kaidian(String name, String company_name, String business_license, String business_license_image
            , String corporate_shareholder, String id_card_image1, String id_card_image2) {
        String url = "https://www.shop-union.example/api/mall/kaidian";
        HashMap<String,String> params = new HashMap<>();
        params.put("name",name);
        params.put("company_name",company_name);
        params.put("business_license",business_license);
        params.put("business_license_image",business_license_image);
        params.put("corporate_shareholder",corporate_shareholder);
        params.put("id_card_image1",id_card_image1);
        params.put("id_card_image2",id_card_image2);
        params.put("type","2");

        OkGo.<String>post(url)
                .params(params)
                .headers("Token", App.Token)
                .execute(new DialogCallback(getActivity()){
                    @Override
                    public void onSuccess(Response<String> response) {
                        String str = response.body();
                        Logger.t("fx").i(str);
                        try {
                            BaseBean bean = JSON.parseObject(str, BaseBean.class);
                            // The code is compared as the string "200", and both branches only
                            // show the server's msg, so success and failure differ only in the
                            // message text.
                            if ("200".equals(bean.getCode())) {
                                // Each toast checks getContext first because the response can
                                // arrive after the fragment has detached.
                                if (getContext() != null) Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                            } else {
                                if (getContext() != null) Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                            if (getContext() != null) Toast.makeText(getContext(), "服务器数据解析异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (getContext() != null) Toast.makeText(getContext(), "网络请求错误！", Toast.LENGTH_SHORT).show();

                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_TAKE_PICTURE_FROM_CAMERA:
                // Checking resultCode matters here because the cancelled capture's target file is
                // still empty.
                if (resultCode != Activity.RESULT_OK) break; // the capture was cancelled
                Log.e("TAG", "---------" + savePhotoUri);

                // The load is sized against 200×200 instead of full resolution, so the base64
                // strings sent later come from small bitmaps.
                RequestOptions options = new RequestOptions()
                        .override(200, 200);
                SimpleTarget target = new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Encodes the decoded bitmap and writes it into the field for the current
                        // tag; that field is what the commit validation checks.
                        String base64 = BitmapUtils.bitmapToBase64(resource);
                        if ("营业执照".equals(sivTag)) {
                            mSivYingyezhizhao.setImageBitmap(resource);
                            base64Yingyezhizhao = base64;
                        } else if ("身份证正面".equals(sivTag)) {
                            mSivZhengmian.setImageBitmap(resource);
                            base64Zhengmian = base64;
                        } else if ("身份证反面".equals(sivTag)) {
                            mSivFanmian.setImageBitmap(resource);
                            base64Fanmian = base64;
                        }


                    }

                    @Override
                    public void onStop() {
                        super.onStop();
                    }
                };

                // Tying the load to this fragment lets Glide cancel it when the fragment is
                // destroyed, so the callback does not fire into dead views.
                Glide.with(this)
                        .asBitmap()
                        .load(savePhotoUri)
                        .apply(options)
                        .into(target);
                break;
            case REQUEST_CODE_TAKE_PICTURE_FROM_GALLERY:
                // There is no resultCode check in this branch; a cancelled pick is skipped because
                // it returns no data URI.
                if (data != null && data.getData() != null) {
                    Uri imageUri = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContext().getContentResolver().query(imageUri,filePathColumn,null,null,null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        cursor.close();
                    }
                    RequestOptions options1 = new RequestOptions()
                            .override(200, 200);
                    SimpleTarget target1 = new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // Follows the same tag routing as the camera branch, so one slot can
                            // be filled from either source, and a later pick replaces the earlier
                            // image.
                            String base64 = BitmapUtils.bitmapToBase64(resource);
                            if ("营业执照".equals(sivTag)) {
                                mSivYingyezhizhao.setImageBitmap(resource);
                                base64Yingyezhizhao = base64;
                            } else if ("身份证正面".equals(sivTag)) {
                                mSivZhengmian.setImageBitmap(resource);
                                base64Zhengmian = base64;
                            } else if ("身份证反面".equals(sivTag)) {
                                mSivFanmian.setImageBitmap(resource);
                                base64Fanmian = base64;
                            }

                        }

                        @Override
                        public void onStop() {
                            super.onStop();
                        }
                    };

                    // This load is tied to the context instead of the fragment, so its lifetime
                    // follows the host rather than this fragment.
                    Glide.with(getContext())
                            .asBitmap()
                            .load(imageUri)
                            .apply(options1)
                            .into(target1);
                }

                break;
        }
    }
}
