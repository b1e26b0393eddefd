/*
 * Holds a ping interval, a ping timeout and an sid string; the two ints read 0 until set, and
 * nothing checks that the timeout exceeds the interval.
 */
package com.fentaza.dm.websocket.bean;

public class HeartBeatConfig {
    //单位是秒
    public int getPing_interval() {
        return ping_interval;
    }

    public void setPing_interval(int ping_interval) {
        this.ping_interval = ping_interval;
    }

    public int getPing_timeout() {
        return ping_timeout;
    }

    public void setPing_timeout(int ping_timeout) {
        this.ping_timeout = ping_timeout;
    }

    private int ping_interval;
    private int ping_timeout;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    private String sid;


}
