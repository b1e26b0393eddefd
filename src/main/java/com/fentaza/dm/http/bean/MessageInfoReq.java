/*
 * Message query request: shared HttpHead plus a data block with filters and paging.
 */
package com.fentaza.dm.http.bean;

/**
 * 消息查询
 */
public class MessageInfoReq {
    private HttpHead head;
    private Data data;

    public void setHead(HttpHead head) {
        this.head = head;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class created via req.new Data().
     */
    public class Data {
        //消息类型，逗号分隔
        private String types;
        private String trace;
        private String status;
        private String ids;
        private String offset;
        /**
         * page_no and page_size are ints and stay 0 when never set.
         */
        private int page_no;
        private int page_size;

        /**
         * Several types are joined with commas in one string, e.g. "a,b".
         */
        public void setTypes(String types) {
            this.types = types;
        }

        public void setTrace(String trace) {
            this.trace = trace;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setIds(String ids) {
            this.ids = ids;
        }

        public void setOffset(String offset) {
            this.offset = offset;
        }

        public void setPage_no(int page_no) {
            this.page_no = page_no;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }
    }
}
