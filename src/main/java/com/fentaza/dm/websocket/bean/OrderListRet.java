/*
 * Reply listing pending orders in data_list, which stays null if the payload lacks it.
 */
package com.fentaza.dm.websocket.bean;

import java.util.ArrayList;

/**
 * 挂单列表（OrderListRet）
 */
public class OrderListRet {
    private ArrayList<Order> data_list;

    public ArrayList<Order> getData_list() {
        return data_list;
    }
}
