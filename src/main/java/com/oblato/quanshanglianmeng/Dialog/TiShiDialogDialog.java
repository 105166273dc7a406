/*
 * Shows a dialog sized to its content from the dialog_tishi layout, with cancel and commit views
 * that both report to the caller's click listener. No code here dismisses the dialog on those
 * clicks, so the listener must tell the views apart and close the dialog itself. setRadioText only
 * assigns its four strings to fields.
 */
package com.oblato.quanshanglianmeng.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.oblato.quanshanglianmeng.R;

public class TiShiDialogDialog extends Dialog {
    TextView mTvCancel, mTvCommit;
    String text1;
    String text2;
    String tag1;
    String tag2;
    Activity activity;
    /**
     * Null with the theme and cancelable constructors, so the two views then get no handler.
     */
    View.OnClickListener onClickListener;


    public TiShiDialogDialog(@NonNull Context context, View.OnClickListener onClickListener) {
        super(context);
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        this.onClickListener = onClickListener;
    }

    public TiShiDialogDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TiShiDialogDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tishi);

        // The edited attribute object takes effect only once it is passed back through
        // setAttributes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

        mTvCancel = findViewById(R.id.tv_cancel);
        mTvCommit = findViewById(R.id.tv_commit);
        mTvCancel.setOnClickListener(onClickListener);
        mTvCommit.setOnClickListener(onClickListener);
    }

    /**
     * Assigns the four fields and nothing else.
     */
    public void setRadioText(String text1 ,String text2 ,String tag1 ,String tag2){
        this.text1 = text1;
        this.text2 = text2;
        this.tag1 =tag1;
        this.tag2 = tag2;
    }
}
