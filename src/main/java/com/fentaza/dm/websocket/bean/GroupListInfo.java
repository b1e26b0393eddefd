/*
 * Reply naming the account's group by its integer id only.
 */
package com.fentaza.dm.websocket.bean;

/**
 * 账户所在组（GroupGetRet）
 */
public class GroupListInfo {
    //组id
    private int id;

    public int getId() {
        return id;
    }
}
