/*
 * Activity base that puts a shared title bar above each subclass layout. onCreate installs the
 * view_title frame, makes the back area call finish and applies full-screen styling to the bar;
 * the overridden setContentView then adds the subclass layout into the root RelativeLayout below
 * the bar, and the protected setters change the title and the right-side action.
 */
package com.oblato.quanshanglianmeng.Base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblato.quanshanglianmeng.R;
import com.oblato.quanshanglianmeng.Utils.FullScreenUtils;

/**
 * <fieldset>
 * <legend><font color=#000000>类说明</font></legend>
 * 拥有标题的Activity
 * </fieldset>
 */

public class BaseTitleActivity extends BaseActivity {

    private LinearLayout ll_basetitle_back;
    private TextView tvTitle;
    private LinearLayout llRight,llBasetitle;
    private TextView tvRight;
    private RelativeLayout llRoot;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass version directly, since this class's own setContentView only
        // appends into llRoot, which is not found yet.
        super.setContentView(R.layout.view_title);
        llRoot = (RelativeLayout) findViewById(R.id.ll_basetitle_root);
        llBasetitle= (LinearLayout) findViewById(R.id.ll_basetitle);
        llRight = (LinearLayout) findViewById(R.id.ll_right);
        tvRight = (TextView) findViewById(R.id.tv_basetitle_ok);
        tvTitle = (TextView) findViewById(R.id.tv_basetitle_title);
        ll_basetitle_back = (LinearLayout) findViewById(R.id.ll_basetitle_back);
        ll_basetitle_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        FullScreenUtils.fullScreen(this);
        FullScreenUtils.setTitleBar(this,llBasetitle);
    }

    protected void setTitle(String title) {
        tvTitle.setText(title);
    }

    protected void setRightText(String text) {
        tvRight.setText(text);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden right area takes no space in the bar.
     */
    protected void showRight(boolean show) {
        if (show) {
            llRight.setVisibility(View.VISIBLE);
        } else {
            llRight.setVisibility(View.GONE);
        }
    }

    protected void setRightOnClikListenter(View.OnClickListener listenter) {
        llRight.setOnClickListener(listenter);
    }


    /**
     * 在title下方添加页面内容
     *
     * @param layoutResID 布局ID
     */
    @Override
    public void setContentView(int layoutResID) {
        //将xml布局转换为view对象
        View view = getLayoutInflater().inflate(layoutResID, null);
        //设置View的位置，这里需要设置相对位置
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        //设置这个布局相对于或者处于R.id.ll_basetitle下面
        lp.addRule(RelativeLayout.BELOW, R.id.ll_basetitle);
        // Subclasses must call super.onCreate before setContentView, or llRoot is null and the
        // layout is silently dropped. Inflating with a null parent discards the root's XML layout
        // params, which is why lp with MATCH_PARENT and BELOW is supplied.
        if (llRoot != null) {

            llRoot.addView(view, lp);
        }
    }
}
