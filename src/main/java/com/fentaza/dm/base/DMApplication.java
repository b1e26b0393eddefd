/*
 * Application base that stores itself in a static, then initialises SpUtils and the activity
 * tracker before any activity is created.
 */
package com.fentaza.dm.base;

import android.app.Application;
import android.content.Context;

import com.fentaza.dm.utils.SpUtils;

/**
 * SDK的Application，应用的Application需继承此类
 */
public class DMApplication extends Application {
    private static DMApplication instance;

    /**
     * Returns null until onCreate has run.
     */
    public static DMApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SpUtils.init(this);
        AppActivities.register(this);
    }

    public Context getContext() {
        return this;
    }
}
