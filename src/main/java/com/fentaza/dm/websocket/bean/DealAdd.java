/*
 * Report of one executed deal: deal and product ids, type and side, execution and source prices,
 * volume, profit, and the swap and commission charged.
 */
package com.fentaza.dm.websocket.bean;

import java.io.Serializable;

/**
 * 成交回报（DealAddRet）
 */
public class DealAdd implements Serializable {
    //成交id
    private long id;
    //产品id
    private long symbol;
    //8平仓
    private int type;
    //成交方向 1买 2卖
    private int direction;
    //成交价
    private double execute_price;
    //开仓价
    private double src_price;
    /**
     * Volume is a double, so fractional lot sizes pass through unchanged.
     */
    private double execute_volume;
    /**
     * Profit, swap and commission are taken as reported; this class computes none of them.
     */
    private double profit;
    //库存费
    private double swap;
    //佣金
    private double commission;

    public long getId() {
        return id;
    }

    public long getSymbol() {
        return symbol;
    }

    public int getType() {
        return type;
    }

    public int getDirection() {
        return direction;
    }

    public double getExecute_price() {
        return execute_price;
    }

    public double getSrc_price() {
        return src_price;
    }

    public double getExecute_volume() {
        return execute_volume;
    }

    public double getProfit() {
        return profit;
    }

    public double getSwap() {
        return swap;
    }

    public double getCommission() {
        return commission;
    }
}
