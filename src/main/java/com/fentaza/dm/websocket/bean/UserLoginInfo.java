/*
 * Holds account_id, account_no, company_id, group_id, balance and several margin figures as a
 * mutable bean with plain getters and setters; no value is derived from another.
 */
package com.fentaza.dm.websocket.bean;

public class UserLoginInfo {
	/**
	 * account_id is a 64-bit long, while company_id and group_id below are ints, so they cannot
	 * hold values above 2147483647.
	 */
	private long account_id;// 用户账户ID
	private double balance;// 余额
	private int company_id;
	private double margin;// 已开仓保证金总额(开仓/加仓)
	private double margin_call_level;// 追保线水平
	/**
	 * margin_maintenance and margin_stop_out share one declaration; neither they nor
	 * margin_call_level are checked against balance or margin, so any ordering between these
	 * levels must be kept by whoever sets them.
	 */
	private double margin_maintenance, margin_stop_out;
	private int group_id;
	/**
	 * account_no is a String apart from the numeric account_id and stays null until set.
	 */
	private String account_no;

	public double getMargin() {
		return margin;
	}

	public void setMargin(double margin) {
		this.margin = margin;
	}

	public long getAccount_id() {
		return account_id;
	}

	public void setAccount_id(long account_id) {
		this.account_id = account_id;
	}

	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public int getCompany_id() {
		return company_id;
	}

	public void setCompany_id(int company_id) {
		this.company_id = company_id;
	}

	public double getMargin_maintenance() {
		return margin_maintenance;
	}

	public void setMargin_maintenance(double margin_maintenance) {
		this.margin_maintenance = margin_maintenance;
	}

	public int getGroup_id() {
		return group_id;
	}

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}

	public double getMargin_stop_out() {
		return margin_stop_out;
	}

	public void setMargin_stop_out(double margin_stop_out) {
		this.margin_stop_out = margin_stop_out;
	}

	public double getMargin_call_level() {
		return margin_call_level;
	}

	public void setMargin_call_level(double margin_call_level) {
		this.margin_call_level = margin_call_level;
	}

	public String getAccount_no() {
		return account_no;
	}

	public void setAccount_no(String account_no) {
		this.account_no = account_no;
	}

}
