/*
 * Web page inside a fragment. initViews applies DMWebPageActivity.initWebView with the host
 * activity, so this view gets the same settings and bridges, and initData loads the address from
 * the arguments. onDestroyView destroys the view and nulls the field, which DMHomeFragment checks
 * before it reloads.
 */
package com.fentaza.dmdemo.ui.fragment;

import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.activity.DMWebPageActivity;
import com.fentaza.dmdemo.ui.base.DMBaseFragment;
import com.tencent.smtt.sdk.WebView;

/**
 * 网页Fragment: shows the address given in the "webUrl" argument.
 */
public class DMWebFragment extends DMBaseFragment {

    WebView mWebView;
    String webUrl;

    @Override
    public int getResourceID() {
        return R.layout.fragment_dm_web;
    }

    @Override
    public void initViews() {
        mWebView = contentView.findViewById(R.id.webview);
        DMWebPageActivity.initWebView(activity, mWebView);
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            webUrl = getArguments().getString("webUrl");
        }
        mWebView.loadUrl(webUrl);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mWebView.destroy();
        mWebView = null;
    }
}
