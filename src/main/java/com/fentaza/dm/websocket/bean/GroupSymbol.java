/*
 * Describes one symbol's trading settings within a group: volume limits, margin including a tiered
 * list, swap and commission values, market and currency identity, several names, schedules and
 * links to related symbols. It is a plain holder with paired getters and setters; no setter checks
 * its argument and no field is computed from another. GroupSymbolListInfo carries a page of these
 * in its data_list, and the list-typed fields are shared by reference with whoever sets or reads
 * them.
 */
package com.fentaza.dm.websocket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping a field changes it, and bytes serialized before the change will no longer deserialize.
 */
public class GroupSymbol implements Serializable {

    //最小交易量
    public double getVolumes_min() {
        return volumes_min;
    }

    public void setVolumes_min(double volumes_min) {
        this.volumes_min = volumes_min;
    }

    /**
     * No setter enforces volumes_min <= volumes_max or that either is a whole multiple of
     * volumes_step; a symbol with min 0.01, max 100 and step 0.01 is stored exactly as given, and
     * so is one with min 5 and max 1.
     */
    private double volumes_min;
    private double volumes_max;

    //最小变动量（产品步长）
    public double getVolumes_step() {
        return volumes_step;
    }

    public void setVolumes_step(double volumes_step) {
        this.volumes_step = volumes_step;
    }

    /**
     * Being a double, a step such as 0.1 is not exact in binary, so dividing a volume by it can
     * give 2.9999999999999996 rather than 3 for 0.3 / 0.1.
     */
    private double volumes_step;



    public int getOrder_timeout() {
        return order_timeout;
    }

    public void setOrder_timeout(int order_timeout) {
        this.order_timeout = order_timeout;
    }

    private int order_timeout;


    public double getHoliday_margin_initial() {
        return holiday_margin_initial;
    }

    public void setHoliday_margin_initial(double holiday_margin_initial) {
        this.holiday_margin_initial = holiday_margin_initial;
    }

    /**
     * Stored independently of margin_initial; nothing in this class switches between the two.
     */
    private double holiday_margin_initial;

    //数据来源 1-mt ; 2-h8; 0- 如果有relate_symbol 是二级产品，没有是基础产品
    private String  source;

    /**
     * source is kept as a String, so the codes in the comment above must be compared as text such
     * as "1", not as numbers, and it is null until set.
     */
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public double getMax_stop_level() {
        return max_stop_level;
    }

    public void setMax_stop_level(double max_stop_level) {
        this.max_stop_level = max_stop_level;
    }

    private double max_stop_level;


    public double getVolumes_max() {
        return volumes_max;
    }

    public void setVolumes_max(double volumes_max) {
        this.volumes_max = volumes_max;
    }

    //多头持仓费
    private double long_swap;
    //空头持仓费
    private double short_swap;
    //三日持仓费（周日隔夜时，不收取持仓费）
    private double three_days_swap;
    //初始保证金
    private double margin_initial;
    //对冲保证金
    private double margin_hedged;
    //枢轴点或面板范围下限
    private int range_initial;
    //交易市场
    private int market_id;
    // 平仓时合约价差调整(手续费 受点差影响)()影响佣金和平仓价差的手续费
    private int spread_balance;
    /**
     * code is a String identifier, distinct from the numeric id and from selfSymbolId; none of the
     * three is derived from another here.
     */
    private String code;
    /**
     * The setter stores the caller's list and the getter returns that same list, so changes made
     * through either are seen by every holder of the reference; it stays null until set, so
     * callers must check before iterating.
     */
    private ArrayList<MarginSet> margin_set_list;
    /**
     * One of several name fields alongside name, short_name and simplified; each is set and read
     * on its own.
     */
    private String display_name;
    //该产品所在市场的代码
    private String market_code;
    //市场名称
    private String market_name;
    //市场英文名称
    private String market_name_en;
    //市场地点对应的高点差
    private int spread;


    //产品所在国家的标识码（旧的产品中没有该字段的数据）
    private String country_code;
    //日结时间配置，可能有多组数据
    private ArrayList<EodTime> eod_time;


    //获取交易时间表
    private ArrayList<Schedule> schedule;
    //入账的货币代码
    private String profit_currency;


    private String simplified;


    public String getSimplified() {
        return simplified;
    }

    public void setSimplified(String simplified) {
        this.simplified = simplified;
    }

    public String getBase_currency() {
        return base_currency;
    }

    public void setBase_currency(String base_currency) {
        this.base_currency = base_currency;
    }

    /**
     * base_currency, profit_currency and margin_currency are independent Strings; no conversion
     * between them is done here.
     */
    private String base_currency;

    //交易所代码
    private String exchanger_code;

    public String getExchanger_code() {
        return exchanger_code;
    }

    public void setExchanger_code(String exchanger_code) {
        this.exchanger_code = exchanger_code;
    }


    public double getShort_swap() {
        return short_swap;
    }

    public void setShort_swap(double short_swap) {
        this.short_swap = short_swap;
    }

    public double getThree_days_swap() {
        return three_days_swap;
    }

    public void setThree_days_swap(double three_days_swap) {
        this.three_days_swap = three_days_swap;
    }


    public double getMargin_hedged() {
        return margin_hedged;
    }

    public void setMargin_hedged(double margin_hedged) {
        this.margin_hedged = margin_hedged;
    }

    public int getRange_initial() {
        return range_initial;
    }

    public void setRange_initial(int range_initial) {
        this.range_initial = range_initial;
    }

    public int getMarket_id() {
        return market_id;
    }

    public void setMarket_id(int market_id) {
        this.market_id = market_id;
    }

    public int getSpread_balance() {
        return spread_balance;
    }

    public void setSpread_balance(int spread_balance) {
        this.spread_balance = spread_balance;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<MarginSet> getMargin_set_list() {
        return margin_set_list;
    }

    public void setMargin_set_list(ArrayList<MarginSet> margin_set_list) {
        this.margin_set_list = margin_set_list;
    }


    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }


    public String getMarket_code() {
        return market_code;
    }

    public void setMarket_code(String market_code) {
        this.market_code = market_code;
    }


    public String getMarket_name() {
        return market_name;
    }

    public void setMarket_name(String market_name) {
        this.market_name = market_name;
    }

    public String getMarket_name_en() {
        return market_name_en;
    }

    public void setMarket_name_en(String market_name_en) {
        this.market_name_en = market_name_en;
    }

    public int getSpread() {
        return spread;
    }

    public void setSpread(int spread) {
        this.spread = spread;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    /**
     * Returns the stored list itself, or null if never set; the same sharing applies to schedule.
     */
    public ArrayList<EodTime> getEod_time() {
        return eod_time;
    }

    public void setEod_time(ArrayList<EodTime> eod_time) {
        this.eod_time = eod_time;
    }

    public ArrayList<Schedule> getSchedule() {
        return schedule;
    }

    public void setSchedule(ArrayList<Schedule> schedule) {
        this.schedule = schedule;
    }


    public String getProfit_currency() {
        return profit_currency;
    }

    public void setProfit_currency(String profit_currency) {
        this.profit_currency = profit_currency;
    }


    //产品分组
    private int group_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;
    //小数点位数
    private double digits;
    //产品名称缩写
    private String short_name;
    //模式值
    private double contract_size;
    //获取DM平台最小变动值
    private double pips_ratio;
    //产品到期时间
    private long expiry_time;
    // 手续费
    private double commission;
    // 手续费模式
    private Integer commission_type;
    //产品id
    private long id;

    public double getStop_level() {
        return stop_level;
    }

    public void setStop_level(double stop_level) {
        this.stop_level = stop_level;
    }

    //停止损失部门
    private double stop_level;


    /**
     * id is a long, while LeveRage.id in relate_symbols is a String, so matching this symbol
     * against those entries needs a conversion.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    /**
     * digits is held as a double, so using it as a count of decimal places, for example in a
     * format pattern or a power of ten, needs an explicit cast such as (int) getDigits().
     */
    public double getDigits() {
        return digits;
    }

    public void setDigits(double digits) {
        this.digits = digits;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public double getContract_size() {
        return contract_size;
    }

    public void setContract_size(double contract_size) {
        this.contract_size = contract_size;
    }

    public double getPips_ratio() {
        return pips_ratio;
    }

    public void setPips_ratio(double pips_ratio) {
        this.pips_ratio = pips_ratio;
    }

    /**
     * Reads 0 until set; being long, it can hold values above int's 2,147,483,647 limit.
     */
    public long getExpiry_time() {
        return expiry_time;
    }

    public void setExpiry_time(long expiry_time) {
        this.expiry_time = expiry_time;
    }

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    /**
     * Unlike the primitive fields, commission_type is an Integer and returns null when never set;
     * unboxing it into an int without a null check throws NullPointerException.
     */
    public Integer getCommission_type() {
        return commission_type;
    }

    public void setCommission_type(Integer commission_type) {
        this.commission_type = commission_type;
    }

    public String getSelfSymbolId() {
        return selfSymbolId;
    }

    public void setSelfSymbolId(String selfSymbolId) {
        this.selfSymbolId = selfSymbolId;
    }


    private String selfSymbolId;
    //默认初始值是false
    private boolean isFull;

    /**
     * The accessor pair isFull()/setFull() makes this a bean property named full rather than
     * isFull.
     */
    public boolean isFull() {
        return isFull;
    }

    public void setFull(boolean full) {
        isFull = full;
    }

    /**
     * Each LeveRage entry carries its own leverage, separate from the single leverage field of
     * this class; the list is shared by reference and null until set.
     */
    public ArrayList<LeveRage> getRelate_symbols() {
        return relate_symbols;
    }

    public void setRelate_symbols(ArrayList<LeveRage> relate_symbols) {
        this.relate_symbols = relate_symbols;
    }

    //关联产品及其杠杆率
    private ArrayList<LeveRage> relate_symbols;

    //mt 使用
    private int leverage;

    public int getLeverage() {
        return leverage;
    }

    public void setLeverage(int leverage) {
        this.leverage = leverage;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    private int enable;

    public String getMargin_currency() {
        return margin_currency;
    }

    public void setMargin_currency(String margin_currency) {
        this.margin_currency = margin_currency;
    }

    private String margin_currency;

    public double getMargin_initial() {
        return margin_initial;
    }

    public void setMargin_initial(double margin_initial) {
        this.margin_initial = margin_initial;
    }

    public double getLong_swap() {
        return long_swap;
    }

    public void setLong_swap(double long_swap) {
        this.long_swap = long_swap;
    }

}
