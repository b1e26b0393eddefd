/*
 * Groups the open positions of one product into buy and sell lists with their volume totals, for
 * use while margin is computed.
 */
package com.fentaza.dm.websocket.bean;

import java.util.ArrayList;

/**
 * 计算保证金时按产品汇总的多空持仓
 */
public class PositionTemp {
    private ArrayList<Position> buyPositions;
    private ArrayList<Position> sellPositions;
    /**
     * The volume totals are stored apart from the lists, and nothing here recomputes them, so
     * whoever adds a position must update the matching total too.
     */
    private double buyVolume;
    private double sellVolume;

    /**
     * Both lists start null and must be set before anything is added to them.
     */
    public ArrayList<Position> getBuyPositions() {
        return buyPositions;
    }

    public void setBuyPositions(ArrayList<Position> buyPositions) {
        this.buyPositions = buyPositions;
    }

    public ArrayList<Position> getSellPositions() {
        return sellPositions;
    }

    public void setSellPositions(ArrayList<Position> sellPositions) {
        this.sellPositions = sellPositions;
    }

    public double getBuyVolume() {
        return buyVolume;
    }

    public void setBuyVolume(double buyVolume) {
        this.buyVolume = buyVolume;
    }

    public double getSellVolume() {
        return sellVolume;
    }

    public void setSellVolume(double sellVolume) {
        this.sellVolume = sellVolume;
    }
}
