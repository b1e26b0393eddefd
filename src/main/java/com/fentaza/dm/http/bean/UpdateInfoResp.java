/*
 * Response carrying the saved rise/fall colour setting, where 1 is default and 2 means red for
 * rising.
 */
package com.fentaza.dm.http.bean;

/**
 * 用户配置
 */
public class UpdateInfoResp {
    //涨跌颜色 1默认 2红涨
    private int type;

    public int getType() {
        return type;
    }
}
