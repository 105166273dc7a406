/*
 * Response listing categories, each with a title, a keyword and an image address.
 */
package com.oblato.quanshanglianmeng.Bean;

import java.util.List;

public class FenLeiBean extends BaseBean {

    /**
     * Null until set; the getter returns this same list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        /**
         * Stored apart from the title, so the two may differ for the same entry.
         */
        private String keyword;
        private String img;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
