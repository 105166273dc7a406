/*
 * Shows a paged list of the user's orders, filtered by a type string "1", "2" or "3" chosen with
 * three tabs. selectType clears the shared data list, builds a fresh DingdanAdapter for that type
 * and loads page 1. Pull-to-refresh reloads page 1 and load-more increments page; all of these go
 * through getListData. The async callback drops replies for a type no longer selected, replaces or
 * appends rows, rolls page back on a network error and stops both refresh indicators when the
 * request ends.
 */
package com.oblato.quanshanglianmeng.Main.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.oblato.quanshanglianmeng.AdapterHolder.DingdanAdapter;
import com.oblato.quanshanglianmeng.App;
import com.oblato.quanshanglianmeng.Base.BaseTitleActivity;
import com.oblato.quanshanglianmeng.Base.HttpConfig;
import com.oblato.quanshanglianmeng.Bean.DingDanBean;
import com.oblato.quanshanglianmeng.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订单：type 1 待付款，2 待收货，3 待评价
 */
public class DingDanActivity extends BaseTitleActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private TextView mTvDaifukuan, mTvDaishouhuo, mTvDaipingjia;
    /**
     * One list instance is shared with every adapter that selectType creates; it is cleared and
     * refilled in place and never reassigned.
     */
    private List<DingDanBean.DataBean> data;
    private DingdanAdapter adapter;
    /**
     * Current tab filter, read by the refresh listeners and compared against the type captured by
     * each reply.
     */
    private String type = "1";
    /**
     * Last requested page; a request for 1 replaces the list, while higher values append to it.
     */
    private int page = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingdan);
        setTitle("我的订单");
        data = new ArrayList<>();
        mTvDaifukuan = findViewById(R.id.tv_daifukuan);
        mTvDaishouhuo = findViewById(R.id.tv_daishouhuo);
        mTvDaipingjia = findViewById(R.id.tv_daipingjia);
        mTvDaifukuan.setOnClickListener(this);
        mTvDaishouhuo.setOnClickListener(this);
        mTvDaipingjia.setOnClickListener(this);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplication()));
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getListData(type, page);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getListData(type, page);
            }
        });
        // The initial load goes through selectType so the first tab is highlighted and the adapter
        // exists before any reply arrives.
        selectType("1");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_daifukuan:
                selectType("1");
                break;
            case R.id.tv_daishouhuo:
                selectType("2");
                break;
            case R.id.tv_daipingjia:
                selectType("3");
                break;
        }
    }

    //切换订单类型，按钮文字和动作由DingdanAdapter的type决定
    private void selectType(String type) {
        this.type = type;
        // The selected tab gets 0xffff6774 and the others 0xff333333; each comparison is
        // independent, so for "1" to "3" exactly one tab is highlighted.
        mTvDaifukuan.setTextColor("1".equals(type) ? 0xffff6774 : 0xff333333);
        mTvDaishouhuo.setTextColor("2".equals(type) ? 0xffff6774 : 0xff333333);
        mTvDaipingjia.setTextColor("3".equals(type) ? 0xffff6774 : 0xff333333);
        // Clearing before the new adapter is attached keeps rows of the old type from showing
        // under the new tab.
        data.clear();
        // A new adapter is built on each switch because the type is fixed at construction.
        adapter = new DingdanAdapter(R.layout.item_dingdan, data, type);
        adapter.setEmptyView(LayoutInflater.from(getApplication()).inflate(R.layout.item_empty, null, false));
        mRecyclerView.setAdapter(adapter);
        page = 1;
        getListData(type, page);
    }

    /**
     * type and page are final parameters, so the callback checks the values this request was sent
     * with rather than whatever the fields hold when the reply arrives.
     */
    public void getListData(final String type, final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("page", "" + page);
        OkGo.<String>get(HttpConfig.BASEURL + HttpConfig.QUANBUDINGDAN)
                .headers("Token", App.Token)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            DingDanBean bean = JSON.parseObject(response.body(), DingDanBean.class);
                            if ("200".equals(bean.getCode())) {
                                // 切换类型后旧的请求结果不再显示
                                if (!type.equals(DingDanActivity.this.type)) return;
                                // Example: a page 1 reply replaces the list, while a page 3 reply
                                // appends to the rows from pages 1 and 2.
                                if (page == 1) data.clear();
                                data.addAll(bean.getData());
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(getApplication(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplication(), "服务器数据解析异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // This undoes the increment made by onLoadMore: a failed request for page
                        // 3 sets page back to 2, so the next load-more asks for 3 again. A failed
                        // page 1 is left unchanged.
                        if (page > 1) DingDanActivity.this.page = page - 1;
                        Toast.makeText(getApplication(), "网络请求错误！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after both success and error. Both indicators are stopped
                        // because the callback does not know whether a refresh or a load-more
                        // started the request.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }
}
