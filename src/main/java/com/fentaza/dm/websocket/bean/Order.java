/*
 * Holds the details of one order: what is traded and in which direction, requested and executed
 * volumes and prices, take-profit and stop-loss settings, expiry, timestamps, links to an account,
 * group and position, and a status. It is a Serializable holder with no logic; each field is set
 * and read on its own and none is computed from another.
 */
package com.fentaza.dm.websocket.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the field list alters the computed one and earlier
 * serialized Orders fail to deserialize.
 */
public class Order implements Serializable {
    //行情价时应该程序计算出来的数值
    private int ref_id;

    /**
     * ref_id is an int while id and position_id are long; a value above 2,147,483,647 cannot be
     * stored here.
     */
    public int getRef_id() {
        return ref_id;
    }

    public void setRef_id(int ref_id) {
        this.ref_id = ref_id;
    }
    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    private String symbol;

    private double execute_price;

    public double getExecute_price() {
        return execute_price;
    }

    public void setExecute_price(double execute_price) {
        this.execute_price = execute_price;
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    /**
     * range is an int with no unit or bound checked here; it reads 0 until set.
     */
    private int range;

    public String getTick_seq() {
        return tick_seq;
    }

    public void setTick_seq(String tick_seq) {
        this.tick_seq = tick_seq;
    }

    /**
     * tick_seq is kept as a String, so it is compared as text, not numerically.
     */
    private String tick_seq;
    //客户端类型，1-iphone; 2-android; 3-web; 4- mt4
    public int getClient_type() {
        return client_type;
    }

    public void setClient_type(int client_type) {
        this.client_type = client_type;
    }

    private int client_type;
    //订单类型， 1-手数 ；-非标的货币
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    //买卖类型
    private int type;

    //此时为服务器擦发回来code 为了对应解析的bean 取名为content  后台就给content 先起个这样的名字
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    //mt 接口返回的字段
    private String content;
    //成交量
    public double getExecute_volume() {
        return execute_volume;
    }

    public void setExecute_volume(double execute_volume) {
        this.execute_volume = execute_volume;
    }

    //成交量
    private double execute_volume;

    //下单时间 //DM平台使用创建时间
    public long getRequest_time() {
        return request_time;
    }

    public void setRequest_time(long request_time) {
        this.request_time = request_time;
    }

    private long request_time;

    //gwfx 参数
    public double getTake_profit() {
        return take_profit;
    }


    //成交时间
    public long getExecute_time() {
        return execute_time;
    }



    public void setExecute_time(long execute_time) {
        this.execute_time = execute_time;
    }



    //下单市场参考价
    private double ref_price;

    public void setTake_profit(double take_profit) {
        this.take_profit = take_profit;
    }

    private double take_profit;

    //成交时间
    private long execute_time;



    public double getRef_price() {
        return ref_price;
    }

    public void setRef_price(double ref_price) {
        this.ref_price = ref_price;
    }



    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }



    private long id;



    /**
     * take_profit_pips is stored separately from take_profit; neither is converted into the other
     * here, so setting one leaves the other at 0.
     */
    public double getTake_profit_pips() {
        return take_profit_pips;
    }

    public void setTake_profit_pips(double take_profit_pips) {
        this.take_profit_pips = take_profit_pips;
    }

    private double take_profit_pips;

    //有效类型，-1-当日委托 ；0-普通 ；1-止盈 ；2-止损
    public int getExpireType() {
        // A fresh Order reads expireType 0, which the comment above gives as the ordinary type, so
        // leaving it unset cannot be told apart from choosing 0.
        return expireType;
    }

    public void setExpireType(int expireType) {
        this.expireType = expireType;
    }

    private int expireType;

    //订单方向  0-买 1-卖
    public int getDirection() {
        // Likewise direction defaults to 0, the code listed for buy; an Order never assigned a
        // direction reads as a buy.
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    private int direction;

    //创建用户
    public int getCreate_user_id() {
        return create_user_id;
    }

    public void setCreate_user_id(int create_user_id) {
        this.create_user_id = create_user_id;
    }

    private int create_user_id;

    //下单时间 //DM平台使用创建时间
    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    private long create_time;
    public double getStop_loss() {
        return stop_loss;
    }

    public void setStop_loss(double stop_loss) {
        this.stop_loss = stop_loss;
    }

    private double stop_loss;



    //有效期 默认传0
    public long getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(long expire_time) {
        this.expire_time = expire_time;
    }

    private long expire_time;

    public double getStop_loss_pips() {
        return stop_loss_pips;
    }

    public void setStop_loss_pips(double stop_loss_pips) {
        this.stop_loss_pips = stop_loss_pips;
    }

    private double stop_loss_pips;
    //.订单价格  判断价格对错 进行下单
    public double getRequest_price() {
        // Nothing here compares request_price with ref_price or execute_price; each is set on its
        // own.
        return request_price;
    }

    public void setRequest_price(double request_price) {
        this.request_price = request_price;
    }

    private double request_price;

    //用户id
    public long getAccount_id() {
        return account_id;
    }

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
    }

    private long account_id;

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    private int group_id;
    //订单数量
    public double getRequest_volume() {
        // request_volume and execute_volume are separate doubles; no check here keeps the executed
        // volume at or below the requested one.
        return request_volume;
    }

    public void setRequest_volume(double request_volume) {
        this.request_volume = request_volume;
    }

    private double request_volume;

    /**
     * float_stop_loss is independent of stop_loss and stop_loss_pips; setting one does not update
     * the others.
     */
    public double getFloat_stop_loss() {
        return float_stop_loss;
    }

    public void setFloat_stop_loss(double float_stop_loss) {
        this.float_stop_loss = float_stop_loss;
    }

    private double float_stop_loss;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    private String comment;

    /**
     * position_id is a long, the same type as Position.id, and reads 0 until set.
     */
    public long getPosition_id() {
        return position_id;
    }

    public void setPosition_id(long position_id) {
        this.position_id = position_id;
    }

    private long position_id;

    /**
     * status is an int with no documented codes in this class; it reads 0 until set.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private int status;
}
