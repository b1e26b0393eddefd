/*
 * Holds one deal record: identifiers, direction and type strings, prices, volume, swap, profit,
 * commission, two timestamps and a remark. It implements Serializable without declaring
 * serialVersionUID, so Java derives the ID from the class structure. Adding, removing or retyping
 * a field then makes older serialized forms fail to read back.
 */
package com.fentaza.dm.http.bean;

import java.io.Serializable;

/**
 * 订单
 */
public class Deal implements Serializable {
    private String dealId;

    private String orderType;

    private String openDirection;

    /**
     * Prices and amounts use double, so arithmetic on them carries binary rounding: 0.1 + 0.2
     * gives 0.30000000000000004, and totals of profit, swap and commission can drift in the last
     * digits.
     */
    private double tradePrice;

    /**
     * An int kept beside the prices; no code in this class applies it to tradePrice or openPrice.
     */
    private int digits;

    private String symbolName;

    private String symbol;

    private double openPrice;

    private double swap;

    private double profit;

    /**
     * Both timestamps are primitive long, so an unset value reads as 0 rather than null and cannot
     * be told apart from a real 0.
     */
    private long openTime;

    private long tradeTime;

    private double tradeVolume;

    private String remark;

    private double commission;

    public String getDealId() {
        return dealId;
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOpenDirection() {
        return openDirection;
    }

    public void setOpenDirection(String openDirection) {
        this.openDirection = openDirection;
    }

    public double getTradePrice() {
        return tradePrice;
    }

    public void setTradePrice(double tradePrice) {
        this.tradePrice = tradePrice;
    }

    public int getDigits() {
        return digits;
    }

    public void setDigits(int digits) {
        this.digits = digits;
    }

    public String getSymbolName() {
        return symbolName;
    }

    public void setSymbolName(String symbolName) {
        this.symbolName = symbolName;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public double getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(double openPrice) {
        this.openPrice = openPrice;
    }

    public double getSwap() {
        return swap;
    }

    public void setSwap(double swap) {
        this.swap = swap;
    }

    public double getProfit() {
        return profit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    public long getOpenTime() {
        return openTime;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }

    public long getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(long tradeTime) {
        this.tradeTime = tradeTime;
    }

    public double getTradeVolume() {
        return tradeVolume;
    }

    public void setTradeVolume(double tradeVolume) {
        this.tradeVolume = tradeVolume;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }
}
