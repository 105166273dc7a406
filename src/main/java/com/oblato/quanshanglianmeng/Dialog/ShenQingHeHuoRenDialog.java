/*
 * Shows a two-option dialog from the dialog_select layout, sized to 90% of the display width and
 * 40% of its height. The caller's check-change listener watches the radio group, and one click
 * listener handles both the cancel and commit views. setRadioText stores two labels and two tags,
 * and onStart copies them onto the buttons each time the dialog starts, so setRadioText should be
 * called before show(). A call made while the dialog is already showing takes effect only at the
 * next start.
 */
package com.oblato.quanshanglianmeng.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.oblato.quanshanglianmeng.R;

public class ShenQingHeHuoRenDialog extends Dialog {

    RadioGroup mRadioGroup;
    TextView mTvCancel, mTvCommit;
    RadioButton radioButton1;
    RadioButton radioButton2;
    String text1;
    String text2;
    String tag1;
    String tag2;
    Activity activity;

    View.OnClickListener onClickListener;
    RadioGroup.OnCheckedChangeListener onCheckedChangeListener;

    public ShenQingHeHuoRenDialog(@NonNull Context context, View.OnClickListener onClickListener, RadioGroup.OnCheckedChangeListener onCheckedChangeListener) {
        super(context);
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        this.onClickListener = onClickListener;
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public ShenQingHeHuoRenDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ShenQingHeHuoRenDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select);

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // For a 1080×1920 display this gives 972×768 px; the int cast drops any fraction.
        lp.width = (int) (display.getWidth() * 0.9); //设置宽度
        lp.height = (int) (display.getHeight() * 0.4); //设置高度
        getWindow().setAttributes(lp);

        mRadioGroup = findViewById(R.id.radioGroup);
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvCommit = findViewById(R.id.tv_commit);
        radioButton1 = findViewById(R.id.radio1);
        radioButton2 = findViewById(R.id.radio2);

        // Checked before the listener is attached, so the caller is not notified of this default
        // choice.
        radioButton1.setChecked(true);
        mRadioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
        mTvCancel.setOnClickListener(onClickListener);
        mTvCommit.setOnClickListener(onClickListener);

    }

    /**
     * onStart runs after onCreate, so the buttons exist here; after setRadioText("A", "B", "1",
     * "2"), the first button shows A with tag "1" and the second shows B with tag "2".
     */
    @Override
    protected void onStart() {
        super.onStart();
        radioButton1.setText(text1);
        radioButton2.setText(text2);

        radioButton1.setTag(tag1);
        radioButton2.setTag(tag2);
    }

    /**
     * Only stores the values; they reach the buttons at the next onStart.
     */
    public void setRadioText(String text1 ,String text2 ,String tag1 ,String tag2){
        this.text1 = text1;
        this.text2 = text2;
        this.tag1 =tag1;
        this.tag2 = tag2;
    }
}
