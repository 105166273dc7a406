/*
 * Response bean whose only added field is data, a map from string keys to string values;
 * everything else comes from BaseBean.
 */
package com.oblato.quanshanglianmeng.Bean;

import java.util.Map;

public class URLBean extends BaseBean {

    private Map<String, String> data;

    public Map<String, String> getData() {
        return data;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }
}
