/*
 * Order type codes, each a distinct power of two: 1, 2, 4, 8.
 */
package com.fentaza.dm.common;

public class OrderType {
	// 开仓
	public static final int OPEN = 1;
	// 限价单
	public static final int LIMIT = 2;
	// 止损单
	public static final int STOP = 4;
	// 平仓
	public static final int CLOSE = 8;
}
