package com.oblato.quanshanglianmeng.Bean;

import java.util.List;
import java.util.Map;

public class ShouyeTuPianBean {

    private String code;
    private String msg;
    private Map<String, List<DataBean>> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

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
