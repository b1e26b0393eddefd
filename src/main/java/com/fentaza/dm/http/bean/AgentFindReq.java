/*
 * Request body that looks up a promotion code by b_thirdId, using the shared HttpHead for appKey
 * and language.
 */
package com.fentaza.dm.http.bean;

/**
 * 查询推广码
 */
public class AgentFindReq {
    private HttpHead head;
    private Data data;

    public void setHead(HttpHead head) {
        this.head = head;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        //账号
        private String b_thirdId;

        public void setB_thirdId(String b_thirdId) {
            this.b_thirdId = b_thirdId;
        }
    }
}
