package com.fentaza.dm.websocket.bean;

import java.io.Serializable;

/**
 * 交易时间段
 */
public class Schedule implements Serializable {
    //星期 1-7
    private int week;
    //HH:mm
    private String open_time;
    //HH:mm
    private String close_time;
}
