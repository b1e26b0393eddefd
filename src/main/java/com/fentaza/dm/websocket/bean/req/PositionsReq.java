/*
 * Request body that carries one account id, written through its only setter.
 */
package com.fentaza.dm.websocket.bean.req;

/**
 * 持仓、挂单、成交查询
 */
public class PositionsReq {
    private long account_id;

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
    }
}
