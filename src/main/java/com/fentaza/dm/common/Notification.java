package com.fentaza.dm.common;

/**
 * 推送信息类型
 */
public class Notification {
	// 账户审核通过
	public static final String TYPE_ACCOUNT_OPEN = "OPEN_ACCOUNT";
	// 账户审核未通过
	public static final String TYPE_ACCOUNT_OPEN_FAIL = "OPEN_ACCOUNT_FAIL";
	// 密码修改成功
	public static final String TYPE_PW_UPDATE = "UPDATE_PASSWORD";
	// 密码修改失败
	public static final String TYPE_PW_UPDATE_FAIL = "UPDATE_PASSWORD_FAIL";
	// 入金
	public static final String TYPE_CASH_IN = "CASH_IN";
	// 出金成功
	public static final String TYPE_CASH_OUT_SUCCESS ="CASH_OUT_SUCCESS";
	// 入金拒绝
	public static final String TYPE_CASH_IN_REFUSE = "CASH_IN_REFUSE";
	// 出金拒绝
	public static final String TYPE_CASH_OUT_REFUSE = "CASH_OUT_REFUSE";
	// 持仓爆仓
	public static final String TYPE_POSITION_STOPOUT = "POSITION_STOPOUT";
	// 持仓可能爆仓
	public static final String TYPE_POSITION_MAY_STOPOUT = "POSITION_MAY_STOPOUT";
	// 公司操作平仓
	public static final String TYPE_COMPANY_ACTION_STOPOUT = "COMPANY_ACTION_STOPOUT";
	// 下单失败
	public static final String TYPE_ORDER_FAIL = "ORDER_FAIL";
	// 后台入金通知
	public static final String TYPE_BO_CASH_IN = "CASH_IN_BO";
	// 出金
	public static final String TYPE_CASH_OUT = "CASH_OUT";
	// 重置密码请求
	public static final String TYPE_PW_RESET = "RESET_PASSWORD";
	// 后台重置密码请求
	public static final String TYPE_BO_PW_RESET = "RESET_PASSWORD_BO";
	// 延迟消息
	public static final String TYPE_MORE_MSG = "DELAY_MESSAGE";
	// 用户信息更新
	public static final String TYPE_CUSTOMER_UPDATE = "UPDATE_CUSTOMER";
	// 用户信息更新失败
	public static final String TYPE_CUSTOMER_UPDATE_FAIL = "UPDATE_CUSTOMER_FAIL";
	// 用户信息更新拒绝
	public static final String TYPE_CUSTOMER_UPDATE_REFUSE = "UPDATE_CUSTOMER_REFUSE";
    //止盈止损平仓
	public static final String TYPE_POSITION_PROFIT_STOP_LOSS ="POSITION_TAKE_PROFIT_STOP_LOSS_CLOSE";
    //限价止损开仓
	public static final String TYPE_POSITION_LIMIT_STOP_OPEN ="POSITION_LIMIT_STOP_OPEN";
	// 后台发送通知
	public static final String TYPE_BO_NOTICE = "BO_NOTICE";
}
