/*
 * Wraps a list of entries whose DataBean inherits every field from DianpuListBean.DataBean and
 * adds none. It does not extend BaseBean.
 */
package com.oblato.quanshanglianmeng.Bean;

import java.util.List;

public class WeiDianSouSuoBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 与店铺商品列表的商品同一结构
     */
    public static class DataBean extends DianpuListBean.DataBean {
    }
}
