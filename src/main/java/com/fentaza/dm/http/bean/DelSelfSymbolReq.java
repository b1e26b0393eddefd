/*
 * Request body where data is a bare JSON array of ids rather than an object, with appKey in a
 * local Head.
 */
package com.fentaza.dm.http.bean;

import java.util.ArrayList;

/**
 * 删除自选，data为自选id列表
 */
public class DelSelfSymbolReq {
    private Head head;
    private ArrayList<String> data;

    public void setHead(Head head) {
        this.head = head;
    }

    public void setData(ArrayList<String> data) {
        this.data = data;
    }

    public class Head {
        private String appKey;

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }
    }
}
