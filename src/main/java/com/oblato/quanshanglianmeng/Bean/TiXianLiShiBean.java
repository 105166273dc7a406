/*
 * Holds a response as a string code plus one DataBean carrying an alipay_account and a user_name.
 */
package com.oblato.quanshanglianmeng.Bean;

public class TiXianLiShiBean {

    /**
     * The status code is kept as text, so any check against it has to compare strings rather than
     * numbers.
     */
    private String code;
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

    /**
     * Static nested class, so it can be created without an enclosing TiXianLiShiBean instance.
     */
    public static class DataBean {
        private String alipay_account;
        private String user_name;

        public String getAlipay_account() {
            return alipay_account;
        }

        public void setAlipay_account(String alipay_account) {
            this.alipay_account = alipay_account;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }
}
