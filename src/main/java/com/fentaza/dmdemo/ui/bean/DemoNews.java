/*
 * Read-only model of the bundled news list. It has no setters, so its fields are filled only by
 * deserialization, as MJHomeFragment does with Gson. Any list or field missing from the JSON stays
 * null.
 */
package com.fentaza.dmdemo.ui.bean;

import java.util.List;

/**
 * 资讯列表：{"newsList": [{"title", "img", "content"}]}，content 为文章的 HTML
 */
public class DemoNews {

    private List<NewsListBean> newsList;

    public List<NewsListBean> getNewsList() {
        return newsList;
    }

    public static class NewsListBean {
        private String title;
        private String img;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getContent() {
            return content;
        }
    }
}
