/*
 * Holds one product returned by a product search. It is read-only except for the watchlist id,
 * which the client can set after the product is added to or removed from the watchlist.
 */
package com.fentaza.dm.http.bean;

/**
 * 搜索结果
 */
public class SearchItem {
    //产品id
    private long id;
    private String name;
    private String nameCn;
    private String nameEn;
    private String code;
    private int marketId;
    private String exchange_code;
    private String country_code;
    //自选id，空表示未加自选
    private String selfSymbolId;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNameCn() {
        return nameCn;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getCode() {
        return code;
    }

    public int getMarketId() {
        return marketId;
    }

    public String getExchange_code() {
        return exchange_code;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getSelfSymbolId() {
        return selfSymbolId;
    }

    /**
     * This is the only mutable field. Per the field comment, an empty value marks the product as
     * not in the watchlist, so this value must be updated whenever the watchlist changes to keep
     * the search row accurate.
     */
    public void setSelfSymbolId(String selfSymbolId) {
        this.selfSymbolId = selfSymbolId;
    }
}
