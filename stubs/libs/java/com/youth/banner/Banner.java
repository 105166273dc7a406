// Stand-in for youth Banner 1.4 (com.youth.banner), written for this app: pages of images in a ViewPager (no auto-play, no indicator).
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a ViewPager whose pages come from the image loader and reports each page tap by its
 * position.
 */
public class Banner extends FrameLayout {
    private final ViewPager pager;
    private List<?> images;
    private ImageLoader imageLoader;
    private OnBannerListener listener;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        images = new ArrayList<>(imageUrls);
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** Builds the pages from the images set so far. */
    public Banner start() {
        pager.setAdapter(new Pages(images));
        return this;
    }

    private class Pages extends PagerAdapter {
        private final List<?> items;

        Pages(List<?> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // The library pads the list with an extra page at each end so paging wraps around;
            // here the count is just the image count, so swiping stops at the first and last
            // image.
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView page = imageLoader.createImageView(getContext());
            imageLoader.displayImage(getContext(), items.get(position), page);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.OnBannerClick(position);
                }
            });
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
