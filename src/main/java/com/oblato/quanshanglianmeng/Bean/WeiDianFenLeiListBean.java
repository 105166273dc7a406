/*
 * Holds a list of goods entries, each pairing its own display fields with a nested ShopBean that
 * names the owning shop by id and name. Apart from the int is_favorate and the nested shop, every
 * value is a string.
 */
package com.oblato.quanshanglianmeng.Bean;

import java.util.List;

public class WeiDianFenLeiListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String image;
        /**
         * price is text, so summing or comparing prices needs parsing first.
         */
        private String price;
        private String sold_count;
        /**
         * is_favorate is the only primitive field, so it defaults to 0 when never set, while the
         * String fields stay null.
         */
        private int is_favorate;
        /**
         * item_detail_url is stored as given, and nothing here checks that it is well-formed.
         */
        private String item_detail_url;
        /**
         * shop stays null when never set, so getShop().getName() needs a null check.
         */
        private ShopBean shop;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public int getIs_favorate() {
            return is_favorate;
        }

        public void setIs_favorate(int is_favorate) {
            this.is_favorate = is_favorate;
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

        /**
         * Nested inside DataBean, so its full name is WeiDianFenLeiListBean.DataBean.ShopBean.
         */
        public static class ShopBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
