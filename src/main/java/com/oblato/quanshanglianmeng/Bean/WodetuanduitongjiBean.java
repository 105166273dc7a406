/*
 * Holds one statistics object made of six counters. Each is stored as a String, so it is shown or
 * parsed by the caller rather than computed here.
 */
package com.oblato.quanshanglianmeng.Bean;

public class WodetuanduitongjiBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * total is not derived from the month fields here; the bean simply stores whatever value
         * it is given.
         */
        private String total;
        /**
         * this_month and last_month are separate strings, so a month-over-month difference must be
         * computed after parsing both, and either may be null.
         */
        private String this_month;
        private String last_month;
        /**
         * gold, honor and director are independent values, and no relation between them or to
         * total is enforced.
         */
        private String gold;
        private String honor;
        private String director;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getThis_month() {
            return this_month;
        }

        public void setThis_month(String this_month) {
            this.this_month = this_month;
        }

        public String getLast_month() {
            return last_month;
        }

        public void setLast_month(String last_month) {
            this.last_month = last_month;
        }

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

        public String getHonor() {
            return honor;
        }

        public void setHonor(String honor) {
            this.honor = honor;
        }

        public String getDirector() {
            return director;
        }

        public void setDirector(String director) {
            this.director = director;
        }
    }
}
