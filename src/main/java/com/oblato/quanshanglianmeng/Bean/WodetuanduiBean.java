/*
 * Holds a list of member entries, each with an id, a name, an avatar and a create_time, all stored
 * as strings.
 */
package com.oblato.quanshanglianmeng.Bean;

import java.util.List;

public class WodetuanduiBean extends BaseBean {

    /**
     * Null until set, so an absent list must be told apart from an empty one before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String avatar;
        /**
         * create_time is an unparsed string, so sorting entries by it is lexical unless callers
         * convert it to a date first.
         */
        private String create_time;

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

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
