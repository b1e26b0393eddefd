/*
 * Generic envelope for an outgoing websocket message. It holds client identity fields, a message
 * code, a Head and a typed content payload. Only msg_code has a getter, so it is the one field
 * that code holding the envelope can read back; the rest can only be set.
 */
package com.fentaza.dm.websocket.response;

import com.fentaza.dm.websocket.bean.Head;

/**
 * websocket请求 {trace, device, platform, version_code, msg_code, head, content}
 */
public class WSRequest<T> {
    private String trace;
    private String device;
    private String platform;
    private int version_code;
    private String msg_code;
    private Head head;
    /**
     * T is unconstrained, so any request body can be wrapped.
     */
    private T content;

    public void setTrace(String trace) {
        this.trace = trace;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public String getMsg_code() {
        return msg_code;
    }

    public void setMsg_code(String msg_code) {
        this.msg_code = msg_code;
    }

    public void setHead(Head head) {
        this.head = head;
    }

    public void setContent(T content) {
        this.content = content;
    }
}
