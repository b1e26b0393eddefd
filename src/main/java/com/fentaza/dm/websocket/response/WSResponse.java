/*
 * Incoming websocket reply, read only through getters. content stays a Gson JsonElement, so each
 * caller can turn it into its own type once msg_code says which type applies.
 */
package com.fentaza.dm.websocket.response;

import com.google.gson.JsonElement;

/**
 * websocket返回 {code, msg_code, content, trace, remark}，code "0000"成功，"0001"失败(remark为原因)。
 * content保留原始json，数字重新序列化时不变。
 */
public class WSResponse {
    /**
     * code is kept as a string and compared as text, not parsed as a number.
     */
    private String code;
    private String msg_code;
    private JsonElement content;
    private String trace;
    private String remark;

    public String getCode() {
        return code;
    }

    public String getMsg_code() {
        return msg_code;
    }

    public JsonElement getContent() {
        return content;
    }

    public String getTrace() {
        return trace;
    }

    public String getRemark() {
        return remark;
    }
}
