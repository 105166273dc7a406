/*
 * Response for a list of goods. Each entry carries a title, image, price, sold count, express fee
 * and detail url, plus a nested shop summary with name, item count and focus count.
 */
package com.oblato.quanshanglianmeng.Bean;

import java.util.List;

public class DianpuListBean extends BaseBean {

    /**
     * Null until set; getData returns this same list, so changes made through it alter the bean.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * ShouCangListBean.DataBean inherits every field here, so renaming or removing one also
     * changes that type.
     */
    public static class DataBean {
        private String title;
        private String image;
        /**
         * Price, sold_count and express_fee are Strings, so callers parse them and must handle
         * empty or non-numeric text.
         */
        private String price;
        private String sold_count;
        private String express_fee;
        private String item_detail_url;
        /**
         * Nested shop summary; it is null when not set, so callers of getShop check it before
         * reading the name or counts.
         */
        private ShopBean shop;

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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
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

        public ShopBean getShop() {
            return shop;
        }

        public void setShop(ShopBean shop) {
            this.shop = shop;
        }

        public static class ShopBean {
            private String name;
            private String item_count;
            private String focus_count;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getItem_count() {
                return item_count;
            }

            public void setItem_count(String item_count) {
                this.item_count = item_count;
            }

            public String getFocus_count() {
                return focus_count;
            }

            public void setFocus_count(String focus_count) {
                this.focus_count = focus_count;
            }
        }
    }
}
