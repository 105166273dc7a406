/*
 * Holds only a nested entry type with a keyword and an image. The outer class has no fields,
 * unlike the BaseBean responses.
 */
package com.oblato.quanshanglianmeng.Bean;

public class ReSouBean {

    public static class DataBean {
        private String keyword;
        private String image;

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
