/*
 * Adds only reload; setup, loading and teardown of the web view all come from DMWebFragment.
 */
package com.fentaza.dmdemo.ui.fragment;

/**
 * 首页: a web page whose address (with the current token) comes in the "webUrl" argument.
 */
public class DMHomeFragment extends DMWebFragment {

    /**
     * Loads a new address, e.g. after the account changed; before the view exists only the address
     * is kept.
     */
    public void reload(String url) {
        webUrl = url;
        // mWebView is null before initViews and after onDestroyView; in those windows only the
        // stored address changes.
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }
}
