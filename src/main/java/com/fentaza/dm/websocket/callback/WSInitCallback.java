/*
 * Outcome of opening the websocket: success, or failure with a message.
 */
package com.fentaza.dm.websocket.callback;

/**
 * websocket连接结果
 */
public interface WSInitCallback {
    void initSuccess();

    void initFailure(String info);
}
