/*
 * Response listing entries that each carry a name, a member limit and a domains value, all as
 * Strings.
 */
package com.oblato.quanshanglianmeng.Bean;

import java.util.List;

public class ShenQingHeHuoRenXinXiBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        /**
         * The limit is a String, so callers parse it before comparing it with any count.
         */
        private String member_limit;
        /**
         * domains is one String, not a list; any splitting into parts is left to the caller.
         */
        private String domains;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMember_limit() {
            return member_limit;
        }

        public void setMember_limit(String member_limit) {
            this.member_limit = member_limit;
        }

        public String getDomains() {
            return domains;
        }

        public void setDomains(String domains) {
            this.domains = domains;
        }
    }
}
