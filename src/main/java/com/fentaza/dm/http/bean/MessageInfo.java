/*
 * One page of messages: page_no and page_total describe paging, data holds the items.
 */
package com.fentaza.dm.http.bean;

import java.util.ArrayList;

/**
 * 消息分页
 */
public class MessageInfo {
    private int page_no;
    private int page_total;
    /**
     * Null when the response has no data key.
     */
    private ArrayList<DataBean> data;

    public int getPage_no() {
        return page_no;
    }

    public int getPage_total() {
        return page_total;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    /**
     * Only content and status have setters, letting a list item be edited in place, e.g. marked
     * read by setting status to YES.
     */
    public static class DataBean {
        private long id;
        private String title;
        private String content;
        //YES已读 NO未读
        private String status;
        //毫秒
        private String create_date;
        //0或空为不跳转
        private String redirect_type;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Milliseconds as text; parse with Long.parseLong before formatting.
         */
        public String getCreate_date() {
            return create_date;
        }

        /**
         * "0", null and the empty string all mean no redirect.
         */
        public String getRedirect_type() {
            return redirect_type;
        }
    }
}
