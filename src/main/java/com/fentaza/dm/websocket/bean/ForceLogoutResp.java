/*
 * Forced-logout message from the server, holding only the reason text.
 */
package com.fentaza.dm.websocket.bean;

/**
 * 强制下线（UserForceLogoutRet）
 */
public class ForceLogoutResp {
    //踢出原因
    private String content;

    public String getContent() {
        return content;
    }
}
