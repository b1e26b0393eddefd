/*
 * Shows short toasts from any thread by posting to the main looper, using the application context
 * obtained from DMApplication. showDebug always logs but shows a toast only in debuggable builds.
 */
package com.fentaza.dm.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.fentaza.dm.base.DMApplication;
import com.fentaza.dm.common.Logger;

/**
 * Toast提示，可在任意线程调用，统一在主线程显示
 */
public class ToastUtils {

    public static void showShort(final String msg) {
        // A new Handler is made on each call. The message is captured now, but getContext is only
        // called later, on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The string is resolved on the calling thread before the toast is posted.
     */
    public static void showShort(int resId) {
        showShort(getContext().getString(resId));
    }

    public static void showDataError() {
        showShort("数据异常，请稍后重试");
    }

    /**
     * 调试信息，只在可调试的包中显示
     */
    public static void showDebug(String msg) {
        Logger.d(msg);
        // FLAG_DEBUGGABLE reflects the manifest's debuggable setting, so release builds only log
        // the message.
        if ((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            showShort(msg);
        }
    }

    private static Context getContext() {
        return DMApplication.getInstance().getContext();
    }
}
