/*
 * Shows a centred dialog, sized to its content, built from the dialog_guanggao layout with an
 * image, a text view, a confirm area and a cancel area. The click listener given to the
 * two-argument constructor is attached to the confirm area in onCreate, while the cancel area
 * always dismisses the dialog itself. The views are looked up only in onCreate, so getContent and
 * getPic return null until the dialog has been created, for example by show().
 */
package com.oblato.quanshanglianmeng.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblato.quanshanglianmeng.R;

public class GuangGaoDialog extends Dialog {

    TextView content;
    FrameLayout confrim, cancel;
    ImageView pic;
    /**
     * Stays null with the theme and cancelable constructors, so the confirm area then gets no
     * click handler.
     */
    View.OnClickListener onClickListener;




    public GuangGaoDialog(@NonNull Context context,View.OnClickListener onClickListener) {
        super(context);
        this.onClickListener = onClickListener ;
    }

    public GuangGaoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected GuangGaoDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_guanggao);

        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.showBottomDialog);
        // The window's attribute object is edited here and applied only when it is passed back
        // through setAttributes below.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(attributes);
        pic = findViewById(R.id.iv_pic);
        content = findViewById(R.id.tv_content);
        confrim = findViewById(R.id.fm_confrim);
        if (onClickListener != null){
            confrim.setOnClickListener(onClickListener);
        }
        findViewById(R.id.fm_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowing()){
                    dismiss();
                }
            }
        });
    }

    /**
     * Returns null until onCreate has run.
     */
    public TextView getContent() {
        return content;
    }

    public ImageView getPic() {
        return pic;
    }
}
