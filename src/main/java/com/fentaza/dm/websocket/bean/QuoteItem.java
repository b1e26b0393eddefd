/*
 * One row of the quote list: the product, its buy and sell prices, the day's low and high, the
 * previous close, the current price, the change figures, and flags for whether a price exists and
 * whether a chart is shown. It also keeps a rise status for each side so the row can mark a tick
 * as up or down. setBuyRiseStatus and setSellRiseStatus compare against the price already stored,
 * so call them before setBuyPrice and setSellPrice store the new value.
 */
package com.fentaza.dm.websocket.bean;

import java.io.Serializable;

/**
 * 行情列表的一行
 */
public class QuoteItem implements Serializable {
    private GroupSymbol groupSymbol;
    private double buyPrice;
    private double sellPrice;
    private double lowPrice;
    private double highPrice;
    //昨收价
    private double lastPrice;
    private double curPrice;
    /**
     * changeAmount and changePercent are stored as given; nothing here derives them from curPrice
     * and lastPrice.
     */
    private double changeAmount;
    private double changePercent;
    private boolean hasPrice;
    private boolean showChart;
    private int buyRiseStatus;
    private int sellRiseStatus;

    public GroupSymbol getGroupSymbol() {
        return groupSymbol;
    }

    public void setGroupSymbol(GroupSymbol groupSymbol) {
        this.groupSymbol = groupSymbol;
    }

    public double getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(double buyPrice) {
        this.buyPrice = buyPrice;
    }

    public double getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(double sellPrice) {
        this.sellPrice = sellPrice;
    }

    public double getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(double lowPrice) {
        this.lowPrice = lowPrice;
    }

    public double getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(double highPrice) {
        this.highPrice = highPrice;
    }

    public double getLastPrice() {
        return lastPrice;
    }

    public void setLastPrice(double lastPrice) {
        this.lastPrice = lastPrice;
    }

    public void setCurPrice(double curPrice) {
        this.curPrice = curPrice;
    }

    public double getChangeAmount() {
        return changeAmount;
    }

    public void setChangeAmount(double changeAmount) {
        this.changeAmount = changeAmount;
    }

    public double getChangePercent() {
        return changePercent;
    }

    public void setChangePercent(double changePercent) {
        this.changePercent = changePercent;
    }

    public boolean isHasPrice() {
        return hasPrice;
    }

    public void setHasPrice(boolean hasPrice) {
        this.hasPrice = hasPrice;
    }

    public boolean isShowChart() {
        return showChart;
    }

    public void setShowChart(boolean showChart) {
        this.showChart = showChart;
    }

    public int getBuyRiseStatus() {
        return buyRiseStatus;
    }

    public int getSellRiseStatus() {
        return sellRiseStatus;
    }

    //与上一次的买价比较 1涨 -1跌 0不变（还没有价格时为0）
    public void setBuyRiseStatus(double newPrice) {
        // Example: with a stored buyPrice of 1.2000, newPrice 1.2005 gives 1, 1.1995 gives -1 and
        // 1.2000 gives 0. A stored price of exactly 0 counts as no price yet, so the first quote
        // always gives 0.
        buyRiseStatus = buyPrice == 0 ? 0 : (newPrice > buyPrice ? 1 : (newPrice < buyPrice ? -1 : 0));
    }

    public void setSellRiseStatus(double newPrice) {
        // Same rule for the sell side. If setSellPrice has already stored the new price, the
        // comparison sees the price against itself and always gives 0.
        sellRiseStatus = sellPrice == 0 ? 0 : (newPrice > sellPrice ? 1 : (newPrice < sellPrice ? -1 : 0));
    }
}
