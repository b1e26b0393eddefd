/*
 * Activity result codes, mostly set by JsTojava before finishing, that tell the starting screen
 * where to go next; each value must stay distinct.
 */
package com.fentaza.dmdemo.ui.common;

public class ResultCode {

    //去持仓列表
    public static final int GO_POSITION_LIST = 501;

    //去委托列表
    public static final int GO_ORDER_LIST = 502;

    //去成交列表
    public static final int GO_DEAL_LIST = 503;

    //回到首页
    public static final int GO_HOME = 504;

    //去行情页面
    public static final int GO_QUOTE = 505;

    //去我的页面
    public static final int GO_MINE = 506;

    //当前返回结果: 更新订单后成功
    public static final int RESULT_UPDATE_ORDER_SUCCESS = 507;

}
