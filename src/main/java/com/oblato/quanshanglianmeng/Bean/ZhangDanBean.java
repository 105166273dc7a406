/*
 * Holds a list of record entries, each with a title, a create_time, an amount and a remark, all as
 * strings.
 */
package com.oblato.quanshanglianmeng.Bean;

import java.util.List;

public class ZhangDanBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        private String create_time;
        /**
         * amount is a string, so its sign and decimal places stay exactly as received; arithmetic
         * needs parsing, for example new BigDecimal("-3.20").
         */
        private String amount;
        /**
         * remark may be null or empty, and display code should handle both.
         */
        private String remark;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
