/*
 * Holds one position record as a flat mutable bean: a no-argument constructor plus one getter and
 * one setter per field, with no logic in between. Setters store values unchecked, so primitives
 * read as 0 or 0.0 and strings as null until set, and an absent value cannot be told apart from an
 * explicit zero.
 */
package com.fentaza.dm.websocket.bean;

public class PositionNotify {
	/**
	 * The five fields here are 64-bit longs, while order_ref_id, group_id and last_deal_id below
	 * are 32-bit ints; copying an int into a long is lossless, but narrowing a long into one of
	 * the ints can truncate it.
	 */
	private long id;
	private long order_id;
	private long account_id;
	private long open_time;
	private long close_time;

	/**
	 * Because these are int, a value above 2147483647 cannot be stored here, even though id and
	 * order_id above can hold it.
	 */
	private int order_ref_id;
	private int group_id;
	private int last_deal_id;

	/**
	 * status, direction and open_margin_rate are plain ints with no range check, so 0 is both a
	 * possible value and the default when never set.
	 */
	private int status;
	private int direction;
	private int open_margin_rate;

	private int last_end_of_day;
	/**
	 * init_volume and volume are separate fields, and nothing here keeps them in step; setting one
	 * never changes the other.
	 */
	private double init_volume;
	private double volume;// 当前持仓量
	private double open_price;
	private double close_price;

	private double take_profit;
	private double stop_loss;
	private double rate;
	private double commission;
	private double swap;
	private double profit;

	/**
	 * open_seq and close_seq are strings rather than numbers and stay null until assigned.
	 */
	private String open_seq;
	private double open_margin;// 开仓保证金
	private double open_margin_stop_out;// 开仓套保割仓保证金
	private double open_margin_maintenance;// 开仓保挂维持保证金
	private int deal_reason;
	
	/**
	 * float_stop_loss is independent of stop_loss above; neither setter reads or updates the
	 * other.
	 */
	private double float_stop_loss;
	private String close_seq;
	private String comment;
	private String content;
	private String symbol;

	/**
	 * Returns null when no symbol was set, so callers that compare or look up by symbol must
	 * handle that.
	 */
	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	/**
	 * The underscore stays in the method names, so JavaBeans introspection turns getDeal_reason
	 * into the property deal_reason, matching the field; renaming the methods to camel case would
	 * change that property name.
	 */
	public int getDeal_reason() {
		return deal_reason;
	}

	public void setDeal_reason(int deal_reason) {
		this.deal_reason = deal_reason;
	}

	public long getOpen_time() {
		return open_time;
	}

	public void setOpen_time(long open_time) {
		this.open_time = open_time;
	}

	public double getOpen_margin() {
		return open_margin;
	}

	public void setOpen_margin(double open_margin) {
		this.open_margin = open_margin;
	}

	public int getOpen_margin_rate() {
		return open_margin_rate;
	}

	public void setOpen_margin_rate(int open_margin_rate) {
		this.open_margin_rate = open_margin_rate;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public double getClose_price() {
		return close_price;
	}

	public void setClose_price(double close_price) {
		this.close_price = close_price;
	}

	public int getOrder_ref_id() {
		return order_ref_id;
	}

	public void setOrder_ref_id(int order_ref_id) {
		this.order_ref_id = order_ref_id;
	}

	public double getTake_profit() {
		return take_profit;
	}

	public void setTake_profit(double take_profit) {
		this.take_profit = take_profit;
	}

	public double getRate() {
		return rate;
	}

	public void setRate(double rate) {
		this.rate = rate;
	}

	public double getCommission() {
		return commission;
	}

	public void setCommission(double commission) {
		this.commission = commission;
	}

	public String getOpen_seq() {
		return open_seq;
	}

	public void setOpen_seq(String open_seq) {
		this.open_seq = open_seq;
	}

	public String getClose_seq() {
		return close_seq;
	}

	public void setClose_seq(String close_seq) {
		this.close_seq = close_seq;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public double getOpen_price() {
		return open_price;
	}

	public void setOpen_price(double open_price) {
		this.open_price = open_price;
	}

	public double getProfit() {
		return profit;
	}

	public void setProfit(double profit) {
		this.profit = profit;
	}

	public int getLast_deal_id() {
		return last_deal_id;
	}

	public void setLast_deal_id(int last_deal_id) {
		this.last_deal_id = last_deal_id;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public double getOpen_margin_maintenance() {
		return open_margin_maintenance;
	}

	public void setOpen_margin_maintenance(double open_margin_maintenance) {
		this.open_margin_maintenance = open_margin_maintenance;
	}

	public double getSwap() {
		return swap;
	}

	public void setSwap(double swap) {
		this.swap = swap;
	}

	public double getStop_loss() {
		return stop_loss;
	}

	public void setStop_loss(double stop_loss) {
		this.stop_loss = stop_loss;
	}

	public double getOpen_margin_stop_out() {
		return open_margin_stop_out;
	}

	public void setOpen_margin_stop_out(double open_margin_stop_out) {
		this.open_margin_stop_out = open_margin_stop_out;
	}

	public long getClose_time() {
		return close_time;
	}

	public void setClose_time(long close_time) {
		this.close_time = close_time;
	}

	public int getLast_end_of_day() {
		return last_end_of_day;
	}

	public void setLast_end_of_day(int last_end_of_day) {
		this.last_end_of_day = last_end_of_day;
	}

	public double getVolume() {
		return volume;
	}

	public void setVolume(double volume) {
		this.volume = volume;
	}

	public long getAccount_id() {
		return account_id;
	}

	public void setAccount_id(long account_id) {
		this.account_id = account_id;
	}

	public int getGroup_id() {
		return group_id;
	}

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}

	public double getFloat_stop_loss() {
		return float_stop_loss;
	}

	public void setFloat_stop_loss(double float_stop_loss) {
		this.float_stop_loss = float_stop_loss;
	}

	public double getInit_volume() {
		return init_volume;
	}

	public void setInit_volume(double init_volume) {
		this.init_volume = init_volume;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public long getOrder_id() {
		return order_id;
	}

	public void setOrder_id(long order_id) {
		this.order_id = order_id;
	}

	/**
	 * Returns 0 both for an explicit status of 0 and for a status that was never set.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
