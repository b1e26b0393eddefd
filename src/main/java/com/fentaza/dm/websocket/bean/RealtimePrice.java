/*
 * Holds seven values as a mutable bean, the longs sym and tm and five doubles, each reached only
 * through its own getter and setter.
 */
package com.fentaza.dm.websocket.bean;

public class RealtimePrice {
	private long sym;
	/**
	 * The five doubles share one declaration and all default to 0.0, so an unset high_price or
	 * low_price reads as 0.0 rather than as missing.
	 */
	private double cur, b1, a1,high_price,low_price;
	private long tm;

	public double getCur() {
		return cur;
	}

	public void setCur(double cur) {
		this.cur = cur;
	}

	public long getSym() {
		return sym;
	}

	public void setSym(long sym) {
		this.sym = sym;
	}

	public double getB1() {
		return b1;
	}

	public void setB1(double b1) {
		this.b1 = b1;
	}

	public double getA1() {
		return a1;
	}

	public void setA1(double a1) {
		this.a1 = a1;
	}

	public long getTm() {
		return tm;
	}

	public void setTm(long tm) {
		this.tm = tm;
	}

	public double getHigh_price() {
		return high_price;
	}

	public void setHigh_price(double high_price) {
		this.high_price = high_price;
	}

	public double getLow_price() {
		return low_price;
	}

	public void setLow_price(double low_price) {
		this.low_price = low_price;
	}
}
