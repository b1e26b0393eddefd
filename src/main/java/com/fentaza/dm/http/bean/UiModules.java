/*
 * One module of a configured page: its title, image, position, display type and the components
 * shown inside it.
 */
package com.fentaza.dm.http.bean;

import java.util.List;

/**
 * 页面模块
 */
public class UiModules {
    private String title;
    private String img;
    //位置，如 top、bottom
    private String locating;
    //类型 UEditor、text、image
    private String moduless;
    private List<UiComponent> uiComponent;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getLocating() {
        return locating;
    }

    public String getModuless() {
        return moduless;
    }

    /**
     * The field is never initialised here, so it stays null unless parsing fills it; check before
     * iterating.
     */
    public List<UiComponent> getUiComponent() {
        return uiComponent;
    }
}
