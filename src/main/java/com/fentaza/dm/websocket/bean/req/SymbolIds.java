/*
 * Quote subscription request body: a list of symbol ids plus two string type fields, all written
 * through setters.
 */
package com.fentaza.dm.websocket.bean.req;

import java.util.ArrayList;

/**
 * 报价订阅
 */
public class SymbolIds {
    /**
     * The setter stores the caller's list itself, so later changes to that list show in this
     * request.
     */
    private ArrayList<Long> code_ids;
    private String subscribeType;
    private String type;

    public void setCode_ids(ArrayList<Long> code_ids) {
        this.code_ids = code_ids;
    }

    public void setSubscribeType(String subscribeType) {
        this.subscribeType = subscribeType;
    }

    public void setType(String type) {
        this.type = type;
    }
}
