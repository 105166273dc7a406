/*
 * Response listing entries that each carry an id, a name, a buyer rate, a recharge amount and a
 * consume amount.
 */
package com.oblato.quanshanglianmeng.Bean;

import java.util.List;

public class HeHuoRenBean extends BaseBean {

    /**
     * Null until set; returned without copying.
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
        private String name;
        /**
         * The rate is a String, so this type does not fix its scale as a percent or a fraction,
         * and callers must parse it.
         */
        private String buyer_rate;
        /**
         * Recharge and consume amounts are separate Strings; nothing here computes a balance from
         * them.
         */
        private String recharge_amount;
        private String consume_amount;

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

        public String getBuyer_rate() {
            return buyer_rate;
        }

        public void setBuyer_rate(String buyer_rate) {
            this.buyer_rate = buyer_rate;
        }

        public String getRecharge_amount() {
            return recharge_amount;
        }

        public void setRecharge_amount(String recharge_amount) {
            this.recharge_amount = recharge_amount;
        }

        public String getConsume_amount() {
            return consume_amount;
        }

        public void setConsume_amount(String consume_amount) {
            this.consume_amount = consume_amount;
        }
    }
}
