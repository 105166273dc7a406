/*
 * Response for one shop's details: name, image, item count, focus count and an is_focus flag, all
 * held as Strings.
 */
package com.oblato.quanshanglianmeng.Bean;

public class DianpuXiangqingBean extends BaseBean {

    /**
     * One object rather than a list; null until set.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        private String image;
        private String item_count;
        private String focus_count;
        /**
         * The flag is a String rather than a boolean, so any check on it is a text comparison made
         * by the caller.
         */
        private String is_focus;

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

        public String getItem_count() {
            return item_count;
        }

        public void setItem_count(String item_count) {
            this.item_count = item_count;
        }

        public String getFocus_count() {
            return focus_count;
        }

        public void setFocus_count(String focus_count) {
            this.focus_count = focus_count;
        }

        public String getIs_focus() {
            return is_focus;
        }

        public void setIs_focus(String is_focus) {
            this.is_focus = is_focus;
        }
    }
}
