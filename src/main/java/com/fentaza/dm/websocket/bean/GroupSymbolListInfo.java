/*
 * Holds one page of GroupSymbol entries with its page number and a boolean tag; the list is stored
 * and returned by reference. No field is checked, so page reads 0 and data_list null until set.
 */
package com.fentaza.dm.websocket.bean;

import java.util.ArrayList;

public class GroupSymbolListInfo {
    private int page;

    private boolean tag; //分页用的主要是确定滑动

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public ArrayList<GroupSymbol> getData_list() {
        return data_list;
    }

    public void setData_list(ArrayList<GroupSymbol> data_list) {
        this.data_list = data_list;
    }

    public boolean isTag() {
        return tag;
    }

    public void setTag(boolean tag) {
        this.tag = tag;
    }

    //.存放GroupSymbol 对象数组
    private ArrayList<GroupSymbol> data_list;
}
