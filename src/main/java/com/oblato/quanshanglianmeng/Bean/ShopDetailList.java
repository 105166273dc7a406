/*
 * Response whose data is a plain list of Strings, null until set.
 */
package com.oblato.quanshanglianmeng.Bean;

import java.util.List;

public class ShopDetailList extends BaseBean {

    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
