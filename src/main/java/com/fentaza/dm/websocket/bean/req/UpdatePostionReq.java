/*
 * Request body describing one open position whose take-profit and stop-loss are being changed. It
 * carries the message id, the group and account that own the position, and the position's identity
 * and state (direction, status, type, symbol, volumes, open price and open time) next to the new
 * take_profit and stop_loss values. Every field is a plain value with a setter and no getter, so
 * the object is only filled and never read back here.
 */
package com.fentaza.dm.websocket.bean.req;

/**
 * 修改持仓止盈止损
 */
public class UpdatePostionReq {
    private int msg_id;
    private int group_id;
    private long account_id;
    //持仓id
    private int id;
    private int direction;
    private int status;
    private int type;
    private int client_type;
    private String symbol;
    /**
     * The two new limits are doubles, like the volumes and the open price.
     */
    private double take_profit;
    private double stop_loss;
    private double volume;
    private double init_volume;
    private double open_price;
    /**
     * open_time is a long, while the position id above is an int.
     */
    private long open_time;

    public void setMsg_id(int msg_id) {
        this.msg_id = msg_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setClient_type(int client_type) {
        this.client_type = client_type;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTake_profit(double take_profit) {
        this.take_profit = take_profit;
    }

    public void setStop_loss(double stop_loss) {
        this.stop_loss = stop_loss;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public void setInit_volume(double init_volume) {
        this.init_volume = init_volume;
    }

    public void setOpen_price(double open_price) {
        this.open_price = open_price;
    }

    public void setOpen_time(long open_time) {
        this.open_time = open_time;
    }
}
