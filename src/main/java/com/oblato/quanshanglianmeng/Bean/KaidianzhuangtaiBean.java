/*
 * Response with a code and a single data object holding shop_id. Unlike most beans here it does
 * not extend BaseBean, so it has no msg field.
 */
package com.oblato.quanshanglianmeng.Bean;

public class KaidianzhuangtaiBean {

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

    public static class DataBean {
        private String shop_id;

        public String getShop_id() {
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }
    }
}
