/*
 * Binds one order row: it sums the item quantities, shows the total and the shipping fee, nests a
 * DingdanChildAdapter list of the order's items, and wires two buttons. The status string passed
 * to the constructor is the same for every row, so it picks one action for the first button across
 * the whole list. The second button always opens DingDanXiangQingActivity with the whole order
 * serialized to JSON.
 */
package com.oblato.quanshanglianmeng.AdapterHolder;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblato.quanshanglianmeng.Bean.DingDanBean;
import com.oblato.quanshanglianmeng.Main.mine.DingDanXiangQingActivity;
import com.oblato.quanshanglianmeng.Main.mine.PingJiaActivity;
import com.oblato.quanshanglianmeng.R;
import com.oblato.quanshanglianmeng.WebActivity;

import java.util.List;

public class DingdanAdapter extends BaseQuickAdapter<DingDanBean.DataBean, DingdanHolder> {

    /**
     * Order-status key fixed at construction; convert compares it against "1", "2" and "3", and
     * any other value leaves the first button's layout text and listener untouched.
     */
    private String type = "";

    public DingdanAdapter(int layoutResId, @Nullable List<DingDanBean.DataBean> data, String type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(DingdanHolder helper, final DingDanBean.DataBean item) {
        helper.mTvButton2.setText("订单详情");
        // Total quantity across the order's items, e.g. items with numbers 2 and 3 give "共5件商品";
        // an empty item list yields 0.
        int num = 0;
        for (int i = 0; i < item.getOrder_items().size(); i++) {
            num += item.getOrder_items().get(i).getNumber();
        }
        helper.mTvShangpinshuliang.setText("共" + num + "件商品  合计：");
        helper.mTvShangpinjiage.setText("￥" + item.getTotal_amount());
        helper.mTvYunfei.setText("含运费（￥" + item.getExpress_fee() + "）");
        // Each bind gives the nested list a new layout manager and a new child adapter over this
        // order's items, so a recycled row does not keep showing the previous order's items.
        helper.mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        helper.mRecyclerView.setHasFixedSize(true);
        helper.mRecyclerView.setAdapter(new DingdanChildAdapter(R.layout.item_dingdan_child, item.getOrder_items()));
        if ("1".equals(type)) {
            helper.mTvButton1.setText("去付款");
            helper.mTvButton1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("url", item.getPay_url());
                    mContext.startActivity(intent);
                }
            });
        } else if ("2".equals(type)) {
            helper.mTvButton1.setText("确认收货");
            helper.mTvButton1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("url", item.getPay_url());
                    mContext.startActivity(intent);
                }
            });
        } else if ("3".equals(type)) {
            helper.mTvButton1.setText("评价");
            if (helper.mTvButton1.getText().equals("评价"))
                helper.mTvButton1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The rating screen gets the order id as a String, built by appending ""
                        // to getId(), under the "orderId" key.
                        Intent intent = new Intent(mContext, PingJiaActivity.class);
                        intent.putExtra("orderId", item.getId() + "");
                        mContext.startActivity(intent);
                    }
                });
        }

        helper.mTvButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DingDanXiangQingActivity.class);
                // The details screen receives the full order as a fastjson string under "json"
                // rather than just an id.
                intent.putExtra("json", JSON.toJSONString(item));
                mContext.startActivity(intent);
            }
        });

    }
}
