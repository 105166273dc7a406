/*
 * Response listing shop entries, each an id, a name and an image, through a subclass of
 * GuanZhuBean.DataBean.
 */
package com.oblato.quanshanglianmeng.Bean;

import java.util.List;

public class ShouyeDianpulistBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 与关注的店铺同一结构（GoodItemAdapter 先判断本类型）
     */
    public static class DataBean extends GuanZhuBean.DataBean {
    }
}
