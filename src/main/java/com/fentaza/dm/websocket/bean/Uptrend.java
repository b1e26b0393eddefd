/*
 * Holds one data point, made of two doubles, an int cur_vol and a long time, as a mutable bean.
 */
package com.fentaza.dm.websocket.bean;

public class Uptrend {
	double close_price, average_price;
	/**
	 * cur_vol is an int, so a count above 2147483647 cannot be stored, and all four fields are
	 * package-private with a default of 0.
	 */
	int cur_vol;
	long time;

	public double getClose_price() {
		return close_price;
	}

	public void setClose_price(double close_price) {
		this.close_price = close_price;
	}

	public int getCur_vol() {
		return cur_vol;
	}

	public void setCur_vol(int cur_vol) {
		this.cur_vol = cur_vol;
	}

	public double getAverage_price() {
		return average_price;
	}

	public void setAverage_price(double average_price) {
		this.average_price = average_price;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
