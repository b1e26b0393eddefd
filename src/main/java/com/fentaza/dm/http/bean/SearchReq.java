/*
 * Request body for a product search, pairing the shared HttpHead with a Data holding the search
 * code and page size.
 */
package com.fentaza.dm.http.bean;

/**
 * 搜索产品
 */
public class SearchReq {
    private HttpHead head;
    private Data data;

    public void setHead(HttpHead head) {
        this.head = head;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so a Data can only be created through a SearchReq instance, as
     * req.new Data().
     */
    public class Data {
        private String code;
        private int pageSize;

        public void setCode(String code) {
            this.code = code;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }
}
