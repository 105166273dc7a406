/*
 * Shows one shop's page: a header with the shop's name, image, item count and follower count,
 * above a two-column grid of its goods loaded one page at a time. The fields type, categoryId,
 * shopId and page hold the current query, and every getList call reads them. The sort tabs and the
 * category popup change that query and restart at page 1. Pull-to-refresh resets the page,
 * load-more advances it, and a failed request steps it back. The follow button posts to the
 * server, and the response code sets the button's selected state.
 */
package com.oblato.quanshanglianmeng.Main.weidian;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.oblato.quanshanglianmeng.AdapterHolder.GoodItemAdapter;
import com.oblato.quanshanglianmeng.App;
import com.oblato.quanshanglianmeng.Base.BaseTitleActivity;
import com.oblato.quanshanglianmeng.Bean.BaseBean;
import com.oblato.quanshanglianmeng.Bean.DianpuListBean;
import com.oblato.quanshanglianmeng.Bean.DianpuXiangqingBean;
import com.oblato.quanshanglianmeng.CallBacks.DialogCallback;
import com.oblato.quanshanglianmeng.CallBacks.OnRecyclerViewItemClickListenter;
import com.oblato.quanshanglianmeng.CustomView.DividerGridItemDecoration;
import com.oblato.quanshanglianmeng.CustomView.ShapeImageView.ShapeImageView;
import com.oblato.quanshanglianmeng.CustomView.Solve7PopupWindow;
import com.oblato.quanshanglianmeng.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks for the three sort tabs, the category tab and the follow button in one switch in
 * onClick.
 */
public class DianpuActivity extends BaseTitleActivity implements View.OnClickListener {
    private ShapeImageView mIvPic;
    private TextView mTvTitle;
    private TextView mTvCount;
    private TextView mTvGuanzhu, mTvGuanzhuCount;
    private TextView mTvFenlei;
    private TextView mTvTuijian;
    private TextView mTvZuixin;
    private TextView mTvXiaoliang;
    private RecyclerView mRecyclerView;
    /**
     * Raw list shared by reference with the adapter; getList clears and appends to this same
     * instance so the adapter sees the changes, which is why it is filled in place rather than
     * replaced.
     */
    private List data;
    private GoodItemAdapter adapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * One-based number of the page last requested; refresh, a tab change and a category pick set
     * it to 1, load-more adds 1, and a failed load-more takes that 1 back off.
     */
    int page = 1;

    /**
     * Sort key sent as the "type" parameter: "1" for the tuijian tab, "2" for zuixin and "3" for
     * xiaoliang; the default "1" matches the tab that initView marks selected.
     */
    private String type = "1";
    private String categoryId;
    private String shopId;
    /**
     * Category names rebuilt on each showPopup, in the same order as App.fenleiList, so a popup
     * position maps straight back to a category id.
     */
    private List<String> titleList;
    Solve7PopupWindow window;
    /**
     * Index of the category drawn highlighted in the popup; it lives on the activity, so it
     * carries over between popups, and it starts at 0 until the user picks one.
     */
    private int positionFlag = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dianpu);
        setTitle("商家店铺");
        // A missing or empty extra falls back to the id of the first loaded category; if
        // App.fenleiList is not loaded, categoryId keeps whatever the intent gave.
        categoryId = getIntent().getStringExtra("categoryId");
        if (TextUtils.isEmpty(categoryId)) {
            if (App.fenleiList!=null)
            categoryId = "" + App.fenleiList.get(0).getId();
        }
        shopId = getIntent().getStringExtra("shopId");
        initView();
    }

    private void initView() {
        mIvPic = findViewById(R.id.iv_pic);
        mTvTitle = findViewById(R.id.tv_title);
        mTvCount = findViewById(R.id.tv_count);
        mTvGuanzhu = findViewById(R.id.tv_guanzhu);
        mTvGuanzhuCount = findViewById(R.id.tv_guanzhucount);
        mTvGuanzhu.setOnClickListener(this);
        mTvFenlei = findViewById(R.id.tv_fenlei);
        mTvFenlei.setOnClickListener(this);
        mTvTuijian = findViewById(R.id.tv_tuijian);
        mTvTuijian.setOnClickListener(this);
        mTvZuixin = findViewById(R.id.tv_zuixin);
        mTvZuixin.setOnClickListener(this);
        mTvXiaoliang = findViewById(R.id.tv_xiaoliang);
        mTvXiaoliang.setOnClickListener(this);
        mRecyclerView = findViewById(R.id.recyclerView);
        // Goods are laid out two per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getApplication(), 2));

        data = new ArrayList();
        adapter = new GoodItemAdapter(R.layout.item_weidian_ziying, data);
        // The adapter shows this view while data is empty, for example after a first page comes
        // back with no items.
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.item_empty, null, false));

        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(getApplication()));
        mRecyclerView.setAdapter(adapter);

        // Marked selected up front because type starts as "1", the recommended sort.
        mTvTuijian.setSelected(true);

        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 makes getList clear the old items before adding the new ones.
                page = 1;
                getList(type, categoryId, shopId, page);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request; onError in getList lowers it again if the request
                // fails, so the next load-more asks for the same page.
                page += 1;
                getList(type, categoryId, shopId, page);
            }
        });

        // Both requests start without waiting on each other, and both write the title, item count
        // and follower count, so whichever response arrives last sets those views.
        getList(type, categoryId, shopId, page);
        getXiangQing(shopId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The category tab only opens the popup; the query changes when a category in it is
            // picked.
            case R.id.tv_fenlei:
                mTvZuixin.setSelected(false);
                mTvTuijian.setSelected(false);
                mTvXiaoliang.setSelected(false);
                v.setSelected(true);
                showPopup(v);
                break;
            // Each sort tab clears the other tabs, selects itself, sets its sort key and reloads
            // from page 1 with the current category.
            case R.id.tv_tuijian:
                mTvZuixin.setSelected(false);
                mTvXiaoliang.setSelected(false);
                mTvFenlei.setSelected(false);
                v.setSelected(true);
                type = "1";
                page = 1;
                getList(type, categoryId, shopId, page);
                break;
            case R.id.tv_zuixin:
                mTvTuijian.setSelected(false);
                mTvXiaoliang.setSelected(false);
                mTvFenlei.setSelected(false);
                v.setSelected(true);
                type = "2";
                page = 1;
                getList(type, categoryId, shopId, page);
                break;
            case R.id.tv_xiaoliang:
                mTvZuixin.setSelected(false);
                mTvTuijian.setSelected(false);
                mTvFenlei.setSelected(false);
                v.setSelected(true);
                type = "3";
                page = 1;
                getList(type, categoryId, shopId, page);
                break;
            case R.id.tv_guanzhu:
                // Passes the clicked view so the response can set its selected state.
                like(shopId, v);
                break;
        }
    }

    /**
     * The page parameter hides the field; the callbacks use this requested value. A load-more from
     * page 2 asks for 3, and if it fails onError sets the field back to 2.
     */
    public void getList(final String type, String category_id, String shop_id, int page) {
        final String url = "https://api.example/api/mall/item/shop";

        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("category_id", category_id);
        params.put("shop_id", shop_id);
        params.put("page", page + "");

        OkGo.<String>get(url)
                .params(params)
                .headers("Token", App.Token)
                .execute(new DialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String str = response.body();
                        Logger.t("fx").i(str);
                        try {
                            DianpuListBean bean = JSON.parseObject(str, DianpuListBean.class);
                            // The server's code is compared as a string; any value other than
                            // "200" shows the server's message instead.
                            if ("200".equals(bean.getCode())) {
                                // A first page replaces the list, while later pages append to it.
                                if (page<=1){
                                    data.clear();
                                }
                                // An empty page adds nothing. The header is refreshed from the
                                // shop object of the first item in this page.
                                if (bean.getData() != null&&bean.getData().size()>0) {
                                    data.addAll(bean.getData());
                                    adapter.notifyDataSetChanged();
                                    mTvTitle.setText(bean.getData().get(0).getShop().getName());
                                    mTvCount.setText("商品：" + bean.getData().get(0).getShop().getItem_count() + "件");
                                    mTvGuanzhuCount.setText("关注：" + bean.getData().get(0).getShop().getFocus_count() + "人");
                                }

                                // Called even when nothing was added, so a list cleared for page 1
                                // is redrawn and shows the empty view.
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(DianpuActivity.this.getApplication(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(DianpuActivity.this.getApplication(), "服务器数据解析异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Steps the field back only for a load-more; a failed page 1 leaves it at
                        // 1.
                        if (page > 1) DianpuActivity.this.page = page - 1;
                        Toast.makeText(DianpuActivity.this.getApplication(), "网络请求错误！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Both indicators are stopped because this one callback serves refresh and
                        // load-more alike, after success or error.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Fills the header from the shop detail request. It also turns the follow button on when the
     * user already follows the shop.
     */
    public void getXiangQing(String shop_id) {
        final String url = "https://api.example/api/mall/shop/detail";

        Map<String, String> params = new HashMap<>();
        params.put("shop_id", shop_id);

        OkGo.<String>get(url)
                .params(params)
                .headers("Token", App.Token)
                .execute(new DialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String str = response.body();
                        Logger.t("fx").i(str);
                        try {
                            DianpuXiangqingBean bean = JSON.parseObject(str, DianpuXiangqingBean.class);
                            if ("200".equals(bean.getCode())) {
                                mTvTitle.setText(bean.getData().getName());

                                // The launcher icon is shown while the image loads and when it
                                // fails.
                                RequestOptions options = new RequestOptions()
                                        .error(R.mipmap.ic_launcher)
                                        .placeholder(R.mipmap.ic_launcher);
                                // Loads through the application context, so the request is not
                                // tied to this activity's lifecycle.
                                Glide.with(getApplication())
                                        .applyDefaultRequestOptions(options)
                                        .load(bean.getData().getImage())
                                        .into(mIvPic);

                                mTvCount.setText("商品：" + bean.getData().getItem_count() + "件");
                                mTvGuanzhuCount.setText("关注：" + bean.getData().getFocus_count() + "人");
                                // Only ever selects the button here; a value other than "1" leaves
                                // its current state as it is.
                                if ("1".equals(bean.getData().getIs_focus())) {
                                    mTvGuanzhu.setSelected(true);
                                }
                            } else {
                                Toast.makeText(DianpuActivity.this.getApplication(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(DianpuActivity.this.getApplication(), "服务器数据解析异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(DianpuActivity.this.getApplication(), "网络请求错误！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void showPopup(View v) {
        // Not loaded when the app was brought back straight onto this screen.
        if (App.fenleiList == null) return;

        // Index i here matches index i in App.fenleiList, which the item click relies on to look
        // up the id.
        titleList = new ArrayList<>();
        for (int i = 0; i < App.fenleiList.size(); i++) {
            titleList.add(App.fenleiList.get(i).getName());
        }

        View contentView = LayoutInflater.from(getApplication()).inflate(R.layout.pop_window, null, false);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        // Categories are shown four per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplication(), 4));
        PopAdapter popAdapter = new PopAdapter();
        popAdapter.setOnRecyclerViewItemClickListenter(new OnRecyclerViewItemClickListenter() {
            @Override
            public void onItemClick(int position) {
                // Closes the popup before reloading so the grid behind it is visible while the new
                // page loads.
                if (window != null && window.isShowing()) {
                    window.dismiss();
                }
                // Keeps the current sort key and restarts the list at page 1 under the chosen
                // category.
                categoryId = "" + App.fenleiList.get(position).getId();
                page = 1;
                getList(type, categoryId, shopId, page);
            }
        });
        recyclerView.setAdapter(popAdapter);

        // Fills the screen below the anchor tab; the transparent background plus outside touch
        // lets taps outside the content close it.
        window = new Solve7PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置popWindow是否能响应外部点击事件
        window.setOutsideTouchable(true);
        // 设置popWindow是否能响应点击事件
        window.setTouchable(true);

        // Drops the popup just below the category tab that was clicked.
        window.showAsDropDown(v);

        // A tap on the content area that no category item handles closes the popup without
        // changing the query.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    /**
     * Lists titleList in the popup grid and draws the entry at positionFlag in the highlight
     * colour.
     */
    class PopAdapter extends RecyclerView.Adapter<PopAdapter.PopHolder> {

        private OnRecyclerViewItemClickListenter onRecyclerViewItemClickListenter;

        public void setOnRecyclerViewItemClickListenter(OnRecyclerViewItemClickListenter onRecyclerViewItemClickListenter) {
            this.onRecyclerViewItemClickListenter = onRecyclerViewItemClickListenter;
        }

        @Override
        @NonNull
        public PopAdapter.PopHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PopHolder(LayoutInflater.from(getApplication()).inflate(R.layout.pop_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PopAdapter.PopHolder holder, final int position) {
            // Each bind recolours the row, so a recycled holder does not keep a stale highlight.
            if (position == positionFlag) {
                holder.textView.setTextColor(0xFFE63D69);
            } else {
                holder.textView.setTextColor(0xFF333333);
            }
            holder.textView.setText(titleList.get(position));
            // The position is captured when the row is bound; the list is built fresh for each
            // popup, so that position stays valid while the popup is open.
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // positionFlag moves only when a listener is set, so the highlight and the
                    // reload happen together.
                    if (onRecyclerViewItemClickListenter != null) {
                        positionFlag = position;
                        onRecyclerViewItemClickListenter.onItemClick(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Zero before any popup has built the list.
            return titleList == null ? 0 : titleList.size();
        }

        /**
         * Holds the single text view of a pop_item row.
         */
        class PopHolder extends RecyclerView.ViewHolder {

            TextView textView;

            public PopHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.textView);
            }
        }
    }

    /**
     * Posts a follow request for the shop and sets the clicked view's selected state from the
     * response code. It uses a plain StringCallback, unlike the two list requests.
     */
    public void like(String shop_id, final View iv) {
        final String url = "https://api.example/api/mall/shop/focus";

        Map<String, String> params = new HashMap<>();
        params.put("shop_id", shop_id);

        OkGo.<String>post(url)
                .headers("Token", App.Token)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String str = response.body();
                        Logger.i(str);
                        try {
                            BaseBean bean = JSON.parseObject(str, BaseBean.class);
                            // "200" marks the shop as followed and "201" as unfollowed; any other
                            // code leaves the button as it was and shows the server's message.
                            if ("200".equals(bean.getCode())) {
                                iv.setSelected(true);
                            } else if ("201".equals(bean.getCode())) {
                                iv.setSelected(false);
                            } else {
                                Toast.makeText(DianpuActivity.this.getApplication(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(DianpuActivity.this.getApplication(), "服务器数据解析异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network failure leaves the button state unchanged.
                        super.onError(response);
                        Toast.makeText(DianpuActivity.this.getApplication(), "网络请求错误！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }
}
