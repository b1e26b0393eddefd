/*
 * One request body serves to open a position, close one or modify a pending order, so which fields
 * matter depends on type: a close uses type 8 with position_id, and a modification uses id. Every
 * field except symbol is a primitive, so a numeric field never set holds 0, which the receiver
 * cannot tell apart from a real zero.
 */
package com.fentaza.dm.websocket.bean.req;

/**
 * 下单、平仓、修改挂单
 */
public class OpenReq {
    private int msg_id;
    //挂单id（修改挂单）
    private long id;
    private int group_id;
    private long account_id;
    //1买 2卖
    private int direction;
    //1市价 8平仓
    private int type;
    private int status;
    private int client_type;
    private String symbol;
    private long code_id;
    //平仓的持仓id
    private int position_id;
    private double contract_size;
    private double request_price;
    //可接受点差
    private int range;
    private boolean use_pips;
    private double take_profit;
    private double stop_loss;
    private double take_profit_pips;
    private double stop_loss_pips;
    private double request_volume;
    private int expire_type;
    private long request_time;

    public void setMsg_id(int msg_id) {
        this.msg_id = msg_id;
    }

    /**
     * Only used when modifying a pending order; it stays 0 if never set.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
    }

    /**
     * 1 is buy and 2 is sell; the default 0 matches neither, so set it on every request.
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    /**
     * The default 0 is neither market (1) nor close (8), so type must be set before the request is
     * sent.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setClient_type(int client_type) {
        this.client_type = client_type;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setCode_id(long code_id) {
        this.code_id = code_id;
    }

    /**
     * Stored as an int, unlike the long account and product ids, so it only holds position ids up
     * to 2147483647.
     */
    public void setPosition_id(int position_id) {
        this.position_id = position_id;
    }

    public void setContract_size(double contract_size) {
        this.contract_size = contract_size;
    }

    public void setRequest_price(double request_price) {
        this.request_price = request_price;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public void setUse_pips(boolean use_pips) {
        this.use_pips = use_pips;
    }

    public void setTake_profit(double take_profit) {
        this.take_profit = take_profit;
    }

    public void setStop_loss(double stop_loss) {
        this.stop_loss = stop_loss;
    }

    public void setTake_profit_pips(double take_profit_pips) {
        this.take_profit_pips = take_profit_pips;
    }

    public void setStop_loss_pips(double stop_loss_pips) {
        this.stop_loss_pips = stop_loss_pips;
    }

    public void setRequest_volume(double request_volume) {
        this.request_volume = request_volume;
    }

    public void setExpire_type(int expire_type) {
        this.expire_type = expire_type;
    }

    public void setRequest_time(long request_time) {
        this.request_time = request_time;
    }
}
