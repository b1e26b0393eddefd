/*
 * Holds one price snapshot for a product: the day's prices and change, yesterday's close, a
 * product id, an open flag and a time. It is a Serializable holder with no computation;
 * day_change, for example, is stored as given rather than derived from cur_price and
 * yesterday_price.
 */
package com.fentaza.dm.websocket.bean;

import java.io.Serializable;

public class LastPrice implements Serializable {
    //当日涨跌幅
    double day_change;

    /**
     * The fields here have no access modifier, so any class in this package can read or write them
     * directly, bypassing these setters.
     */
    public double getDay_change() {
        return day_change;
    }

    public void setDay_change(double day_change) {
        this.day_change = day_change;
    }



    public double getSell_price() {
        return sell_price;
    }

    public void setSell_price(double sell_price) {
        this.sell_price = sell_price;
    }

    //当日卖价
    double sell_price;
    //昨日收盘价
    double yesterday_price;
    //当前价格
    double cur_price;
    //最高价
    double high_price;
    //当日买价
    double buy_price;
    //最低价
    double low_price;
    //当日开盘价
    double open_price;
    //基础产品id
    long code_id;
    //0-休盘， 1-开盘
    int open;
    //获取当前报价时间
    long time;

    public double getYesterday_price() {
        return yesterday_price;
    }

    public void setYesterday_price(double yesterday_price) {
        this.yesterday_price = yesterday_price;
    }

    public double getCur_price() {
        return cur_price;
    }

    public void setCur_price(double cur_price) {
        this.cur_price = cur_price;
    }

    public double getHigh_price() {
        return high_price;
    }

    public void setHigh_price(double high_price) {
        this.high_price = high_price;
    }

    public double getBuy_price() {
        return buy_price;
    }

    public void setBuy_price(double buy_price) {
        this.buy_price = buy_price;
    }

    public double getLow_price() {
        return low_price;
    }

    public void setLow_price(double low_price) {
        this.low_price = low_price;
    }

    public double getOpen_price() {
        return open_price;
    }

    public void setOpen_price(double open_price) {
        this.open_price = open_price;
    }

    public long getCode_id() {
        return code_id;
    }

    public void setCode_id(long code_id) {
        this.code_id = code_id;
    }

    /**
     * A new instance reads open 0 because ints default to zero, which the flag's comment maps to
     * closed; an unset snapshot therefore looks like a closed market.
     */
    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
