/*
 * Request body uploading the device id as data.imei, with the shared HttpHead.
 */
package com.fentaza.dm.http.bean;

/**
 * 上传设备标识
 */
public class ImeiReq {
    private HttpHead head;
    private Data data;

    public void setHead(HttpHead head) {
        this.head = head;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class: req.new Data().
     */
    public class Data {
        private String imei;

        public void setImei(String imei) {
            this.imei = imei;
        }
    }
}
