/*
 * Parsed CMS config: an approval_state string choosing the app mode, an h5 address, and a home
 * block with splash popups and banners. Getters only, so values come from deserialization.
 */
package com.fentaza.dm.http.bean;

import java.util.List;

/**
 * CMS配置
 */
public class CmsConfigBean {
    //0马甲 1交易 其他h5
    private String approval_state;
    /**
     * Missing keys leave fields and lists null, not empty, so callers null-check before use.
     */
    private String h5_url;
    private HomeBean home;

    /**
     * Returns the raw string, so compare it with "0" or "1" rather than as a number.
     */
    public String getApproval_state() {
        return approval_state;
    }

    public String getH5_url() {
        return h5_url;
    }

    public HomeBean getHome() {
        return home;
    }

    public static class HomeBean {
        //首页弹窗广告
        private List<SplashScreenBean> splash_screen;
        private List<BannersBean> banners;

        public List<SplashScreenBean> getSplash_screen() {
            return splash_screen;
        }

        public List<BannersBean> getBanners() {
            return banners;
        }

        /**
         * isShow compares as text, e.g. "true".equals(getIsShow()).
         */
        public static class SplashScreenBean {
            //显示给哪些用户 N、A、D、G
            private List<String> login_type;
            //"true"显示
            private String isShow;
            private String pic;
            //红包小图
            private String sm_pic;
            private String href;
            private String other_href;

            public List<String> getLogin_type() {
                return login_type;
            }

            public String getIsShow() {
                return isShow;
            }

            public String getPic() {
                return pic;
            }

            public String getSm_pic() {
                return sm_pic;
            }

            public String getHref() {
                return href;
            }

            public String getOther_href() {
                return other_href;
            }
        }

        /**
         * Same pic, href and other_href fields as a splash item, without visibility or audience
         * rules.
         */
        public static class BannersBean {
            private String pic;
            private String href;
            private String other_href;

            public String getPic() {
                return pic;
            }

            public String getHref() {
                return href;
            }

            public String getOther_href() {
                return other_href;
            }
        }
    }
}
