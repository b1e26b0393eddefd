/*
 * Request that saves the user's rise/fall colour setting, wrapping the shared HttpHead and a Data
 * holding the chosen type.
 */
package com.fentaza.dm.http.bean;

/**
 * 保存用户配置
 */
public class UpdateInfoReq {
    private HttpHead head;
    private Data data;

    public void setHead(HttpHead head) {
        this.head = head;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class; build it as req.new Data().
     */
    public class Data {
        //涨跌颜色
        private int type;

        public void setType(int type) {
            this.type = type;
        }
    }
}
