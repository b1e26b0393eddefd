/*
 * Pairs a String id with an int leverage; both are plain fields, null and 0 until set, with no
 * checks.
 */
package com.fentaza.dm.websocket.bean;

public class LeveRage {
    public int getLeverage() {
        return leverage;
    }

    public void setLeverage(int leverage) {
        this.leverage = leverage;
    }

    //DM各平台的产品ID
    private  String id;
    //该产品对应的杠杆率
    private  int leverage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }




}
