/*
 * Compact product summary built by the client for an H5 page, with short field names and setters
 * only.
 */
package com.fentaza.dm.websocket.bean;

/**
 * 给H5的产品简表
 */
public class GroupSymbolSimple {
    //中文名
    private String cn;
    //简称
    private String sn;
    //小数位
    private double dt;
    private long id;

    /**
     * There is no constructor, so fields are set one by one; an unset id stays 0 and unset names
     * stay null.
     */
    public void setCn(String cn) {
        this.cn = cn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setDt(double dt) {
        this.dt = dt;
    }

    public void setId(long id) {
        this.id = id;
    }
}
