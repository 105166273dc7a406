/*
 * Response with a code and a single data object holding a goods id, title and image. It does not
 * extend BaseBean, so it has no msg field.
 */
package com.oblato.quanshanglianmeng.Bean;

public class TaoKouLingBean {

    private String code;
    /**
     * Null until set, so callers check it before reading the goods fields.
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
         * The goods id is a String, so leading zeros and long values stay as delivered.
         */
        private String goods_id;
        private String goods_title;
        private String goods_image;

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
    }
}
