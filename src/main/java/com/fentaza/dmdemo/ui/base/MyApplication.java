/*
 * Application subclass that stores itself as a static context and fills DMConfig with default
 * endpoints, which values saved in SpUtils override. It also starts a background thread that sets
 * up the X5 web core and a foreground listener. When that listener reports the app going to the
 * background, it closes the quote socket, finishes all tracked activities and ends the process.
 * reInitApp sends the user back to the start screen in a fresh task.
 */
package com.fentaza.dmdemo.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.fentaza.dm.base.AppActivities;
import com.fentaza.dm.base.DMApplication;
import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.common.Logger;
import com.fentaza.dm.exception.JsonErrorException;
import com.fentaza.dm.utils.JsonUtils;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dm.websocket.QuoteClient;
import com.fentaza.dmdemo.ui.activity.DMStartActivity;
import com.fentaza.dmdemo.ui.bean.CmsConfig;
import com.fentaza.dmdemo.utils.ForegroundCallbacks;
import com.tencent.smtt.sdk.QbSdk;

public class MyApplication extends DMApplication {

    /**
     * Set in onCreate, so getAppContext returns null before that; static users such as AppColor
     * must not run earlier.
     */
    private static Context context;

    public static final int APP_STATUS_KILLED = 0;
    public static final int APP_STATUS_NORMAL = 1;

    /**
     * Starts as APP_STATUS_KILLED, and this class never changes it.
     */
    public static int APP_STATUS = APP_STATUS_KILLED;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // The config is loaded here, before any activity reads it; SDK setup and the foreground
        // listener run on a separate thread with its own Looper, so they do not block onCreate.
        initDMConfig();
        Thread thread = new Thread() {
            @Override
            public void run() {
                // Looper.prepare gives this thread a message queue, and Looper.loop keeps the
                // thread alive to handle messages posted to it. Without prepare, loop would throw.
                Looper.prepare();
                initTbsX5();
                ForegroundCallbacks.init(MyApplication.this);
                ForegroundCallbacks.get().addListener(new ForegroundCallbacks.Listener() {
                    @Override
                    public void onBecameForeground() {
                    }

                    @Override
                    public void onBecameBackground() {
                        // The socket is closed and the activities are finished before System.exit
                        // ends the process.
                        QuoteClient.getInstance().closeWs();
                        AppActivities.getSingleton().finishAllActivities();
                        System.exit(0);
                    }
                });
                Looper.loop();
            }
        };
        thread.start();
    }

    /**
     * 初始化接口地址，本地保存的地址优先
     */
    private void initDMConfig() {
        DMConfig.HTTP_APPKEY = "YOUR_APP_KEY";
        DMConfig.VERSION_CODE = 100;
        DMConfig.HTTP_URL = "https://api.broker.example:1315";
        DMConfig.WS_URL = "wss://api.broker.example:1315/websocket";
        DMConfig.WEB_URL = "https://h5.broker-web.example";
        DMConfig.UTM_SOURCE = "dzd6";

        // A stored value wins only when it is non-empty. For example, an empty saved WS URL leaves
        // the default WS_URL in place.
        String wsUrl = SpUtils.getInstance().getWsUrl();
        if (!TextUtils.isEmpty(wsUrl)) {
            DMConfig.WS_URL = wsUrl;
        } else {
            DMConfig.WS_URL = "wss://api.broker.example:1315/websocket";
        }
        String webUrl = SpUtils.getInstance().getWebUrl();
        if (!TextUtils.isEmpty(webUrl)) {
            DMConfig.WEB_URL = webUrl;
        } else {
            DMConfig.WEB_URL = "https://h5.broker-web.example";
        }
        String httpUrl = SpUtils.getInstance().getHttpUrl();
        if (!TextUtils.isEmpty(httpUrl)) {
            DMConfig.HTTP_URL = httpUrl;
        } else {
            DMConfig.HTTP_URL = "https://api.broker.example:1315";
        }
        // These fields are assigned only when a stored value exists; otherwise DMConfig keeps
        // whatever value it already had.
        String cmsConfig = SpUtils.getInstance().getCmsConfig();
        if (!TextUtils.isEmpty(cmsConfig)) {
            DMConfig.cmsConfig = cmsConfig;
        }
        String wcJuniorUrl = SpUtils.getInstance().getWcJuniorUrl();
        if (!TextUtils.isEmpty(wcJuniorUrl)) {
            DMConfig.wcJuniorUrl = wcJuniorUrl;
        }
        String wcAdvancedUrl = SpUtils.getInstance().getWcAdvancedUrl();
        if (!TextUtils.isEmpty(wcAdvancedUrl)) {
            DMConfig.wcAdvancedUrl = wcAdvancedUrl;
        }
        String wcSeniorUrl = SpUtils.getInstance().getWcSeniorUrl();
        if (!TextUtils.isEmpty(wcSeniorUrl)) {
            DMConfig.wcSeniorUrl = wcSeniorUrl;
        }
        String cmsJson = SpUtils.getInstance().getCmsJson();
        if (!TextUtils.isEmpty(cmsJson)) {
            try {
                // A parse failure is caught and logged, and cmsConfigBean keeps its previous
                // value.
                CmsConfig cmsConfig2 = JsonUtils.fromJson(cmsJson, CmsConfig.class);
                DMConfig.cmsConfigBean = cmsConfig2.getConfig();
            } catch (JsonErrorException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Context getContext() {
        // Returns the same static context as getAppContext, so it is null until onCreate has run.
        return getAppContext();
    }

    public static Context getAppContext() {
        return context;
    }

    private void initTbsX5() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean loaded) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                Logger.i("-----QbSdk onViewInitFinished is " + loaded);
            }

            @Override
            public void onCoreInitFinished() {
                Logger.i("-----QbSdk onCoreInitFinished");
            }
        };
        // x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    /**
     * 重新启动APP
     */
    public static void reInitApp() {
        Logger.d("APP已销毁，非正常启动，重新启动");
        Logger.d("APP已销毁，非正常启动，重新启动");
        Logger.d("APP已销毁，非正常启动，重新启动");
        Logger.d("APP已销毁，非正常启动，重新启动");
        Logger.d("APP已销毁，非正常启动，重新启动");
        // 回到启动页
        Intent intent = new Intent(getAppContext(), DMStartActivity.class);
        // NEW_TASK is required to start an activity from a non-activity context. CLEAR_TASK
        // removes the existing activities, so the start screen becomes the root of the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getAppContext().startActivity(intent);
    }
}
