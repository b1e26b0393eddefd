/*
 * Request body with a head carrying appKey and a data block holding the deal query range and time
 * zone.
 */
package com.fentaza.dm.http.bean;

/**
 * 成交记录
 */
public class AccountDealsReq {
    private Head head;
    private Data data;

    public void setHead(Head head) {
        this.head = head;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Head and Data are non-static inner classes, so they are created through a request instance,
     * e.g. req.new Data().
     */
    public class Head {
        private String appKey;

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }
    }

    public class Data {
        //时区
        private int gmt;
        private String beginTime;
        private String endTime;
        /**
         * A primitive long, so an unset dealId is 0.
         */
        private long dealId;

        public void setGmt(int gmt) {
            this.gmt = gmt;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setDealId(long dealId) {
            this.dealId = dealId;
        }
    }
}
