/*
 * Request body that adds one symbol to the watch list, identified by a string symbolId under data,
 * with appKey in head.
 */
package com.fentaza.dm.http.bean;

/**
 * 添加自选
 */
public class AddSelfSymbolReq {
    private Head head;
    private Data data;

    public void setHead(Head head) {
        this.head = head;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Head {
        private String appKey;

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }
    }

    /**
     * Non-static inner class; create it via req.new Data().
     */
    public class Data {
        private String symbolId;

        public void setSymbolId(String symbolId) {
            this.symbolId = symbolId;
        }
    }
}
