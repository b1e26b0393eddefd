/*
 * Trend request body: one symbol id, a count, a start time held as a long and a day label held as
 * a string, all written through setters.
 */
package com.fentaza.dm.websocket.bean.req;

/**
 * 走势
 */
public class UptrendReq {
    private long code_id;
    private int num;
    private long start_time;
    private String dayTime;

    public void setCode_id(long code_id) {
        this.code_id = code_id;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setDayTime(String dayTime) {
        this.dayTime = dayTime;
    }
}
