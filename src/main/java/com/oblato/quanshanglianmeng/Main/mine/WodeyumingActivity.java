/*
 * Lists the user's domains in one RecyclerView. initView binds WodeyumingAdapter to the list field
 * and then calls shenqingyuming. That method clears the list and fetches the domains with the
 * App.Token header; on code 200 it appends them and notifies the adapter. Codes starting with 4 or
 * 5, parse errors and network failures show toasts and leave the list empty.
 */
package com.oblato.quanshanglianmeng.Main.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.oblato.quanshanglianmeng.AdapterHolder.WodeyumingAdapter;
import com.oblato.quanshanglianmeng.App;
import com.oblato.quanshanglianmeng.Base.BaseTitleActivity;
import com.oblato.quanshanglianmeng.Bean.WodeyumingBean;
import com.oblato.quanshanglianmeng.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class WodeyumingActivity extends BaseTitleActivity {

    private RecyclerView mRecyclerView;
    /**
     * The same object the adapter holds, so it is changed in place and never replaced.
     */
    private List<WodeyumingBean.DataBean> list;
    private WodeyumingAdapter adapter;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_recyclerview);
        setTitle("我的域名");
        // Must exist before initView, which hands it to the adapter.
        list=new ArrayList<>();
        initView();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplication()));
        adapter = new WodeyumingAdapter(R.layout.item_wodeyuming, list);
        View v= LayoutInflater.from(getApplication()).inflate(R.layout.item_empty,null,false);
        adapter.setEmptyView(v);
        mRecyclerView.setAdapter(adapter);

        shenqingyuming();

    }

    public void shenqingyuming() {
        // Cleared before the request rather than on success, so a repeated call empties the list
        // at once, and a failed one leaves it empty.
        list.clear();
        String url= "https://www.demo-shop.example/api/domains";
        OkGo.<String>get(url).headers("Token",App.Token).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String s = response.body();
                Logger.i(s);
                try {
                    WodeyumingBean bean = JSON.parseObject(s, WodeyumingBean.class);
                    // Any code other than 200 that starts with neither 4 nor 5 leaves the list
                    // empty and shows no toast.
                    if ((bean.getCode()+"").equals("200")){
                        list.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                    }else if ((bean.getCode()+"").startsWith("4")){
                        Toast.makeText(getApplicationContext(),"客户端非法请求",Toast.LENGTH_SHORT).show();
                    }else if ((bean.getCode()+"").startsWith("5")){
                        Toast.makeText(getApplicationContext(),"服务器运行错误",Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(getApplication(),"服务器数据解析异常",Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Toast.makeText(getApplicationContext(),"网络请求错误！",Toast.LENGTH_SHORT).show();
            }
        });
    }

}
