/*
 * Holds one margin tier: left and right range bounds, a percent and a margin_total. Nothing checks
 * that range_left is at most range_right, and percent is an int, so fractional percentages cannot
 * be stored.
 */
package com.fentaza.dm.websocket.bean;

import java.io.Serializable;

public class MarginSet implements Serializable {
    private int range_left;
    //保证金比率
    private int percent;
    private int range_right;

    public double getMargin_total() {
        return margin_total;
    }

    public void setMargin_total(double margin_total) {
        this.margin_total = margin_total;
    }

    private double margin_total;


    public int getRange_left() {
        return range_left;
    }

    public void setRange_left(int range_left) {
        this.range_left = range_left;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getRange_right() {
        return range_right;
    }

    public void setRange_right(int range_right) {
        this.range_right = range_right;
    }

}
