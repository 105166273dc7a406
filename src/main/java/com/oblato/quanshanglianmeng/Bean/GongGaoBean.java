/*
 * Response listing entries that each carry only a body text; the list is null until set and is
 * returned without copying.
 */
package com.oblato.quanshanglianmeng.Bean;

import java.util.List;

public class GongGaoBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String body;

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }
    }
}
