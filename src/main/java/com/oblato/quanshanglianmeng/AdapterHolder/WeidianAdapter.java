/*
 * Renders the shop home list as a multi-type list. Each MultipleItem's type picks one of four
 * layouts registered in the constructor, and convert casts the item's content to what that layout
 * expects: a list of image URLs for the banner, a String for section titles, and
 * WeiDianFenLeiListBean.DataBean for both product layouts. Type 2 rows can open the shop screen or
 * a web detail page, and can toggle a favourite through like, which writes the server's answer
 * back into the same bean and heart icon. Type 3 rows form a two-column grid.
 */
package com.oblato.quanshanglianmeng.AdapterHolder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oblato.quanshanglianmeng.App;
import com.oblato.quanshanglianmeng.Base.GlideImageLoader;
import com.oblato.quanshanglianmeng.Bean.BaseBean;
import com.oblato.quanshanglianmeng.Bean.MultipleItem;
import com.oblato.quanshanglianmeng.Bean.WeiDianFenLeiListBean;
import com.oblato.quanshanglianmeng.Main.weidian.DianpuActivity;
import com.oblato.quanshanglianmeng.R;
import com.oblato.quanshanglianmeng.Utils.ScreenUtil;
import com.oblato.quanshanglianmeng.WebActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.youth.banner.Banner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 微店 主页  Adapter
 */
public class WeidianAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {


    public WeidianAdapter(List<MultipleItem> data) {
        super(data);

        //一定要添加，与Type 绑定
        addItemType(0, R.layout.item_wd_shouye_head_banner);//0 为banner布局
        addItemType(1, R.layout.item_wd_shouye_head_zi);//1 分类标题
        addItemType(2, R.layout.item_wd_shouye_head_item);//2 子目录的Item
        addItemType(3, R.layout.item_wd_shouye_item);//3 子目录的Item

    }

    @Override
    protected void convert(final BaseViewHolder holder, final MultipleItem item) {
        // Branches on the row's view type, which matches the type of the item being bound. Cases 1
        // to 3 cast getContent() without checks, so the content class must match the type.
        switch (holder.getItemViewType()) {
            case 0:
                // If the content is not a list or the banner view is missing, the row only logs a
                // stack trace and the list does not crash.
                try {
                    Banner banner = holder.getView(R.id.banner);
                    banner.setImageLoader(new GlideImageLoader());
                    banner.setImages((List<String>) item.getContent()).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case 1:
                String   title = (String) item.getContent();
                holder.setText(R.id.tv_title, title);
                break;

            case 2:

                View line = holder.getView(R.id.line);


                //如果点击，收藏
                final WeiDianFenLeiListBean.DataBean data = (WeiDianFenLeiListBean.DataBean) item.getContent();
                holder.setText(R.id.tv_title, data.getTitle());
                ImageView imageView = holder.getView(R.id.iv_pic);
                Glide.with(mContext).load(data.getImage()).into(imageView);

                // The listeners are set again on every bind, so a recycled holder acts on the
                // current row's data and item rather than on an earlier one.
                holder.getView(R.id.tv_jinrudianpu).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, DianpuActivity.class);
                        // Both IDs are passed as strings by prepending an empty string: the
                        // product's shop ID and the item's category ID.
                        intent.putExtra("shopId", "" + data.getShop().getId());
                        intent.putExtra("categoryId", "" + item.getCategoryId());
                        mContext.startActivity(intent);
                    }
                });

                holder.getView(R.id.iv_like).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The clicked view is the heart itself, so like can switch its icon when
                        // the server replies.
                        like("" + data.getId(), (ImageView) v, data);
                    }
                });


                holder.setText(R.id.tv_yuexiao, "月销：" + data.getSold_count());
                holder.setText(R.id.tv_price, "￥" + data.getPrice());
                holder.setText(R.id.tv_dianpuming, data.getShop().getName());


                ImageView iv = holder.getView(R.id.iv_like);
                // The heart is reset from is_favorate on every bind, because a recycled view may
                // still show another item's state. A value of 1 shows it on; any other value shows
                // it off.
                if (data.getIs_favorate() == 1) {
                    iv.setImageResource(R.mipmap.shop_home_love_on);
                } else {
                    iv.setImageResource(R.mipmap.shop_home_love_off);
                }





                //微店主页 的Item 点击事件 和 自营收藏界面有点不同  微店主页的可以让用户进入店铺 收藏界面不行

                if (item.getTag().equals("微店的分类")){
                    holder.setVisible(R.id.iv_like, false);
                    holder.setVisible(R.id.tv_jinrudianpu, false);
                    holder.setVisible(R.id.tv_dianpuming, true);
                }else {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, WebActivity.class);
                            intent.putExtra("url", data.getItem_detail_url());
                            mContext.startActivity(intent);
                        }
                    });

                    // Visibility is set in both branches so a recycled row never keeps the other
                    // branch's state.
                    holder.setVisible(R.id.iv_like, true);
                    holder.setVisible(R.id.tv_jinrudianpu, true);
                    holder.setVisible(R.id.tv_dianpuming, false);

                }












                break;


            case 3:

                RelativeLayout rl = holder.getView(R.id.rl_root);

                // 左右两列的内边距不同
                if (item.isLeft()) {
                    rl.setPadding(ScreenUtil.dip2px(mContext, 15), 0, ScreenUtil.dip2px(mContext, 7.5f), 0);
                } else {
                    rl.setPadding(ScreenUtil.dip2px(mContext, 7.5f), 0, ScreenUtil.dip2px(mContext, 15), 0);
                }

                final WeiDianFenLeiListBean.DataBean data1 = (WeiDianFenLeiListBean.DataBean) item.getContent();

                holder.setText(R.id.tv_title, data1.getTitle());
                ImageView iv_pic = holder.getView(R.id.iv_pic);
                Glide.with(mContext).load(data1.getImage()).into(iv_pic);

                holder.setText(R.id.tv_ziying_price, "￥" + data1.getPrice());
                // In this layout the free-shipping label is hidden and the shop name goes into
                // tv_ziying_haoping.
                holder.setVisible(R.id.tv_baoyou, false);

                holder.setText(R.id.tv_ziying_haoping, data1.getShop().getName());
                holder.setText(R.id.tv_yuexiao, "月销：" + data1.getSold_count());


                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("url", data1.getItem_detail_url());
                        mContext.startActivity(intent);
                    }
                });


                break;
            default:
                break;


        }

    }


    //收藏
    public void like(String item_id, final ImageView iv, final WeiDianFenLeiListBean.DataBean data) {


        // Posts item_id with the Token header. The result changes the heart icon passed in and the
        // item's is_favorate, so the next bind shows the new value.
        String url = "https://www.mall-service.example/api/mall/item/favorate";
        Map<String, String> params = new HashMap<>();
        params.put("item_id", item_id);
        // OkGo runs the request asynchronously. iv and data are captured, so the callbacks update
        // the view and bean that were tapped.
        OkGo.<String>post(url)
                .headers("Token", App.Token).params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String str = response.body();
                        Logger.i(str);
                        try {
                            BaseBean bean = JSON.parseObject(str, BaseBean.class);
                            // Code "200" turns the heart on and sets is_favorate to 1. Code "201"
                            // turns it off and sets 0. Any other code shows the server's msg and
                            // changes nothing.
                            if ("200".equals(bean.getCode())) {
                                iv.setImageResource(R.mipmap.shop_home_love_on);
                                data.setIs_favorate(1);
                            } else if ("201".equals(bean.getCode())) {
                                iv.setImageResource(R.mipmap.shop_home_love_off);
                                data.setIs_favorate(0);
                            } else {
                                Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, "服务器数据解析异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network failure only shows a toast, and the icon and is_favorate keep
                        // their previous values.
                        Toast.makeText(mContext, "网络请求错误！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }
}
