/*
 * Heartbeat ping body carrying a single integer beat value.
 */
package com.fentaza.dm.websocket.bean;

/**
 * 心跳（ping）
 */
public class HeartBeatReq {
    private int beat;

    public void setBeat(int beat) {
        this.beat = beat;
    }
}
