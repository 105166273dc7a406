/*
 * Bottom-anchored, full-width share Dialog that registers itself as the click listener for the
 * four target views and the cancel view. In onClick it dismisses first, then forwards every click
 * except tv_cancel to the caller's listener, which tells the targets apart by view id.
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
 * 分享目标选择：微信、朋友圈、QQ、QQ空间，点击后关闭并交给调用者的监听
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    View.OnClickListener onClickListener;

    public ShareDialog(@NonNull Context context, View.OnClickListener onClickListener) {
        super(context);
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.showBottomDialog);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        // All five views share this dialog's onClick, so the cancel view needs no separate
        // listener.
        findViewById(R.id.ll_weixin).setOnClickListener(this);
        findViewById(R.id.ll_pengyouquan).setOnClickListener(this);
        findViewById(R.id.ll_qq).setOnClickListener(this);
        findViewById(R.id.ll_qqkongjian).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before forwarding means the dialog closes on every click, including cancel
        // and any click the caller ignores.
        dismiss();
        if (v.getId() != R.id.tv_cancel) {
            // onClickListener must be non-null here. It receives the clicked view, so ids such as
            // R.id.ll_weixin identify the chosen target.
            onClickListener.onClick(v);
        }
    }
}
