/*
 * Configuration for one page, identified by its code, with a URL and the list of modules it
 * contains.
 */
package com.fentaza.dm.http.bean;

import java.util.List;

/**
 * 页面配置
 */
public class UiPageList {
    //页面代码，如 Home、Mine、country
    private String code;
    private String url;
    private List<UiModules> uiModules;

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Stays null unless parsing fills it.
     */
    public List<UiModules> getUiModules() {
        return uiModules;
    }
}
