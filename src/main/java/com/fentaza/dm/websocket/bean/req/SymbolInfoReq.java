/*
 * Request body naming one product by code_id, tagged with a msg_id, both written through setters.
 */
package com.fentaza.dm.websocket.bean.req;

/**
 * 单个产品信息
 */
public class SymbolInfoReq {
    private long code_id;
    private int msg_id;

    public void setCode_id(long code_id) {
        this.code_id = code_id;
    }

    public void setMsg_id(int msg_id) {
        this.msg_id = msg_id;
    }
}
