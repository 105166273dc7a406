/*
 * Response listing commission orders. Each entry carries an order id, a goods title and image, a
 * creation time, the order amount, the commission amount and an order type.
 */
package com.oblato.quanshanglianmeng.Bean;

import java.util.List;

public class FenxiaoDingdanBean extends BaseBean {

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
        private String order_id;
        private String goods_title;
        private String goods_image;
        /**
         * The creation time is an unparsed String in whatever format the response supplies, so
         * sorting or date display needs parsing first.
         */
        private String create_time;
        private String order_amount;
        /**
         * Both amounts are Strings and nothing here relates the commission to the order amount;
         * any ratio has to be computed by the caller after parsing.
         */
        private String commission_amount;
        /**
         * The order type is a String, not an enum, so unknown values pass through unchanged.
         */
        private String order_type;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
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

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }

        public String getCommission_amount() {
            return commission_amount;
        }

        public void setCommission_amount(String commission_amount) {
            this.commission_amount = commission_amount;
        }

        public String getOrder_type() {
            return order_type;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }
    }
}
