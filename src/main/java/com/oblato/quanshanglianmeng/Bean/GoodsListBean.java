/*
 * Response listing goods. Each entry holds an id, a title and an image, two prices, a coupon
 * amount, an is_tmall flag and two commission figures, all as Strings.
 */
package com.oblato.quanshanglianmeng.Bean;

import java.util.List;

public class GoodsListBean extends BaseBean {

    /**
     * Null until set; getData returns this same list, not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The goods id is a String, so ids with leading zeros or beyond long range stay unchanged.
         */
        private String goods_id;
        private String goods_title;
        private String goods_image;
        /**
         * The two prices are kept side by side, and nothing here derives one from the other or
         * from coupon_amount; any difference shown is computed by the caller.
         */
        private String goods_zk_final_price;
        private String goods_final_price;
        private String coupon_amount;
        /**
         * A String, not a boolean, so checks on it compare text.
         */
        private String is_tmall;
        /**
         * expect_commission and upgrade_commission are separate values; neither is computed from
         * the prices here.
         */
        private String expect_commission;
        private String upgrade_commission;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public void setGoods_title(String goods_title) {
            this.goods_title = goods_title;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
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

        public String getCoupon_amount() {
            return coupon_amount;
        }

        public void setCoupon_amount(String coupon_amount) {
            this.coupon_amount = coupon_amount;
        }

        public String getIs_tmall() {
            return is_tmall;
        }

        public void setIs_tmall(String is_tmall) {
            this.is_tmall = is_tmall;
        }

        public String getExpect_commission() {
            return expect_commission;
        }

        public void setExpect_commission(String expect_commission) {
            this.expect_commission = expect_commission;
        }

        public String getUpgrade_commission() {
            return upgrade_commission;
        }

        public void setUpgrade_commission(String upgrade_commission) {
            this.upgrade_commission = upgrade_commission;
        }
    }
}
