/*
 * Response whose data groups image entries under string keys. Each group is a list of entries, and
 * each entry has a name, an image, a keyword and a url.
 */
package com.oblato.quanshanglianmeng.Bean;

import java.util.List;
import java.util.Map;

public class ShouyeTuPianBean extends BaseBean {

    /**
     * Looking up a key that is absent gives null rather than an empty list, so getData().get(key)
     * for a missing key is null and callers check it before iterating.
     */
    private Map<String, List<DataBean>> data;

    public Map<String, List<DataBean>> getData() {
        return data;
    }

    public void setData(Map<String, List<DataBean>> data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        private String image;
        private String keyword;
        private String url;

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

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
