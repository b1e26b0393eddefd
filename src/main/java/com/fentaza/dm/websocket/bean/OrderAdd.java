/*
 * Report of a placed order: product, order type, side, requested price and volume, take-profit and
 * stop-loss levels, and the expiry rule.
 */
package com.fentaza.dm.websocket.bean;

import java.io.Serializable;

/**
 * 下单回报（OrderAddRet）
 */
public class OrderAdd implements Serializable {
    //产品id
    private long symbol;
    //1市价 2、4挂单
    private int type;
    //1买 2卖
    private int direction;
    private double request_price;
    private double request_volume;
    private double takeProfit;
    private double stopLoss;
    //1当日有效 其他当周有效
    private int expireType;

    public long getSymbol() {
        return symbol;
    }

    public int getType() {
        return type;
    }

    public int getDirection() {
        return direction;
    }

    public double getRequest_price() {
        return request_price;
    }

    public double getRequest_volume() {
        return request_volume;
    }

    public double getTakeProfit() {
        return takeProfit;
    }

    public double getStopLoss() {
        return stopLoss;
    }

    /**
     * Any value other than 1 means valid for the week, so a missing field, which leaves the int at
     * 0, also reads as weekly.
     */
    public int getExpireType() {
        return expireType;
    }
}
