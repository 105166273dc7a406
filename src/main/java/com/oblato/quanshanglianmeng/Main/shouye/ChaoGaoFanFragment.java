/*
 * Lists coupon goods for a search keyword in a paged, sortable list. Every fetch goes through
 * getList, which sends the keyword (the first argument), the sort code in order_type, the type
 * code and a page number. A successful answer either replaces the shared datas list on page 1 or
 * appends to it, then redraws the adapter. Pull-to-refresh, becoming visible and each sort button
 * start from page 1, while load-more advances the page field first. The page field and order_type
 * are shared by all these paths, so a sort change also carries into later load-more requests.
 */
package com.oblato.quanshanglianmeng.Main.shouye;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.oblato.quanshanglianmeng.AdapterHolder.GoodsAdapter;
import com.oblato.quanshanglianmeng.App;
import com.oblato.quanshanglianmeng.Base.BaseFragment;
import com.oblato.quanshanglianmeng.Bean.GoodsListBean;
import com.oblato.quanshanglianmeng.CallBacks.DialogCallback;
import com.oblato.quanshanglianmeng.R;
import com.lzy.okgo.OkGo;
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
 * The class itself implements the refresh listener, but initView registers separate anonymous
 * listeners on the layout. The class is also the click listener for the three sort buttons.
 */
public class ChaoGaoFanFragment extends BaseFragment implements OnRefreshListener, View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;//类型
    private String mParam2;//接口类型


    /**
     * Hands the recycler view to the base class as this fragment's scrollable content.
     */
    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    private RecyclerView mRecyclerView;
    private List<GoodsListBean.DataBean> datas;
    private GoodsAdapter goodsAdapter;
    /**
     * Page of the most recent request, starting at 1. Load-more raises it; refresh, visibility and
     * sort taps reset it; a failed later page lowers it again.
     */
    private int page = 1;
    private SmartRefreshLayout refreshLayout;
    private View view;
    private boolean loadMore = false;
    private TextView mTvZonghepaixv;
    private TextView mTvXiaoliangyouxian;
    private TextView mTvDaoshoujia;

    /**
     * Sort code sent with every request. It starts at "1" to agree with the first sort button,
     * which initView marks as selected.
     */
    private String order_type="1";


    public ChaoGaoFanFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     */
    public static ChaoGaoFanFragment newInstance(String param1, String param2) {
        ChaoGaoFanFragment fragment = new ChaoGaoFanFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was built through newInstance; otherwise both
        // parameters stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // The type is set to "2" after the arguments are read, so every request sends type 2
        // whatever newInstance was given.
        mParam2 = "2";

        // Created here, before onCreateView, because initView passes this list to the adapter and
        // getList later edits it in place.
        datas = new ArrayList<>();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_chaogaofan, container, false);

        initView(view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view,@Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser,boolean invokeInResumeOrPause) {
        if (isVisibleToUser){
            // Fetches page 1 every time the fragment becomes visible, with the current sort, so no
            // page is appended twice.
            getList(mParam1,order_type,mParam2,page = 1);
        }
    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);

        refreshLayout = view.findViewById(R.id.refreshLayout);


        mTvZonghepaixv = (TextView) view.findViewById(R.id.tv_zonghepaixv);
        mTvZonghepaixv.setOnClickListener(this);
        mTvXiaoliangyouxian = (TextView) view.findViewById(R.id.tv_xiaoliangyouxian);
        mTvXiaoliangyouxian.setOnClickListener(this);
        mTvDaoshoujia = (TextView) view.findViewById(R.id.tv_daoshoujia);
        mTvDaoshoujia.setOnClickListener(this);

        // Starts with the first sort button highlighted, matching order_type "1".
        mTvZonghepaixv.setSelected(true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built from datas, and datas is never reassigned afterwards, so rows
        // change only by editing this list and calling notifyDataSetChanged.
        goodsAdapter = new GoodsAdapter(R.layout.item_index, datas);
        mRecyclerView.setAdapter(goodsAdapter);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter is advanced before the request; a failed request moves it back.
                page++;
                getList(mParam1,order_type,mParam2,page);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets the shared counter, so later load-more requests continue from page 2.
                page = 1;
                getList(mParam1,order_type,mParam2,page);
            }
        });

    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // This callback requires mParam1 to be non-null, because equals is called on it.
        if (mParam1.equals("red")){
            loadMore = false;
        }
    }

    //全网优惠券搜索
    public void getList(String keyword,String order_type,String type,int page){

        // Inside the callbacks below, page is this parameter, not the field, so each response is
        // judged by the page it asked for even if the field has moved since. For example,
        // load-more raises the field to 3 and calls getList with 3; if that fails, onError sets
        // the field back to 2.
        String url = "https://www.coupon-app.example/api/tbk/items/keyword";

        Map<String,String> params = new HashMap<>();
        params.put("keyword",keyword);
        params.put("order_type",order_type);
        params.put("type",type);
        // The page number goes as text, so 3 becomes "3".
        params.put("page",""+page);

        OkGo.<String>get(url)
                .headers("Token",App.Token)//
                .params(params)
                .execute(new DialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String str = response.body();
                        Logger.i(str);

                        try {
                            GoodsListBean bean = JSON.parseObject(str, GoodsListBean.class);
                            // Prefixing "" turns the code into text whatever its type, so both a
                            // number 200 and the string "200" pass.
                            if ("200".equals("" + bean.getCode())) {

                                // Page 1 replaces the rows when it answers, so a failed refresh keeps
                                // them; later pages append. A null data list makes addAll throw,
                                // which ends in the parse-error toast below.
                                if (page == 1){
                                    datas.clear();
                                }
                                datas.addAll(bean.getData());

                                goodsAdapter.notifyDataSetChanged();

                            }else{
                                // getContext() is null once the fragment is detached, so answers
                                // that arrive late skip the toast.
                                if (getContext() != null) Toast.makeText(getContext(),bean.getMsg(),Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (getContext() != null) Toast.makeText(getContext(),"服务器数据解析异常", Toast.LENGTH_SHORT ).show();
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Page 1 is never lowered, so the counter stays at 1 or more.
                        if (page > 1) ChaoGaoFanFragment.this.page = page - 1;
                        if (getContext() != null) Toast.makeText(getContext(),"网络请求错误！", Toast.LENGTH_SHORT ).show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Both indicators are stopped after success or error, because this one
                        // callback serves refresh, load-more, visibility and sort requests alike.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });


    }

    @Override
    public void onClick(View v) {

        Drawable drawableRight;
        // Every sort change restarts at page 1, so later load-more pages follow the new order. The
        // rows are replaced only when page 1 answers.
        page = 1;
        switch (v.getId()){// 1 综合排序, 2 销量优先, 3 价格从高到低, 4 价格从低到高,

            case R.id.tv_zonghepaixv:
                // Choosing another sort puts the price button back to its unselected color and
                // arrow icon.
                mTvDaoshoujia.setTextColor(0xff666666);
                mTvDaoshoujia.setTextColor(0xff999999);
                drawableRight = getResources().getDrawable(R.mipmap.home_price_no_select);
                mTvDaoshoujia.setCompoundDrawablesWithIntrinsicBounds(null,null,drawableRight,null);

                mTvZonghepaixv.setSelected(true);
                mTvXiaoliangyouxian.setSelected(false);

                order_type = "1";
                getList(mParam1,order_type,mParam2,1);

                break;
            case R.id.tv_xiaoliangyouxian:
                mTvDaoshoujia.setTextColor(0xff666666);
                drawableRight = getResources().getDrawable(R.mipmap.home_price_no_select);
                mTvDaoshoujia.setCompoundDrawablesWithIntrinsicBounds(null,null,drawableRight,null);

                mTvZonghepaixv.setSelected(false);
                mTvXiaoliangyouxian.setSelected(true);

                order_type = "2";
                getList(mParam1,order_type,mParam2,1);

                break;
            case R.id.tv_daoshoujia:
                mTvZonghepaixv.setSelected(false);
                mTvXiaoliangyouxian.setSelected(false);

                mTvDaoshoujia.setTextColor(0xffff6774);
                drawableRight = getResources().getDrawable(R.drawable.sel_shop_daoshoujia);
                mTvDaoshoujia.setCompoundDrawablesWithIntrinsicBounds(null,null,drawableRight,null);

                // priceTag alternates the price order on each tap: the first tap sends "3", the
                // next "4", then "3" again. It flips only here, so switching to another sort and
                // back continues the alternation where it left off.
                if(priceTag){
                    order_type = "3";
                    mTvDaoshoujia.setSelected(true);
                }
                else{
                    mTvDaoshoujia.setSelected(false);
                    order_type = "4";

                }

                getList(mParam1,order_type,mParam2,1);

                priceTag = !priceTag;

                break;
        }

    }

    private boolean priceTag = true;

}
