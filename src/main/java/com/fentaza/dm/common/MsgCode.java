/*
 * Holds the string codes that name messages on the quote channel, the trading channel, push
 * notices and externally sent events, grouped under those block comments. Many quote requests and
 * their replies share a word and differ only in the case of the first letter, so code comparisons
 * must stay case-sensitive. Trading replies mostly end in Ret. Being constant expressions, the
 * codes can serve directly as switch case labels.
 */
package com.fentaza.dm.common;

/**
 * Holds only static constants and no state, so members are read through the class name.
 */
public class MsgCode {

	/**
	 * 行情通道
	 */
	public static final String MSG_PING = "ping";//心跳
	/**
	 * Ping and pong are both lowercase, unlike the capitalized replies below.
	 */
	public static final String MSG_PONG = "pong";//心跳
	public static final String MSG_HEARBEAT_CONFIG = "HeartBeatConf";//行情心跳默认间隔
	public static final String MSG_UPTREND = "uptrend"; // 走势
	/**
	 * Differs from MSG_UPTREND only in its capital U, so a case-insensitive match would merge
	 * request and reply.
	 */
	public static final String MSG_UPTREND_RESP = "Uptrend"; // 走势
	public static final String MSG_KLINE = "klineHistoryData"; //K线
	public static final String MSG_KLINE_RESP = "KlineHistoryData"; //K线

	public static final String MSG_LOGIN = "login"; // 登录
	/**
	 * Success and failure replies get separate codes, so the login outcome is known from the code
	 * alone.
	 */
	public static final String MSG_LOGIN_RESP = "Login_suc";// 登录成功
	public static final String MSG_LOGIN_FAIL_RESP = "Login_Fail";// 登录失败

	public static final String MSG_CODE_LOGOUT = "logout";//退出登录
	/**
	 * Logout replies take the Ret suffix rather than the capitalized request word.
	 */
	public static final String MSG_CODE_LOGOUT_RESP = "UserLogoutRet";//退出登录回应
	public static final String MSG_FORCE_LOGOUT_RESP = "UserForceLogoutRet";//踢出登录回应

	public static final String MSG_PRODUCTSUBSCRIPTION = "productSubscription"; // 订阅 退订
	public static final String MSG_PRODUCTSUBSCRIPTION_RESP = "ProductSubscription"; // 订阅 退订
	public static final String MSG_LASTPRICE = "lastPrice"; // 单品报价
	public static final String MSG_LASTPRICE_RESP = "LastPrice"; // 单品报价
	public static final String MSG_SYMBOL_INFO = "symbolInfo";//品种信息
	public static final String MSG_SYMBOL_INFO_RESP = "SymbolInfo";//品种信息
	/**
	 * Has no lowercase request partner in this class.
	 */
	public static final String MSG_SYMBOL_UPDATE = "SymbolUpdate";//品种变化
	public static final String MSG_CODE_SERVER_GET = "serverGetReq";//挑选服务器
	/**
	 * Request and reply differ in their suffix, Req and Rsp, not in letter case.
	 */
	public static final String MSG_CODE_SERVER_GET_RESP = "ServerGetRsp";//服务器变化

	/**
	 * 交易通道
	 */
	public static final String MSG_USERLOGIN_INGO = "UserLoginInfoRet";//用户登录信息下发
	/**
	 * Trading channel codes mix capitalized server messages like this one with lowercase requests
	 * such as openOrder.
	 */
	public static final String MSG_REALTIME_PRICE = "ProductRealTimePrice"; // 实时报价
	public static final String MSG_OPEN_CODE = "openOrder"; // 开仓
	/**
	 * Its reply code is MSG_CANCEL_ORDER_RET, which reorders the words rather than changing case.
	 */
	public static final String MSG_CANCEL_ORDER = "cancelOrder"; // 取消委托单
	public static final String MSG_MODIFY_ORDER = "modifyOrder"; // 修改委托单
	/**
	 * Written wholly in lowercase, with no capital between profit and loss.
	 */
	public static final String MSG_SET_PROFIT_LOSS = "profitloss";//交易内止盈止损设置
	public static final String MSG_CODE_TRADE_TIMES = "tradeTimes";//交易次数

	// 服务器时间
	public static final String MSG_TRADE_SERVER_TIME = "TradeServerTimeRet";
	// 账户信息
    public static final String MSG_ACCOUNTS = "Accounts";
	// 账户详情
    public static final String MSG_ACCOUNT_GET = "AccountGetRet";
	// 账户信息更新
    public static final String MSG_ACCOUNT_UPDATE = "AccountUpdateRet";
    // 今日成交列表
    public static final String MSG_DEAL_TODAY_LIST = "DealTodayListRet";
	// 交易类型信息
	public static final String MSG_GROUP_GET = "GroupGetRet";
	// 交易商品列表
	public static final String MSG_GROUP_SYMBOL_LIST = "GroupSymbolListRet";
	// 交易商品初始化
	public static final String MSG_GROUP_SYMBOL_INIT_LIST = "GroupSymbolInitListRet";
	// 添加成交
    public static final String MSG_DEAL_ADD = "DealAddRet";
	// 今日委托列表
    public static final String MSG_ORDER_LIST = "OrderListRet";
	// 添加委托单
    public static final String MSG_ORDER_ADD = "OrderAddRet";
	// 更新委托单状态
    public static final String MSG_ORDER_UPDATE = "OrderUpdateRet";
	// 取消委托单
    public static final String MSG_CANCEL_ORDER_RET = "OrderCancelRet";
	// 持仓单列表
    public static final String MSG_POSITION_LIST = "PositionListRet";
	// 添加持仓单
    public static final String MSG_POSITION_ADD = "PositionAddRet";
	// 更新持仓单状态
    public static final String MSG_POSITION_UPDATE = "PositionUpdateRet";
	// 持仓单状态通知
    public static final String MSG_POSITION_NOTIFY = "PositionNotifyRet";
    // 服务器状态通知
    public static final String MSG_SERVER_STATUS = "ServerStatus";
	// 交易服务检测登录状态错误
	public static final String MSG_LOGIN_STATUS_ERROR = "LoginStatusError";
	
	/**
	 * 推送
	 */
	public static final String MSG_NOTIFICATION = "Notice";
	public static final String MSG_WARNING = "Warning";

    /**
     *外部发送
     */
	public static final String MSG_TOTAL_PL = "totalProfitLoss";
	/**
	 * Codes in this block are plain words, some joined by underscores, and none equals a channel
	 * code above.
	 */
	public static final String MSG_POSITIONS = "positions";
	public static final String MSG_PENDINGS = "pendings";
	public static final String MSG_DEALS = "deals";
	public static final String MSG_COLOR_CHANGERD = "color_changed";
	/**
	 * The only capitalized code in this block.
	 */
	public static final String MSG_PRODUCTIONINFO = "InitProductInfo";
	public static final String MSG_LEVERAGE_CHANGED = "leverage_changed";
	public static final String MSG_SELF_SYMBOL_CHANGED = "slef_symbol_changed";
    public static final String MSG_NET_STATUS_CHANGED = "net_changed";
}
