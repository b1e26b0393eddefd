package com.fentaza.dm.websocket.bean;

import java.io.Serializable;

/**
 * 日结时间
 */
public class EodTime implements Serializable {
    //日结时间 HH:mm
    private String time;
}
