/*
 * Wrapper whose only field receives the object under the top-level "config" key; getConfig returns
 * null until that field is filled.
 */
package com.fentaza.dmdemo.ui.bean;

import com.fentaza.dm.http.bean.CmsConfigBean;

/**
 * CMS配置文件：{"config": {...}}
 */
public class CmsConfig {

    private CmsConfigBean config;

    public CmsConfigBean getConfig() {
        return config;
    }

    public void setConfig(CmsConfigBean config) {
        this.config = config;
    }
}
