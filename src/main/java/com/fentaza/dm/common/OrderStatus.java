/*
 * Integer codes one to six for order states: placed, filled, partially filled, canceled, rejected,
 * deleted.
 */
package com.fentaza.dm.common;

public class OrderStatus {
	// 已下单
	public static final int PLACED = 1;
	// 成交
	public static final int FILLED = 2;
	//部分成交
	public static final int PARTIAL_FILLED = 3;
	// 取消
	public static final int CANCELED = 4;
	// 已拒绝
	public static final int REJECTED = 5;
	// 已删除
	public static final int DELETED = 6;
}
