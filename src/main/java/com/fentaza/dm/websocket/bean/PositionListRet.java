/*
 * Reply listing open positions in data_list; the list stays null if the payload omits it.
 */
package com.fentaza.dm.websocket.bean;

import java.util.ArrayList;

/**
 * 持仓列表（PositionListRet）
 */
public class PositionListRet {
    private ArrayList<Position> data_list;

    public ArrayList<Position> getData_list() {
        return data_list;
    }
}
