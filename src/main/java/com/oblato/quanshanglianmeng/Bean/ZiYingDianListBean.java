/*
 * Holds a list of goods entries, each with a title, an image, a point value, stock, a sold count,
 * an express fee and a detail URL, every value held as a string.
 */
package com.oblato.quanshanglianmeng.Bean;

import java.util.List;

public class ZiYingDianListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        private String image;
        /**
         * point, stock and sold_count are numeric-looking strings. Comparing stock against a
         * requested quantity requires parsing, and a null value would make Integer.parseInt throw.
         */
        private String point;
        private String stock;
        private String sold_count;
        /**
         * express_fee is text, so a fee such as "0.00" and a missing fee (null) are distinct cases
         * that both need handling.
         */
        private String express_fee;
        /**
         * Unlike WeiDianFenLeiListBean.DataBean, there is no id or shop field, so an entry is
         * identified only by these values.
         */
        private String item_detail_url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public String getSold_count() {
            return sold_count;
        }

        public void setSold_count(String sold_count) {
            this.sold_count = sold_count;
        }

        public String getExpress_fee() {
            return express_fee;
        }

        public void setExpress_fee(String express_fee) {
            this.express_fee = express_fee;
        }

        public String getItem_detail_url() {
            return item_detail_url;
        }

        public void setItem_detail_url(String item_detail_url) {
            this.item_detail_url = item_detail_url;
        }
    }
}
