/*
 * Dialog configured in onCreate to sit at the bottom of the screen at full width, using the
 * showBottomDialog window animation. Both choice views share the one caller listener, which must
 * tell them apart by view id.
 */
package com.oblato.quanshanglianmeng.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.oblato.quanshanglianmeng.R;

/**
 * 选择图片来源：拍照 tv_paizhao、相册 tv_xiangce 交给调用者的监听（由调用者关闭），取消只关闭
 */
public class GetPhotoDialog extends Dialog {

    /**
     * Attached to the views only in onCreate, so assigning it after the dialog is first created
     * has no effect on those views.
     */
    View.OnClickListener onClickListener;

    public GetPhotoDialog(@NonNull Context context, View.OnClickListener onClickListener) {
        super(context);
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_getphoto);
        // Window settings follow setContentView, and the width change only takes effect once the
        // attributes are written back with setAttributes.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.showBottomDialog);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        findViewById(R.id.tv_paizhao).setOnClickListener(onClickListener);
        findViewById(R.id.tv_xiangce).setOnClickListener(onClickListener);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
