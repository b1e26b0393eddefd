/*
 * Holds the details of one position: what is held and in which direction, current and initial
 * volume, open and close prices, times and sequence strings, several margin figures, fees, profit,
 * stop-loss and take-profit levels, account, group and order links, and a status. It is a
 * Serializable holder with no logic; profit and margins are stored as supplied, not computed from
 * prices or volume.
 */
package com.fentaza.dm.websocket.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape and any field change
 * makes previously serialized Positions unreadable.
 */
public class Position implements Serializable {
    public String getSymbol() {
        return symbol;
    }


    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    private String symbol;
    /**
     * open_margin_rate is declared here, apart from its accessors further down; it is a double
     * that reads 0.0 until set.
     */
    private double open_margin_rate;
    public long getOpen_time() {
        return open_time;
    }

    public void setOpen_time(long open_time) {
        this.open_time = open_time;
    }

    private long open_time;

    public double getOpen_margin() {
        return open_margin;
    }

    public void setOpen_margin(double open_margin) {
        this.open_margin = open_margin;
    }

    //当前持仓的保证金

    private double open_margin;

    public double getOpen_margin_rate() {
        return open_margin_rate;
    }

    public void setOpen_margin_rate(double open_margin_rate) {
        this.open_margin_rate = open_margin_rate;
    }

    //平仓价格
    public double getClose_price() {
        return close_price;
    }

    public void setClose_price(double close_price) {
        this.close_price = close_price;
    }

    private double close_price;

    /**
     * order_ref_id is an int, the same type as Order.ref_id, so values match without conversion.
     */
    public int getOrder_ref_id() {
        return order_ref_id;
    }

    public void setOrder_ref_id(int order_ref_id) {
        this.order_ref_id = order_ref_id;
    }

    private int order_ref_id;
    public double getTake_profit() {
        return take_profit;
    }

    public void setTake_profit(double take_profit) {
        this.take_profit = take_profit;
    }

    private double take_profit;

    /**
     * rate is distinct from open_margin_rate; the two are set and read separately.
     */
    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    //开仓汇率
    private double rate;
    //佣金
    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    //佣金
    private double commission;

    //开仓订单号
    public String getOpen_seq() {
        return open_seq;
    }

    public void setOpen_seq(String open_seq) {
        this.open_seq = open_seq;
    }

    /**
     * open_seq and close_seq are Strings and read null until set, while the numeric fields read 0.
     */
    private String open_seq;
    //平仓订单号
    public String getClose_seq() {
        return close_seq;
    }

    public void setClose_seq(String close_seq) {
        this.close_seq = close_seq;
    }

    private String close_seq;
    /**
     * 编号
     */
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * 开仓价格
     */
    private double open_price;

    /**
     * 开仓价格
     */

    public double getOpen_price() {
        return open_price;
    }

    public void setOpen_price(double open_price) {
        this.open_price = open_price;
    }

    /**
     * 开仓浮动盈亏

     */
    private double profit;

    /**
     * 开仓浮动盈亏

     */

    public double getProfit() {
        // profit is whatever was last set; nothing here recalculates it from open_price,
        // close_price, volume or rate.
        return profit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    /**
     * 最后一笔的交易记录
     */
    private long last_deal_id;

    /**
     * 最后一笔的交易记录
     */

    public long getLast_deal_id() {
        return last_deal_id;
    }

    public void setLast_deal_id(long last_deal_id) {
        this.last_deal_id = last_deal_id;
    }

    /**
     * 订单方向
     */
    private int direction;

    /**
     * 订单方向
     */

    public int getDirection() {
        // direction has no codes checked here; an unset Position reads 0.
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    /**
     * 维持保证金
     */
    private double open_margin_maintenance;

    /**
     * 维持保证金
     */

    public double getOpen_margin_maintenance() {
        // open_margin, open_margin_maintenance and open_margin_stop_out are three independent
        // doubles; no ordering between them is enforced.
        return open_margin_maintenance;
    }

    public void setOpen_margin_maintenance(double open_margin_maintenance) {
        this.open_margin_maintenance = open_margin_maintenance;
    }

    /**
     * 库存费用
     */
    private double swap;

    /**
     * 库存费用
     */

    public double getSwap() {
        return swap;
    }

    public void setSwap(double swap) {
        this.swap = swap;
    }

    /**
     * 止损
     */
    private double stop_loss;

    /**
     * 止损
     */

    public double getStop_loss() {
        // stop_loss and float_stop_loss are separate values; setting one leaves the other
        // unchanged.
        return stop_loss;
    }

    public void setStop_loss(double stop_loss) {
        this.stop_loss = stop_loss;
    }



    /**
     * 获取止损保证金
     */
    private double open_margin_stop_out;

    /**
     * 获取止损保证金
     */

    public double getOpen_margin_stop_out() {
        return open_margin_stop_out;
    }

    public void setOpen_margin_stop_out(double open_margin_stop_out) {
        this.open_margin_stop_out = open_margin_stop_out;
    }


    /**
     * 平仓时间
     */
    private long close_time;

    /**
     * 平仓时间
     */

    public long getClose_time() {
        // close_time reads 0 until set; being long, it holds values beyond int's 2,147,483,647
        // limit, unlike last_end_of_day below.
        return close_time;
    }

    public void setClose_time(long close_time) {
        this.close_time = close_time;
    }


    /**
     * last_end_of_day is an int with no unit or meaning checked here; it reads 0 until set.
     */
    private int last_end_of_day;

    public int getLast_end_of_day() {
        return last_end_of_day;
    }

    public void setLast_end_of_day(int last_end_of_day) {
        this.last_end_of_day = last_end_of_day;
    }

    /**
     * 成交量
     */
    private double volume;

    /**
     * 成交量
     *
     */

    public double getVolume() {
        // volume and init_volume are stored separately, and nothing keeps volume at or below
        // init_volume.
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

    /**
     * 账号id
     */
    private long account_id;

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    /**
     * group_id is an int while account_id is a long, matching the types used for the same fields
     * in Order.
     */
    private int group_id;


    /**
     * 持仓止损价格
     */
    private double float_stop_loss;

    /**
     * 持仓止损价格
     *
     */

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

    /**
     * 初始成交量
     */
    private double init_volume;


    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    private String comment;


    /**
     * status holds any int; the class defines no codes, and an unset Position reads 0.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 订单状态
     */
    private int status;



}
