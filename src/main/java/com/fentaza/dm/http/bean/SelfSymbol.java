/*
 * Links a watchlist entry id to the product id it points at; both are read-only.
 */
package com.fentaza.dm.http.bean;

/**
 * 自选产品
 */
public class SelfSymbol {
    //自选id
    private String id;
    //产品id
    private long symbolId;

    public String getId() {
        return id;
    }

    public long getSymbolId() {
        return symbolId;
    }
}
