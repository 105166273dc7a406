/*
 * Holds a response with its own string code and a list of site entries, each giving a
 * website_name, a domain and a logo.
 */
package com.oblato.quanshanglianmeng.Bean;

import java.util.List;

public class WodeyumingBean {

    /**
     * Declared here directly rather than inherited, since this class extends nothing but Object.
     */
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String website_name;
        /**
         * domain is stored exactly as received; nothing here adds a scheme or otherwise normalises
         * it.
         */
        private String domain;
        private String logo;

        public String getWebsite_name() {
            return website_name;
        }

        public void setWebsite_name(String website_name) {
            this.website_name = website_name;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }
}
