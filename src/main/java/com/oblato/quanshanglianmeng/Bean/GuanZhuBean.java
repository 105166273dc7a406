/*
 * Response listing shops, each with an id, a name and an image.
 */
package com.oblato.quanshanglianmeng.Bean;

import java.util.List;

public class GuanZhuBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * ShouyeDianpulistBean.DataBean extends this class, so any field changed here also changes
     * that type, and an instanceof check for this class matches it too.
     */
    public static class DataBean {
        private String id;
        private String name;
        private String image;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
