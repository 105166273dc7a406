/*
 * Response holding a list of banner entries, each an image and a url, on top of the code and msg
 * inherited from BaseBean.
 */
package com.oblato.quanshanglianmeng.Bean;

import java.util.List;

public class BannerBean extends BaseBean {

    /**
     * Null until set; the getter returns this same list, not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String image;
        private String url;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
