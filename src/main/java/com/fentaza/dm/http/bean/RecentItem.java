/*
 * Mutable record of a recent search: numeric symbolId plus name, nameEn and subText.
 */
package com.fentaza.dm.http.bean;

/**
 * 最近搜索
 */
public class RecentItem {
    /**
     * A primitive long, 0 until setSymbolId is called.
     */
    private long symbolId;
    private String name;
    private String nameEn;
    private String subText;

    public long getSymbolId() {
        return symbolId;
    }

    public void setSymbolId(long symbolId) {
        this.symbolId = symbolId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }
}
