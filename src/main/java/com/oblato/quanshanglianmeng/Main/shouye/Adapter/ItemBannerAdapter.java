/*
 * Supplies a single vlayout row holding a ViewPager whose five pages are plain ImageViews,
 * coloured alternately with two colour resources. vlayout takes the constructor's LayoutHelper
 * through onCreateLayoutHelper, inflates the row in onCreateViewHolder, and then onBindViewHolder
 * attaches a fresh BannerAdapter to the row's pager. The holder class keeps static counters of
 * instances created and instances not yet finalized.
 */
package com.oblato.quanshanglianmeng.Main.shouye.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.oblato.quanshanglianmeng.R;

public class ItemBannerAdapter extends DelegateAdapter.Adapter<ItemBannerAdapter.TopBannerHolder> {

    private Context mContext;
    private LayoutHelper mLayoutHelper;

    public ItemBannerAdapter(Context context, LayoutHelper layoutHelper) {
        mContext = context;
        mLayoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    // 创建VH
    @NonNull
    @Override
    public TopBannerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_index_banner, parent, false);
        return new TopBannerHolder(v);
    }

    // 绑定VH
    @Override
    public void onBindViewHolder(@NonNull TopBannerHolder holder, int position) {
        ViewPager viewPager = holder.itemView.findViewById(R.id.viewPager);
        // Each bind builds a new BannerAdapter instance rather than reusing one, so any rebind of
        // this row gives the pager a new adapter.
        viewPager.setAdapter(new BannerAdapter());
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at one, so this adapter always contributes exactly one banner no
        // matter what data exists elsewhere.
        return 1;
    }

    class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count is fixed, so positions run from 0 to 4.
            return 5;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page is keyed by its own view, because instantiateItem returns the same view it
            // added to the container.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // With a null root, the layout root's layout_ attributes are not applied. The cast
            // below requires view_banner's root to be an ImageView, or it throws
            // ClassCastException.
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_banner, null);
            ImageView iv = (ImageView) view;
            // Even positions 0, 2 and 4 get colorPrimary, and odd positions 1 and 3 get colorMain.
            if (position % 2 == 0) {
                iv.setImageResource(R.color.colorPrimary);
            } else {
                iv.setImageResource(R.color.colorMain);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned for this page.
            container.removeView((View) object);
        }
    }

    // VH
    static class TopBannerHolder extends RecyclerView.ViewHolder {
        /**
         * createdTimes only grows, while existing is incremented per construction and decremented
         * only when the garbage collector finalizes a holder.
         */
        public static volatile int existing = 0;
        public static int createdTimes = 0;

        public ViewPager viewPager;

        public TopBannerHolder(View itemView) {
            super(itemView);
            createdTimes++;
            existing++;
            viewPager = itemView.findViewById(R.id.viewPager);
        }

        @Override
        protected void finalize() throws Throwable {
            existing--;
            super.finalize();
        }
    }
}
