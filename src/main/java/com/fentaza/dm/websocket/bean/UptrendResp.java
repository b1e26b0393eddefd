/*
 * Wraps a list of Uptrend points together with yesterday_price, num, day_next, code_id and status
 * as one mutable response bean.
 */
package com.fentaza.dm.websocket.bean;

import java.util.ArrayList;

public class UptrendResp {
	private double yesterday_price;
	private int num;
	/**
	 * uptrends stays null until setUptrends is called, and the getter returns this same list
	 * object, so changes made through it show here; num is a separate field that nothing ties to
	 * the list size.
	 */
	private ArrayList<Uptrend> uptrends;
	private long day_next, code_id;
	private int status;

	public double getYesterday_price() {
		return yesterday_price;
	}

	public void setYesterday_price(double yesterday_price) {
		this.yesterday_price = yesterday_price;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public ArrayList<Uptrend> getUptrends() {
		return uptrends;
	}

	public void setUptrends(ArrayList<Uptrend> uptrends) {
		this.uptrends = uptrends;
	}

	public long getDay_next() {
		return day_next;
	}

	public void setDay_next(long day_next) {
		this.day_next = day_next;
	}

	public long getCode_id() {
		return code_id;
	}

	public void setCode_id(long code_id) {
		this.code_id = code_id;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
