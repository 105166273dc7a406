/*
 * Carries a user profile response as one DataBean. Every field in it is stored as a String, the
 * numeric-looking ones included, so callers must parse any amount before doing arithmetic.
 */
package com.oblato.quanshanglianmeng.Bean;

public class UserInfoBean extends BaseBean {

    /**
     * Null until set, so readers should check it before calling the DataBean getters.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be instantiated without an enclosing UserInfoBean.
     */
    public static class DataBean {
        private String name;
        private String avatar;
        private String phone;
        /**
         * point is text, so parsing it (for example with Integer.parseInt) is left to callers, and
         * a null or empty value would throw there.
         */
        private String point;
        private String invite_code;
        /**
         * account_balance and the three rebate fields are strings, so a value like "12.50" keeps
         * its exact digits instead of being rounded through a double.
         */
        private String account_balance;
        private String for_rebate;
        private String out_rebate;
        private String all_rebate;
        /**
         * member_level is also a plain string, so ordering or comparing levels needs the caller to
         * interpret it.
         */
        private String member_level;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public void setInvite_code(String invite_code) {
            this.invite_code = invite_code;
        }

        public String getAccount_balance() {
            return account_balance;
        }

        public void setAccount_balance(String account_balance) {
            this.account_balance = account_balance;
        }

        public String getFor_rebate() {
            return for_rebate;
        }

        public void setFor_rebate(String for_rebate) {
            this.for_rebate = for_rebate;
        }

        public String getOut_rebate() {
            return out_rebate;
        }

        public void setOut_rebate(String out_rebate) {
            this.out_rebate = out_rebate;
        }

        public String getAll_rebate() {
            return all_rebate;
        }

        public void setAll_rebate(String all_rebate) {
            this.all_rebate = all_rebate;
        }

        public String getMember_level() {
            return member_level;
        }

        public void setMember_level(String member_level) {
            this.member_level = member_level;
        }
    }
}
