/*
 * Shows one web page full screen. initViews reads the launch extras, hides or fills the title bar,
 * configures the view through the shared initWebView and then loads either an address or inline
 * HTML. The back key walks the page history unless back_action is 1, and onDestroy releases the
 * view. initWebView is static, so DMWebFragment applies the same settings and JavaScript bridges
 * to its own view.
 */
package com.fentaza.dmdemo.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.fentaza.dm.common.Logger;
import com.fentaza.dmdemo.BuildConfig;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.common.JsTojava;
import com.fentaza.dmdemo.ui.common.JsTojava2;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 通用网页界面. Extras: "webUrl", "mTitle", "back_action" (1 closes the screen on back instead of
 * going back in the page history), "needTitle" (false hides the title bar) and "isKuni" (the
 * "webUrl" extra holds the article's HTML itself, not an address).
 */
public class DMWebPageActivity extends DMBaseActivity {

    /**
     * Stays null when DMBaseActivity finishes the screen before calling initViews, which is why
     * onBackPressed and onDestroy check it before use.
     */
    WebView mWebView;
    String webUrl;
    String mTitle;
    int backAction;
    boolean needTitle;
    boolean isKuni;

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_web_page;
    }

    @Override
    public void initViews() {
        super.initViews();
        webUrl = getIntent().getStringExtra("webUrl");
        mTitle = getIntent().getStringExtra("mTitle");
        // The default 0 lets back step through the page history before the screen closes.
        backAction = getIntent().getIntExtra("back_action", 0);
        needTitle = getIntent().getBooleanExtra("needTitle", true);
        isKuni = getIntent().getBooleanExtra("isKuni", false);

        if (!needTitle) {
            findViewById(R.id.rl_title).setVisibility(View.GONE);
        }
        setAppTitle(mTitle);

        mWebView = findViewById(R.id.webview);
        initWebView(this, mWebView);
        Logger.i("url = " + webUrl);
        if (isKuni) {
            // With a null base address the HTML has no address of its own, so relative links or
            // images in the article have nothing to resolve against.
            mWebView.loadDataWithBaseURL(null, webUrl, "text/html", "utf-8", null);
        } else {
            mWebView.loadUrl(webUrl);
        }
    }

    @Override
    public void initData() {

    }

    /**
     * 设置网页标题, also called by the page through JsTojava.appSetTitle.
     */
    public void setAppTitle(String title) {
        setTitle(title);
    }

    @Override
    public void onBackPressed() {
        // Example: with backAction 1 the history check is skipped, so back closes the screen even
        // after the user has followed several links.
        if (backAction != 1 && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Web view setup shared by the web screens: the same settings and JavaScript bridges as the
     * symbol detail chart, but links open inside the view; other schemes (tel:, app links) go to
     * the system.
     */
    public static void initWebView(final DMBaseActivity activity, WebView webView) {
        // Remote inspection of page contents is turned on only in debug builds.
        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);// 开启 Plugin支持
        webSettings.setAllowFileAccess(false);
        webSettings.setLoadsImagesAutomatically(true); // 设置WebView是否支持加载图像资源
        webSettings.setDefaultTextEncodingName("utf-8");// 设置WebView的编码
        // 5.0以上混合内容采用兼容模式（允许图片等被动内容，不加载 HTTP 脚本）
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(2);
        }
        // The marker is appended with no separator, so a page must look for it as a substring of
        // the user agent.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "ixmiddleAPP");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matches both http and https; returning false lets the view load the address
                // itself.
                if (url.startsWith("http")) {
                    return false;
                }
                try {
                    // An address with no app to handle it makes startActivity throw; the exception
                    // is only logged, and true is still returned so the view never tries to load
                    // that scheme itself.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        // 网页调用原生的两个桥: "JsHook" 与 "android"
        webView.addJavascriptInterface(new JsTojava(activity, webView), "JsHook");
        // Every call creates new bridge objects bound to the given activity and view, so a
        // fragment's bridges act on its host activity.
        webView.addJavascriptInterface(new JsTojava2(activity, webView), "android");

        // Cookies set by other hosts inside this view are kept, so embedded content from those
        // hosts can keep its sessions.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
    }
}
