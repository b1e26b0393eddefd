/*
 * Reply listing the products initialised for the account's group as GroupSymbol entries; data_list
 * stays null if it is absent.
 */
package com.fentaza.dm.websocket.bean;

import java.util.ArrayList;

/**
 * 产品初始化列表（GroupSymbolInitListRet）
 */
public class GroupSymbolInitList {
    private ArrayList<GroupSymbol> data_list;

    public ArrayList<GroupSymbol> getData_list() {
        return data_list;
    }
}
