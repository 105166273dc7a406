/*
 * Shows a row of promotional images from a list of ShouyeTuPianBean.DataBean, with each image
 * loaded through Glide. A tap opens SearchActivity with type "3" and that item's keyword. Each
 * bind first resets the image's start margin, then loads the image, then replaces the click
 * listener.
 */
package com.oblato.quanshanglianmeng.Main.shouye.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.oblato.quanshanglianmeng.Bean.ShouyeTuPianBean;
import com.oblato.quanshanglianmeng.Main.shouye.SearchActivity;
import com.oblato.quanshanglianmeng.R;
import com.oblato.quanshanglianmeng.Utils.ScreenUtil;

import java.util.List;

public class ItemXinPinAdapter extends DelegateAdapter.Adapter<ItemXinPinAdapter.ViewPagerHolder> {

    private Context mContext;
    private LayoutHelper mLayoutHelper;
    /**
     * Package-private reference to the caller's list. It is read both at bind time and again when
     * an item is tapped.
     */
    List<ShouyeTuPianBean.DataBean> datas;

    public ItemXinPinAdapter(Context context, LayoutHelper layoutHelper, List<ShouyeTuPianBean.DataBean> datas) {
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
    public ViewPagerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_index_xinpin_item, parent, false);
        return new ViewPagerHolder(v);
    }

    // 绑定VH
    @Override
    public void onBindViewHolder(@NonNull final ViewPagerHolder holder, final int position) {
        // Only the first image has its start margin cleared, so it sits flush with the row's start
        // edge; the others get the layout's 8dp back, as a recycled holder may have been the first.
        // The image's parent must be a LinearLayout, or the cast throws.
        if (position == 0) {
            // This looks up the same R.id.imageView view that holder.imageView already refers to.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.itemView.findViewById(R.id.imageView)
                    .getLayoutParams();
            lp.setMarginStart(0);
            holder.itemView.findViewById(R.id.imageView).setLayoutParams(lp);
        } else {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
            // Puts back the 8dp start margin, converted to pixels through ScreenUtil for this
            // context.
            lp.setMarginStart(ScreenUtil.dip2px(mContext, 8));
            holder.imageView.setLayoutParams(lp);
        }
        // Glide is tied to the image view's context and loads the image URL held at this position.
        Glide.with(holder.imageView.getContext()).load(datas.get(position).getImage()).into(holder.imageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword is read from datas at tap time, using the position captured when the
                // holder was bound.
                Intent intent = new Intent(holder.itemView.getContext(), SearchActivity.class);
                // The type goes in as the String "3", not an int, so SearchActivity must read it
                // as a string extra.
                intent.putExtra("type", "3");
                intent.putExtra("keyword", datas.get(position).getKeyword());
                holder.itemView.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items, so onBindViewHolder never indexes into it.
        return datas==null? 0 : datas.size();
    }

    static class ViewPagerHolder extends RecyclerView.ViewHolder {
        /**
         * Static counters shared by all holders of this type: createdTimes counts constructions,
         * and existing counts holders not yet finalized.
         */
        public static volatile int existing = 0;
        public static int createdTimes = 0;

        public ImageView imageView;

        public ViewPagerHolder(View itemView) {
            super(itemView);
            createdTimes++;
            existing++;
            imageView = itemView.findViewById(R.id.imageView);
        }

        @Override
        protected void finalize() throws Throwable {
            // Runs only when the garbage collector finalizes the holder, so existing lags behind
            // holders that are no longer in use.
            existing--;
            super.finalize();
        }
    }
}
