/*
 * A second JavaScript bridge whose single call closes the host page, but only when that host is a
 * DMWebPageActivity. It does the same as appClose in JsTojava, under the name closeAction.
 */
package com.fentaza.dmdemo.ui.common;

import android.webkit.JavascriptInterface;

import com.fentaza.dmdemo.ui.activity.DMWebPageActivity;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.tencent.smtt.sdk.WebView;

public class JsTojava2 {

    WebView mWebview;
    DMBaseActivity activity;

    public JsTojava2(DMBaseActivity activity, WebView mWebview) {
        this.activity = activity;
        this.mWebview = mWebview;
    }

    /**
     * 关闭当前网页页面
     */
    @JavascriptInterface
    public void closeAction() {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Any other host ignores the call.
                if (activity instanceof DMWebPageActivity) {

                    activity.finish();
                }

            }
        });

    }
}
