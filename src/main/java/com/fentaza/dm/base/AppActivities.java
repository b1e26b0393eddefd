/*
 * Tracks live activities in creation order: once register hooks the instance into the Application,
 * onActivityCreated appends and onActivityDestroyed removes, so the last element is the newest
 * activity still alive. Callers use the shared instance to read the top, read the count or finish
 * activities in bulk. All list access goes through the instance lock.
 */
package com.fentaza.dm.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity栈管理。DMApplication注册生命周期回调，创建时入栈、销毁时出栈，栈顶为最近创建的Activity。
 */
public class AppActivities implements Application.ActivityLifecycleCallbacks {
    /**
     * Replaced by register, so an instance handed out by getSingleton before register never
     * receives lifecycle events.
     */
    private static AppActivities singleton;
    private final List<Activity> activityStack = new ArrayList<>();

    public static synchronized AppActivities getSingleton() {
        if (singleton == null) {
            singleton = new AppActivities();
        }
        return singleton;
    }

    /**
     * 由DMApplication.onCreate调用，每个Application一个新的栈
     */
    static synchronized void register(Application application) {
        // Creates a fresh instance instead of reusing getSingleton, so the registered instance
        // always starts with an empty list.
        singleton = new AppActivities();
        application.registerActivityLifecycleCallbacks(singleton);
    }

    /**
     * 当前Activity(栈顶)，栈为空时为null
     */
    public synchronized Activity currentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        // With A then B created, and neither destroyed, this returns B.
        return activityStack.get(activityStack.size() - 1);
    }

    public synchronized int getActivityStackSize() {
        return activityStack.size();
    }

    /**
     * 结束所有Activity
     */
    public synchronized void finishAllActivities() {
        // Loops over a copy, so list changes made while finishing cannot break the iteration;
        // clear then empties the list without waiting for destroy callbacks.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 结束除类名(SimpleName)为name之外的所有Activity
     */
    public synchronized void popAllActivityExceptOne(String name) {
        // Iterates a copy because the loop removes from activityStack; every activity whose simple
        // class name equals name stays, including several instances of it.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.getClass().getSimpleName().equals(name)) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
                activityStack.remove(activity);
            }
        }
    }

    /**
     * activity是否在栈顶
     */
    public static boolean isTopActivity(Activity activity) {
        // Compares by identity; a null argument or an empty stack gives false.
        return activity != null && activity == getSingleton().currentActivity();
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityStack.add(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activityStack.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
