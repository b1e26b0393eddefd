/*
 * Bundles an Order with a GroupSymbol, plus a chart flag and a last price kept alongside them.
 */
package com.fentaza.dm.websocket.bean;

public class SymbolOrder {
	private Order order;
	private GroupSymbol groupSymbol;
	/**
	 * showChart and lastPrice are package-private, so classes in this package can change them
	 * without the setters; they start as false and 0.0.
	 */
	boolean showChart=false;
	double lastPrice;
	public Order getOrder() {
		return order;
	}

	public void setOrder(Order order) {
		this.order = order;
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

	public double getLastPrice() {
		return lastPrice;
	}

	public void setLastPrice(double lastPrice) {
		this.lastPrice = lastPrice;
	}

	
}
