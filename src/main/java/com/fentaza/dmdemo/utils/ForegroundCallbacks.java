/*
 * Tracks which activities are between start and stop to report when the app as a whole enters the
 * foreground or background. init registers one instance with the application. Listeners are told
 * when the started set goes from empty to non-empty, or becomes empty. A configuration change that
 * stops the last activity sets a flag, so the recreated activity's start is not reported as a
 * return to the foreground.
 */
package com.fentaza.dmdemo.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 前后台监听：记录已启动（onStart 之后、onStop 之前）的页面，第一个页面启动时回到前台，最后一个页面停止时
 * 进入后台。只记录注册之后启动的页面，注册前已启动的页面停止时不算进入后台。监听在主线程回调。
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static ForegroundCallbacks instance;

    private final Set<Activity> startedActivities = new HashSet<>();

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Set only when the last started activity stops because it is being recreated; the next start
     * clears it.
     */
    private boolean changingConfigurations;

    /**
     * Later calls return the first instance and never register twice; their application argument
     * is ignored.
     */
    public static synchronized ForegroundCallbacks init(Application application) {
        if (instance == null) {
            instance = new ForegroundCallbacks();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    /**
     * Null until init has run.
     */
    public static synchronized ForegroundCallbacks get() {
        return instance;
    }

    public boolean isForeground() {
        return !startedActivities.isEmpty();
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Must be read before the flag is reset and the activity added; after a rotation the flag
        // suppresses the foreground event.
        boolean wasBackground = startedActivities.isEmpty() && !changingConfigurations;
        changingConfigurations = false;
        startedActivities.add(activity);
        if (wasBackground) {
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Activities started before registration were never added, so their stop returns here and
        // cannot cause a background event.
        if (!startedActivities.remove(activity)) {
            return;
        }
        // A page being recreated (e.g. rotated) stops before its new instance starts.
        changingConfigurations = startedActivities.isEmpty() && activity.isChangingConfigurations();
        // Background is reported only when the set empties for a reason other than recreation.
        if (startedActivities.isEmpty() && !activity.isChangingConfigurations()) {
            for (Listener listener : listeners) {
                listener.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
