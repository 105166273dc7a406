/*
 * Holds a list of picture entries, each pairing an image with a category_id, both as strings.
 */
package com.oblato.quanshanglianmeng.Bean;

import java.util.List;

public class WeidianshouyePicBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String image;
        /**
         * category_id is kept as text, so code that needs a number must parse it and handle null.
         */
        private String category_id;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }
    }
}
