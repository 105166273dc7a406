/*
 * Shows the activity_xinshoujiaocheng layout and sets a fixed screen title after the layout; it
 * has no other behavior.
 */
package com.oblato.quanshanglianmeng.Main;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.oblato.quanshanglianmeng.Base.BaseTitleActivity;
import com.oblato.quanshanglianmeng.R;

public class XinShouJiaoChengActivity extends BaseTitleActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xinshoujiaocheng);

        setTitle("新手教程");
    }
}
