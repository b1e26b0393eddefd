/*
 * Shared head block carrying appKey and language, used by several requests in place of their own
 * Head.
 */
package com.fentaza.dm.http.bean;

/**
 * 请求头
 */
public class HttpHead {
    private String appKey;
    private String language;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
