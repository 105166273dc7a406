/*
 * Response whose data is a single String rather than an object or a list.
 */
package com.oblato.quanshanglianmeng.Bean;

public class HeHuoPayBean extends BaseBean {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
