/*
 * Response whose data object carries a single token String; both data and token are null until
 * set.
 */
package com.oblato.quanshanglianmeng.Bean;

public class RegisterBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
