/*
 * Only the item type DataDataBean carries fields, and its getters return whatever deserialization
 * placed in them: a missing id reads as 0 and a missing string as null. updatetime stays a string,
 * so a caller must parse it to a number before using it as a time.
 */
package com.fentaza.dmdemo.ui.bean;

/**
 * 要闻列表：{"data": {"data": [{"id", "title", "image", "resource", "updatetime"}]}}，updatetime 为毫秒时间戳字符串
 */
public class ImportantNewsListResp {

    public static class DataBean {

        public static class DataDataBean {
            private long id;
            private String title;
            private String image;
            private String resource;
            private String updatetime;

            public long getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }

            public String getResource() {
                return resource;
            }

            public String getUpdatetime() {
                return updatetime;
            }
        }
    }
}
