/*
 * Groups the data for one account session in one mutable object: page and symbol lists, a
 * ToKenCompanyInfoVo, a loosely typed config map, a client IP and an authorization string. Each
 * field is reached only through its own getter and setter, and every one reads as null until set.
 */
package com.fentaza.dm.http.bean;

import java.util.HashMap;
import java.util.List;

/**
 * 账户属性表
 */
public class AccountProperties {
    private List<UiPageList> uiPageList;

    private List<String> selfSymbolVoList;

    private ToKenCompanyInfoVo toKenCompanyInfoVo;

    /**
     * Typed as a HashMap of Object values rather than as TransBaseConfigVo, so callers must cast
     * each entry, and get on a key that is absent returns null.
     */
    private HashMap<String, Object> transBaseConfigVo;

    private String clientIp;

    private String authorization;

    public List<UiPageList> getUiPageList() {
        return uiPageList;
    }

    public void setUiPageList(List<UiPageList> uiPageList) {
        this.uiPageList = uiPageList;
    }

    public List<String> getSelfSymbolVoList() {
        return selfSymbolVoList;
    }

    public void setSelfSymbolVoList(List<String> selfSymbolVoList) {
        this.selfSymbolVoList = selfSymbolVoList;
    }

    public ToKenCompanyInfoVo getToKenCompanyInfoVo() {
        return toKenCompanyInfoVo;
    }

    public void setToKenCompanyInfoVo(ToKenCompanyInfoVo toKenCompanyInfoVo) {
        this.toKenCompanyInfoVo = toKenCompanyInfoVo;
    }

    public HashMap<String, Object> getTransBaseConfigVo() {
        return transBaseConfigVo;
    }

    public void setTransBaseConfigVo(HashMap<String, Object> transBaseConfigVo) {
        this.transBaseConfigVo = transBaseConfigVo;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }
}
