/*
 * Request to cancel a pending order. It names the order id, the group and account it belongs to, a
 * message id, a position id and a status.
 */
package com.fentaza.dm.websocket.bean.req;

/**
 * 取消挂单
 */
public class CancelOrderReq {
    /**
     * Every field is a primitive, so any field never set holds 0 rather than being absent.
     */
    private int msg_id;
    //挂单id
    private long id;
    private int groupId;
    private long accountId;
    private long positionId;
    private int status;

    public void setMsg_id(int msg_id) {
        this.msg_id = msg_id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public void setPositionId(long positionId) {
        this.positionId = positionId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
