/*
 * Describes a tree of endpoint settings: ConfigResp holds one HttpBean, which holds nine named
 * BaseUrlBean entries, each a des string paired with a url string. A caller walks it as getHttp(),
 * then a named getter, then getUrl(). Every link in that chain is null until set, so each step
 * needs a null check.
 */
package com.fentaza.dm.http.bean;

public class ConfigResp {

    private HttpBean http;

    public HttpBean getHttp() {
        return http;
    }

    public void setHttp(HttpBean http) {
        this.http = http;
    }

    /**
     * Static nested, so an HttpBean can be created on its own without an enclosing ConfigResp
     * instance.
     */
    public static class HttpBean {

        private BaseUrlBean baseUrl;
        private BaseUrlBean businessDomain;
        private BaseUrlBean businessDomain2;
        private BaseUrlBean businessDomain3;
        private BaseUrlBean cmsConfig;
        private BaseUrlBean wcJuniorUrl;
        private BaseUrlBean wcAdvancedUrl;
        private BaseUrlBean wcSeniorUrl;
        private BaseUrlBean socketUrl;

        /**
         * The socketUrl accessors sit ahead of the others but behave like every other getter and
         * setter pair here.
         */
        public BaseUrlBean getSocketUrl() {
            return socketUrl;
        }

        public void setSocketUrl(BaseUrlBean socketUrl) {
            this.socketUrl = socketUrl;
        }

        public BaseUrlBean getBaseUrl() {
            return baseUrl;
        }

        public void setBaseUrl(BaseUrlBean baseUrl) {
            this.baseUrl = baseUrl;
        }

        public BaseUrlBean getBusinessDomain() {
            return businessDomain;
        }

        /**
         * Despite its name this is an ordinary method, since a void return type rules out a
         * constructor; it stores into businessDomain just as setBusinessDomain does, so either
         * call replaces the same field.
         */
        public void BaseUrlBean(BaseUrlBean businessDomain) {
            this.businessDomain = businessDomain;
        }

        public void setBusinessDomain(BaseUrlBean businessDomain) {
            this.businessDomain = businessDomain;
        }

        public BaseUrlBean getBusinessDomain2() {
            return businessDomain2;
        }

        public void setBusinessDomain2(BaseUrlBean businessDomain2) {
            this.businessDomain2 = businessDomain2;
        }

        public BaseUrlBean getBusinessDomain3() {
            return businessDomain3;
        }

        public void setBusinessDomain3(BaseUrlBean businessDomain3) {
            this.businessDomain3 = businessDomain3;
        }

        public BaseUrlBean getCmsConfig() {
            return cmsConfig;
        }

        public void setCmsConfig(BaseUrlBean cmsConfig) {
            this.cmsConfig = cmsConfig;
        }

        public BaseUrlBean getWcJuniorUrl() {
            return wcJuniorUrl;
        }

        public void setWcJuniorUrl(BaseUrlBean wcJuniorUrl) {
            this.wcJuniorUrl = wcJuniorUrl;
        }

        public BaseUrlBean getWcAdvancedUrl() {
            return wcAdvancedUrl;
        }

        public void setWcAdvancedUrl(BaseUrlBean wcAdvancedUrl) {
            this.wcAdvancedUrl = wcAdvancedUrl;
        }

        public BaseUrlBean getWcSeniorUrl() {
            return wcSeniorUrl;
        }

        public void setWcSeniorUrl(BaseUrlBean wcSeniorUrl) {
            this.wcSeniorUrl = wcSeniorUrl;
        }

        /**
         * One shared shape for all nine entries; it is static, so it needs no HttpBean instance to
         * exist.
         */
        public static class BaseUrlBean {

            private String des;
            /**
             * Stored as given, with no format or emptiness check.
             */
            private String url;

            public String getDes() {
                return des;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
