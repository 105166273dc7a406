/*
 * Holds the image and five text views of a goods or shop tile, found once at construction, for
 * GoodItemAdapter. The adapter gives these slots different meanings per bean type; for example the
 * "haoping" text carries stock in one branch and a shop name in another.
 */
package com.oblato.quanshanglianmeng.AdapterHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.oblato.quanshanglianmeng.R;

public class GoodItemHolder extends BaseViewHolder {
    View view;

    ImageView ivZiyingPic;
    TextView tvZiyingPrice;
    TextView tvZiyingName;
    TextView tvZiyingHaoping;
    TextView tvYueXiao;
    TextView tvBaoYou;

    public GoodItemHolder(View view) {
        super(view);
        ivZiyingPic = view.findViewById(R.id.iv_ziying_pic);
        tvZiyingPrice = view.findViewById(R.id.tv_ziying_price);
        tvZiyingName = view.findViewById(R.id.tv_ziying_name);
        tvZiyingHaoping = view.findViewById(R.id.tv_ziying_haoping);
        tvYueXiao = view.findViewById(R.id.tv_yuexiao);
        tvBaoYou = view.findViewById(R.id.tv_baoyou);
    }
}
