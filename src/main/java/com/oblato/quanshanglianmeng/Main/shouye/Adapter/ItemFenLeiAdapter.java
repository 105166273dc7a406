/*
 * Shows a grid of category entries from a list of ShouyeTuPianBean.DataBean, each with a name
 * label and an image loaded through Glide, and opens a screen when an entry is tapped. Position 0
 * always opens Baoyou99Activity. Any other entry picks its target by comparing the shown label
 * text with fixed Chinese strings, and web targets get a URL from a static App field under the
 * extra "url". A label that matches none of them does nothing on tap.
 */
package com.oblato.quanshanglianmeng.Main.shouye.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.oblato.quanshanglianmeng.App;
import com.oblato.quanshanglianmeng.Bean.ShouyeTuPianBean;
import com.oblato.quanshanglianmeng.CustomView.ShapeImageView.ShapeImageView;
import com.oblato.quanshanglianmeng.Main.XinShouJiaoChengActivity;
import com.oblato.quanshanglianmeng.Main.shouye.Baoyou99Activity;
import com.oblato.quanshanglianmeng.Main.shouye.ChaoGaoFanActivity;
import com.oblato.quanshanglianmeng.Main.shouye.FenXiangActivity;
import com.oblato.quanshanglianmeng.Main.shouye.ShenQingHeHuoRenActivity;
import com.oblato.quanshanglianmeng.R;
import com.oblato.quanshanglianmeng.WebActivity;
import com.oblato.quanshanglianmeng.WebTitleActivity;

import java.util.List;

public class ItemFenLeiAdapter extends DelegateAdapter.Adapter<ItemFenLeiAdapter.FenLeiHolder> {
    private Context mContext;
    private LayoutHelper mLayoutHelper;

    /**
     * Held by reference as passed in. getItemCount and each bind read it directly, so the entry
     * count and contents follow whatever list was given.
     */
    private List<ShouyeTuPianBean.DataBean> datas;

    public ItemFenLeiAdapter(Context context, LayoutHelper layoutHelper, List<ShouyeTuPianBean.DataBean> datas) {
        mContext = context;
        mLayoutHelper = layoutHelper;
        this.datas = datas;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    // 创建VH
    @NonNull
    @Override
    public FenLeiHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_index_fenlei_item, parent, false);
        return new FenLeiHolder(v);
    }

    // 绑定VH
    @Override
    public void onBindViewHolder(@NonNull final FenLeiHolder holder, final int position) {
        // Name and image come from the same index; bind positions stay below datas.size() because
        // getItemCount reports that size.
        holder.textView.setText(datas.get(position).getName());
        Glide.with(holder.imageView.getContext()).load(datas.get(position).getImage()).into(holder.imageView);
        // A new listener replaces the old one on every bind, so a recycled holder never keeps the
        // previous entry's target; it captures the bind-time position and holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 wins before any label check: if the first entry were named 超高返, a tap
                // would still open Baoyou99Activity, not ChaoGaoFanActivity.
                if (position == 0) {
                    Intent intent = new Intent(mContext, Baoyou99Activity.class);
                    mContext.startActivity(intent);
                }else
                if (holder.textView.getText().equals("超高返")) {
                    Intent intent = new Intent(mContext, ChaoGaoFanActivity.class);
                    mContext.startActivity(intent);
                } else
                if (holder.textView.getText().equals("人工客服")) {
                    // Opens WebActivity with the App.kefu value under the extra "url".
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("url",App.kefu);
                    mContext.startActivity(intent);
                } else if (holder.textView.getText().equals("京东返利")) {
                    // This and the next two labels all open WebTitleActivity, each with a
                    // different App URL field under "url".
                    Intent intent = new Intent(mContext, WebTitleActivity.class);
                    intent.putExtra("url",App.jd);
                    mContext.startActivity(intent);
                } else if (holder.textView.getText().equals("唯品会返利")) {
                    Intent intent = new Intent(mContext, WebTitleActivity.class);
                    intent.putExtra("url",App.weipinhui);
                    mContext.startActivity(intent);
                } else if (holder.textView.getText().equals("商城返利")) {
                    Intent intent = new Intent(mContext, WebTitleActivity.class);
                    intent.putExtra("url",App.shangchengfanli);
                    mContext.startActivity(intent);
                } else if (holder.textView.getText().equals("新手教程")) {
                    Intent intent = new Intent(mContext, XinShouJiaoChengActivity.class);
                    mContext.startActivity(intent);
                } else if (holder.textView.getText().equals("一键群发")) {
                    // Unlike the three labels above, this one opens WebActivity rather than
                    // WebTitleActivity, passing App.qunfa.
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("url",App.qunfa);
                    mContext.startActivity(intent);
                } else if (holder.textView.getText().equals("申请合伙人")) {
                    Intent intent = new Intent(mContext, ShenQingHeHuoRenActivity.class);
                    mContext.startActivity(intent);
                }else if (holder.textView.getText().equals("分享有奖")) {
                    // Last branch: any other label ends the chain without starting an activity.
                    Intent intent = new Intent(mContext, FenXiangActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero entries, so no holder is bound and datas.get is never reached.
        return datas==null? 0 : datas.size();
    }

    static class FenLeiHolder extends RecyclerView.ViewHolder {
        /**
         * Static instance counters: createdTimes only rises, while existing drops again when a
         * holder is finalized.
         */
        public static volatile int existing = 0;
        public static int createdTimes = 0;

        public RecyclerView recyclerView;
        public ShapeImageView imageView;
        public TextView textView;

        public FenLeiHolder(View itemView) {
            super(itemView);
            createdTimes++;
            existing++;
            // Both ids must exist in item_index_fenlei_item; otherwise these fields stay null and
            // binding throws NullPointerException.
            imageView = itemView.findViewById(R.id.iv_pic);
            textView = itemView.findViewById(R.id.tv_title);
        }

        @Override
        protected void finalize() throws Throwable {
            existing--;
            super.finalize();
        }
    }
}
