/*
 * Response for the details of one goods item. It holds a list of small image addresses, a title,
 * two prices, a sales volume, two commission figures and a goods url. It carries its own code and
 * no msg, because it does not extend BaseBean.
 */
package com.oblato.quanshanglianmeng.Bean;

import java.util.List;

public class ShopDetailBean {

    private String code;
    /**
     * A single object rather than a list; null until set.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The only list in this entry; it is null until set, and its getter returns this same
         * list.
         */
        private List<String> goods_small_images;
        private String goods_title;
        /**
         * The two prices are stored side by side as Strings; nothing here derives one from the
         * other.
         */
        private String goods_zk_final_price;
        private String goods_final_price;
        /**
         * The volume is a String, so showing it as a count or sorting by it needs parsing.
         */
        private String goods_volume;
        /**
         * These commission fields match those of GoodsListBean.DataBean, but the two types share
         * no class, so changes there do not carry over here.
         */
        private String upgrade_commission;
        private String expect_commission;
        /**
         * Stored as delivered; nothing here checks that it is a valid URL.
         */
        private String goods_url;

        public List<String> getGoods_small_images() {
            return goods_small_images;
        }

        public void setGoods_small_images(List<String> goods_small_images) {
            this.goods_small_images = goods_small_images;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public void setGoods_title(String goods_title) {
            this.goods_title = goods_title;
        }

        public String getGoods_zk_final_price() {
            return goods_zk_final_price;
        }

        public void setGoods_zk_final_price(String goods_zk_final_price) {
            this.goods_zk_final_price = goods_zk_final_price;
        }

        public String getGoods_final_price() {
            return goods_final_price;
        }

        public void setGoods_final_price(String goods_final_price) {
            this.goods_final_price = goods_final_price;
        }

        public String getGoods_volume() {
            return goods_volume;
        }

        public void setGoods_volume(String goods_volume) {
            this.goods_volume = goods_volume;
        }

        public String getUpgrade_commission() {
            return upgrade_commission;
        }

        public void setUpgrade_commission(String upgrade_commission) {
            this.upgrade_commission = upgrade_commission;
        }

        public String getExpect_commission() {
            return expect_commission;
        }

        public void setExpect_commission(String expect_commission) {
            this.expect_commission = expect_commission;
        }

        public String getGoods_url() {
            return goods_url;
        }

        public void setGoods_url(String goods_url) {
            this.goods_url = goods_url;
        }
    }
}
