/*
 * Pushed notice pairing a type string with its content text; both are read-only once parsed.
 */
package com.fentaza.dm.websocket.bean;

/**
 * 推送通知（Notice）
 */
public class NotificationInfo {
    //见 common.Notification
    private String type;
    private String content;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
