/*
 * Response holding a single page URL, read-only once parsed.
 */
package com.fentaza.dm.http.bean;

/**
 * 页面地址
 */
public class UrlInfo {
    private String url;

    public String getUrl() {
        return url;
    }
}
