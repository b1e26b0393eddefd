/*
 * Bundles a Position and a GroupSymbol with three extra values, showChart, lossest and lastPrice,
 * each with its own getter and setter.
 */
package com.fentaza.dm.websocket.bean;

public class SymbolPosition {
	/**
	 * All five fields are package-private, so code in this package may read or write them
	 * directly, bypassing the accessors; the booleans start false, lastPrice at 0.0 and both
	 * references at null.
	 */
	Position position;
	GroupSymbol groupSymbol;
	boolean showChart=false;
	boolean lossest=false;
	double lastPrice;
	public Position getPosition() {
		return position;
	}
	public void setPosition(Position position) {
		this.position = position;
	}
	public GroupSymbol getGroupSymbol() {
		return groupSymbol;
	}
	public void setGroupSymbol(GroupSymbol groupSymbol) {
		this.groupSymbol = groupSymbol;
	}
	public boolean isShowChart() {
		return showChart;
	}
	public void setShowChart(boolean showChart) {
		this.showChart = showChart;
	}
	public boolean isLossest() {
		return lossest;
	}
	public void setLossest(boolean lossest) {
		this.lossest = lossest;
	}
	public double getLastPrice() {
		return lastPrice;
	}
	public void setLastPrice(double lastPrice) {
		this.lastPrice = lastPrice;
	}
	
}
