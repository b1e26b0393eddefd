/*
 * Immutable code and name pair for a message type; both are fixed at construction.
 */
package com.fentaza.dm.http.bean;

/**
 * 消息类型
 */
public class MessageType {
    private String code;
    private String name;

    public MessageType(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
