/*
 * One configurable item inside a page module, with a name, title, link, image, content and the
 * account kinds it applies to.
 */
package com.fentaza.dm.http.bean;

/**
 * 模块组件
 */
public class UiComponent {
    private String name;
    private String title;
    private String url;
    private String img;
    private String content;
    //适用账户 N、A真实 D模拟 G游客，可多个
    private String accountStatus;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImg() {
        return img;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returned as the raw string, so callers must test it for the letter they need, since several
     * codes can appear together.
     */
    public String getAccountStatus() {
        return accountStatus;
    }
}
