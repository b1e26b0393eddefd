/*
 * Open-position report from which only the commission charged is read.
 */
package com.fentaza.dm.websocket.bean;

/**
 * 开仓回报（PositionAddRet）
 */
public class PositionAdd {
    //佣金
    private double commission;

    public double getCommission() {
        return commission;
    }
}
