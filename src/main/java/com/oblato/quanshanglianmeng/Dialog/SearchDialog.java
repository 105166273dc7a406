/*
 * Dialog that inflates dialog_search in onCreate, keeps a reference to its tv_content view and
 * lets the caller fill that view through getContent once the dialog exists.
 */
package com.oblato.quanshanglianmeng.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.oblato.quanshanglianmeng.R;

/**
 * 搜索剪贴板内容的提示框。搜索按钮 tv_search 交给调用者的监听，取消只关闭。
 */
public class SearchDialog extends Dialog {

    /**
     * Package-private, so classes in this package can read it directly, and it is null until
     * onCreate assigns it.
     */
    TextView content;
    View.OnClickListener onClickListener;

    public SearchDialog(@NonNull Context context, View.OnClickListener onClickListener) {
        super(context);
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_search);
        content = findViewById(R.id.tv_content);
        // This dialog does not dismiss itself on a search click; closing after a search is left to
        // the caller's listener.
        findViewById(R.id.tv_search).setOnClickListener(onClickListener);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * show() 之后才不为null
     */
    public TextView getContent() {
        return content;
    }
}
