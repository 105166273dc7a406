/*
 * Response listing orders. Each order has an id, a total, an express fee, a payment url and a list
 * of order items, and each item pairs a quantity and an amount with a goods entry of title, image
 * and sku.
 */
package com.oblato.quanshanglianmeng.Bean;

import java.util.List;

public class DingDanBean extends BaseBean {

    /**
     * Null until set; the getter returns this same list, not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        /**
         * The total and the fee are Strings and are not derived from the items here, so any sum or
         * comparison needs parsing by the caller.
         */
        private String total_amount;
        private String express_fee;
        private String pay_url;
        /**
         * Three levels deep: the order, then its order items, then one goods entry for each item;
         * any level is null when never set.
         */
        private List<OrderItemsBean> order_items;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }

        public String getExpress_fee() {
            return express_fee;
        }

        public void setExpress_fee(String express_fee) {
            this.express_fee = express_fee;
        }

        public String getPay_url() {
            return pay_url;
        }

        public void setPay_url(String pay_url) {
            this.pay_url = pay_url;
        }

        public List<OrderItemsBean> getOrder_items() {
            return order_items;
        }

        public void setOrder_items(List<OrderItemsBean> order_items) {
            this.order_items = order_items;
        }

        public static class OrderItemsBean {
            /**
             * Unlike the counts in the other beans this is an int, so a missing value reads as 0
             * rather than null.
             */
            private int number;
            private String amount;
            /**
             * The goods entry for this line; null when not set.
             */
            private ItemBean item;

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public ItemBean getItem() {
                return item;
            }

            public void setItem(ItemBean item) {
                this.item = item;
            }

            public static class ItemBean {
                private String title;
                private String image;
                /**
                 * The sku is free text as delivered; nothing here splits or parses it.
                 */
                private String sku;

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

                public String getSku() {
                    return sku;
                }

                public void setSku(String sku) {
                    this.sku = sku;
                }
            }
        }
    }
}
