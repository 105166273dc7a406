/*
 * Shows the details of one order, passed as a JSON string in the "json" Intent extra and parsed
 * into DingDanBean.DataBean. It sums the item quantities for the count label, shows the total
 * amount and the express fee, and lists the order items with DingdanChildAdapter. No network
 * request is made.
 */
package com.oblato.quanshanglianmeng.Main.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.oblato.quanshanglianmeng.AdapterHolder.DingdanChildAdapter;
import com.oblato.quanshanglianmeng.Base.BaseTitleActivity;
import com.oblato.quanshanglianmeng.Bean.DingDanBean;
import com.oblato.quanshanglianmeng.R;

/**
 * 订单详情：显示 DingdanAdapter 以 "json" 传来的订单
 */
public class DingDanXiangQingActivity extends BaseTitleActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingdan_xiangqing);
        setTitle("订单详情");
        DingDanBean.DataBean order = JSON.parseObject(getIntent().getStringExtra("json"), DingDanBean.DataBean.class);
        // The loop counts units, not lines: items with numbers 2 and 3 give "共5件商品".
        int num = 0;
        for (int i = 0; i < order.getOrder_items().size(); i++) {
            num += order.getOrder_items().get(i).getNumber();
        }
        ((TextView) findViewById(R.id.tv_shangpinshuliang)).setText("共" + num + "件商品  合计：");
        ((TextView) findViewById(R.id.tv_shangpinjiage)).setText("￥" + order.getTotal_amount());
        ((TextView) findViewById(R.id.tv_yunfei)).setText("含运费（￥" + order.getExpress_fee() + "）");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplication()));
        // The adapter gets the order's own item list, the same one the count loop above summed.
        recyclerView.setAdapter(new DingdanChildAdapter(R.layout.item_dingdan_child, order.getOrder_items()));
    }
}
