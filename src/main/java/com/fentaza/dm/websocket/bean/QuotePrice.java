/*
 * Latest saved quote for one product: sell, buy, previous close, low, high, current and open
 * prices, plus the quote time in seconds, each set field by field.
 */
package com.fentaza.dm.websocket.bean;

/**
 * 客户端保存的产品报价
 */
public class QuotePrice {
    /**
     * Identifies the product this quote belongs to.
     */
    private long codeId;
    //卖价
    private double sell_price;
    //买价
    private double buy_price;
    private double yesterday_price;
    private double low_price;
    private double high_price;
    private double cur_price;
    private double open_price;
    //秒
    private long tm;

    public long getCodeId() {
        return codeId;
    }

    public void setCodeId(long codeId) {
        this.codeId = codeId;
    }

    public double getSell_price() {
        return sell_price;
    }

    public void setSell_price(double sell_price) {
        this.sell_price = sell_price;
    }

    public double getBuy_price() {
        return buy_price;
    }

    public void setBuy_price(double buy_price) {
        this.buy_price = buy_price;
    }

    public double getYesterday_price() {
        return yesterday_price;
    }

    public void setYesterday_price(double yesterday_price) {
        this.yesterday_price = yesterday_price;
    }

    public double getLow_price() {
        return low_price;
    }

    public void setLow_price(double low_price) {
        this.low_price = low_price;
    }

    public double getHigh_price() {
        return high_price;
    }

    public void setHigh_price(double high_price) {
        this.high_price = high_price;
    }

    public double getCur_price() {
        return cur_price;
    }

    public void setCur_price(double cur_price) {
        this.cur_price = cur_price;
    }

    public double getOpen_price() {
        return open_price;
    }

    public void setOpen_price(double open_price) {
        this.open_price = open_price;
    }

    /**
     * Seconds, while the TimeUtils formatters take milliseconds, so multiply by 1000 before
     * formatting; tm 1700000000 becomes 1700000000000 ms.
     */
    public long getTm() {
        return tm;
    }

    public void setTm(long tm) {
        this.tm = tm;
    }
}
