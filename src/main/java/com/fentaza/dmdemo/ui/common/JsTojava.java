/*
 * Bridges JavaScript running in a Tencent X5 WebView to the hosting activity: each
 * @JavascriptInterface method is a call the page can make by name. Bridge calls can arrive off the
 * main thread, so nearly every method wraps its work in activity.runOnUiThread before touching
 * views, starting activities or finishing. Navigation calls either switch a tab in place when the
 * host is DMMainActivity or set a ResultCode and finish, leaving the jump to whichever activity
 * started this one. Two methods return JSON strings built from the DMLoginManager and DMManager
 * singletons, and the account one is gated by isAppPage, which checks the page origin against the
 * configured app URLs.
 */
package com.fentaza.dmdemo.ui.common;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.utils.JsonUtils;
import com.fentaza.dm.http.bean.AccountProperties;
import com.fentaza.dm.http.bean.UiPageList;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.GroupSymbolSimple;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.activity.DMMainActivity;
import com.fentaza.dmdemo.ui.activity.DMWebPageActivity;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.fragment.DMPositionFragment;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.FutureTask;

public class JsTojava {

    /**
     * WebView this bridge is registered on; appGoBack and isAppPage read its history and current
     * URL, and both do so only on the UI thread.
     */
    WebView mWebview;
    /**
     * Host activity used for threading, starting activities, setting results and finishing;
     * several methods change behaviour by checking whether it is a DMMainActivity or a
     * DMWebPageActivity.
     */
    DMBaseActivity activity;

    public JsTojava(DMBaseActivity activity, WebView mWebview) {
        this.activity = activity;
        this.mWebview = mWebview;
    }

    /**
     * 打开浏览器
     * @param url
     */
    @JavascriptInterface
    public void appOpenBrower(final String url) {

        ToastUtils.showDebug("JsToJava->appOpenBrower url=" + url);

        // Starting an activity must happen on the main thread, so the implicit VIEW intent is
        // built and sent inside the posted Runnable.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // NEW_TASK lets the external browser open in its own task rather than on top of
                // this activity's stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            }
        });

    }

    /**
     * 打开webview
     * @param url
     * @param title
     */
    @JavascriptInterface
    public void appOpenNewpage(final String url, final String title) {

        ToastUtils.showDebug("JsToJava->appOpenNewpage url=" + url + " title=" + title);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // A page that omits the title argument can pass the literal string "undefined";
                // that value, in any letter case, is replaced with an empty title so it is never
                // shown.
                if ("undefined".equalsIgnoreCase(title)) {
                    LinkUtils.linkToWebPageActivity(activity, url, "");
                } else {
                    LinkUtils.linkToWebPageActivity(activity, url, title);
                }

            }
        });

    }

    /**
     * 打开新webview
     * @param url
     */
    @JavascriptInterface
    public void appOpenNewpage(final String url) {

        ToastUtils.showDebug("JsToJava->appOpenNewpage url=" + url);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LinkUtils.linkToWebPageActivity(activity, url, "");

            }
        });

    }

    /**
     * 设置标题
     * @param title
     */
    @JavascriptInterface
    public void appSetTitle(final String title) {

        ToastUtils.showDebug("JsToJava->appSetTitle title=" + title);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Only the web page activity has a title bar this call can change; in any other
                // host the call is silently ignored.
                if (activity instanceof DMWebPageActivity) {
                    // 实现web的页面的设置标题
                    ((DMWebPageActivity)activity).setAppTitle(title);
                }

            }
        });

    }

    /**
     * 跳转到首页
     */
    @JavascriptInterface
    public void appGoHome() {

        ToastUtils.showDebug("JsToJava->appGoHome");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The result code is consumed after finish by the activity that launched this one,
                // which performs the actual move to home.
                activity.setResult(ResultCode.GO_HOME);
                activity.finish();

            }
        });

    }

    /**
     * 跳转到行情
     */
    @JavascriptInterface
    public void appGoQuote() {

        ToastUtils.showDebug("JsToJava->appGoQuote");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Inside the main activity the quote tab is selected directly; anywhere else the
                // activity closes and reports GO_QUOTE upward.
                if (activity instanceof DMMainActivity) {
                    ((DMMainActivity) activity).setTab(DMMainActivity.TAB_QUOTE);
                } else {

                    activity.setResult(ResultCode.GO_QUOTE);
                    activity.finish();

                }

            }
        });

    }

    /**
     * 跳转到图表
     */
    @JavascriptInterface
    public void appGoChart(final String symbolId) {

        ToastUtils.showDebug("JsToJava->appGoChart symbolId=" + symbolId);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {

                    // Long.valueOf throws NumberFormatException for null or non-numeric text such
                    // as "abc"; the catch below turns that, and any failure while linking, into a
                    // symbol_error toast.
                    long symbolIdLong = Long.valueOf(symbolId);

                    LinkUtils.linkToSymbolDetailActivity(activity, symbolIdLong);


                } catch (Exception ex) {
                    ex.printStackTrace();
                    ToastUtils.showShort(activity.getString(R.string.symbol_error));
                }

            }
        });

    }

    /**
     * 打开新订单
     *
     * @param symbolId
     */
    @JavascriptInterface
    public void appGoNewOrder(final String symbolId) {

        ToastUtils.showDebug("JsToJava->appGoNewOrder symbolId=" + symbolId);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {

                    long symbolIdLong = Long.valueOf(symbolId);

                    // With no operation type given, the order screen is opened with the fixed
                    // value 1.
                    LinkUtils.linkToOrderActivity(activity, symbolIdLong, 1);

                } catch (Exception ex) {
                    ex.printStackTrace();
                    ToastUtils.showShort(activity.getString(R.string.symbol_error));
                }

            }
        });

    }

    /**
     * 打开新订单
     *
     * @param symbolId
     * @param operationType
     */
    @JavascriptInterface
    public void appGoNewOrder(final String symbolId, final String operationType) {

        ToastUtils.showDebug("JsToJava->appGoNewOrder symbolId=" + symbolId + " direction=" + operationType);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {

                    long symbolIdLong = Long.valueOf(symbolId);

                    // Both numbers must parse; if either fails, for example operationType "buy",
                    // no screen opens and the same symbol_error toast is shown.
                    int operationTypeInt = Integer.valueOf(operationType);

                    LinkUtils.linkToOrderActivity(activity, symbolIdLong, operationTypeInt);

                } catch (Exception ex) {
                    ex.printStackTrace();
                    ToastUtils.showShort(activity.getString(R.string.symbol_error));
                }

            }
        });

    }

    /**
     * 打开登陆页
     */
    @JavascriptInterface
    public void appGoLogin() {

        ToastUtils.showDebug("JsToJava->appGoLogin");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LinkUtils.linkToLoginActivity(activity);

            }
        });

    }

    /**
     * 打开注册页面
     */
    @JavascriptInterface
    public void appGoRegister() {

        ToastUtils.showDebug("JsToJava->appGoRegister");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LinkUtils.linkToOpenAccountActivity(activity);
            }
        });

    }

    /**
     * 打开注册页面并传递手机号
     */
    @JavascriptInterface
    public void appGoRegister(final String mobile) {

        ToastUtils.showDebug("JsToJava->appGoRegister");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Same as the no-argument version but hands the page-supplied mobile number to the
                // account-opening screen.
                LinkUtils.linkToOpenAccountActivity(activity, mobile);
            }
        });

    }

    /**
     * 打开聊天页
     */
    @JavascriptInterface
    public void appGoCS() {

        ToastUtils.showDebug("JsToJava->appGoCS");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LinkUtils.linkToCsActivity(activity);

            }
        });

    }

    /**
     * 跳转提现页面
     */
    @JavascriptInterface
    public void appGoWithdrawal() {

        ToastUtils.showDebug("JsToJava->appGoWithdrawal");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LinkUtils.linkToWithdraw(activity);

            }
        });

    }

    /**
     * 跳转充值页面
     */
    @JavascriptInterface
    public void appGoDeposit() {

        ToastUtils.showDebug("JsToJava->appGoDeposit");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LinkUtils.linkToDeposit(activity);

            }
        });

    }

    /**
     * 跳转到资产
     */
    @JavascriptInterface
    public void appGoAssets() {

        ToastUtils.showDebug("JsToJava->appGoAssets");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // A guest session has no assets to show, so the login screen is opened instead.
                if (DMLoginManager.getInstance().hasGuest()) {

                    LinkUtils.linkToLoginActivity(activity);

                } else {

                    LinkUtils.linkToAssetsActivity(activity);
                }

            }
        });

    }

    /**
     * 跳转到持仓列表
     */
    @JavascriptInterface
    public void appGoPositionList() {

        ToastUtils.showDebug("JsToJava->appGoPositionList");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The position, pending and deal list calls share one pattern: in the main
                // activity switch to the trade tab, then select the sub-tab on positionFragment;
                // otherwise finish with the matching ResultCode.
                if (activity instanceof DMMainActivity) {

                    ((DMMainActivity) activity).setTab(DMMainActivity.TAB_TRADE);
                    ((DMMainActivity) activity).positionFragment.updateTab(DMPositionFragment.TAB_POSITION);

                } else {

                    activity.setResult(ResultCode.GO_POSITION_LIST);
                    activity.finish();
                }

            }
        });

    }

    /**
     * 跳转到委托列表
     */
    @JavascriptInterface
    public void appGoOrderList() {

        ToastUtils.showDebug("JsToJava->appGoOrderList");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (activity instanceof DMMainActivity) {

                    ((DMMainActivity) activity).setTab(DMMainActivity.TAB_TRADE);
                    ((DMMainActivity) activity).positionFragment.updateTab(DMPositionFragment.TAB_PENDING);

                } else {

                    activity.setResult(ResultCode.GO_ORDER_LIST);
                    activity.finish();
                }

            }
        });

    }

    /**
     * 跳转到成交列表
     */
    @JavascriptInterface
    public void appGoDealList() {

        ToastUtils.showDebug("JsToJava->appGoDealList");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (activity instanceof DMMainActivity) {

                    ((DMMainActivity) activity).setTab(DMMainActivity.TAB_TRADE);
                    ((DMMainActivity) activity).positionFragment.updateTab(DMPositionFragment.TAB_DEAL);

                } else {

                    activity.setResult(ResultCode.GO_DEAL_LIST);
                    activity.finish();
                }

            }
        });

    }

    /**
     * 跳转到我的
     */
    @JavascriptInterface
    public void appGoMine() {

        ToastUtils.showDebug("JsToJava->appGoMine");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (activity instanceof DMMainActivity) {

                    ((DMMainActivity) activity).setTab(DMMainActivity.TAB_MINE);

                } else {

                    activity.setResult(ResultCode.GO_MINE);
                    activity.finish();
                }

            }
        });

    }

    /**
     * 网页返回
     */
    @JavascriptInterface
    public void appGoBack() {

        ToastUtils.showDebug("JsToJava->appGoBack");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Going back is a no-op when the WebView has no earlier history entry, so the page
                // cannot close the activity this way.
                if (mWebview.canGoBack()) {

                    mWebview.goBack();
                }

            }
        });

    }

    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    public void appClose() {

        ToastUtils.showDebug("JsToJava->appClose");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Closing is limited to the web page activity; called from a page hosted in any
                // other activity, nothing happens.
                if (activity instanceof DMWebPageActivity) {

                    activity.finish();
                }

            }
        });

    }

    /**
     * 接口登录
     */
    @JavascriptInterface
    public void appAccountLogin(final String prefix, final String phone, final String passwd, final String go) {

        ToastUtils.showDebug("JsToJava->appAccountLogin prefix=" + prefix + " phone" + phone + " go" + go);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The "login" event is posted before the login request starts, so subscribers see
                // it ahead of any login result.
                RxBus.getInstance().post("login", "login");

                // The prefix is stored first and then read back from SpUtils, so the login call
                // uses the persisted value.
                SpUtils.getInstance().setPrefix(prefix);

                // A null go leaves any earlier actionAfterLogin in place instead of clearing it.
                if (go != null) {
                    DMLoginManager.getInstance().actionAfterLogin = go;
                }

                // The password is passed straight to the login manager and, unlike the other
                // arguments, is left out of the debug message above.
                DMLoginManager.getInstance().login(activity, SpUtils.getInstance().getPrefix(), phone, passwd, "real");


            }
        });

    }

    /**
     * 账户信息，包含token、公司信息、交易基础配置和国家列表；只给本应用域名(接口地址和h5业务域名)下的页面
     *
     */
    @JavascriptInterface
    public String appAccountInfo() {
        ToastUtils.showDebug("JsToJava->appAccountInfo");

        // Starts empty so that, when nobody is logged in or the page is not on an app domain, the
        // JSON of a blank AccountProperties is returned instead of null.
        AccountProperties accountProperties = new AccountProperties();

        AccountProperties loginProperties = DMLoginManager.getInstance().accountProperties;

        if (loginProperties != null && isAppPage()) {
            accountProperties.setToKenCompanyInfoVo(loginProperties.getToKenCompanyInfoVo());
            // The token comes from SpUtils, not from the cached login properties, so the page gets
            // the value currently stored.
            accountProperties.setAuthorization(SpUtils.getInstance().getToken());
            accountProperties.setTransBaseConfigVo(loginProperties.getTransBaseConfigVo());

            //把国家信息放在accountProperties里一起返回
            if(DMLoginManager.getInstance().getCountryList() != null) {
                // The single country list is wrapped in a one-element list because the uiPageList
                // field holds a list.
                List<UiPageList> countryList = new ArrayList<>();
                countryList.add(DMLoginManager.getInstance().getCountryList());
                accountProperties.setUiPageList(countryList);
            }

        }

        return JsonUtils.toJson(accountProperties);

    }

    /**
     * 当前页面是否来自本应用的域名；WebView只能在主线程读取地址
     */
    private boolean isAppPage() {
        // getUrl must run on the main thread, so it is wrapped in a FutureTask posted there; get()
        // then blocks this thread until the task finishes, and runOnUiThread runs it immediately
        // if already on the main thread.
        FutureTask<String> url = new FutureTask<>(() -> mWebview.getUrl());
        activity.runOnUiThread(url);
        try {
            String origin = origin(url.get());
            // The page origin is compared with the origin of each configured URL, and the first
            // match returns true.
            for (String own : new String[]{DMConfig.HTTP_URL, DMConfig.WEB_URL, DMConfig.WEB_URL2, DMConfig.WEB_URL3}) {
                // A null origin, as for a page with no host, never matches; it and any exception
                // in the lookup lead to false.
                if (origin != null && origin.equals(origin(own))) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static String origin(String url) {
        Uri uri = Uri.parse(url == null ? "" : url);
        return uri.getHost() == null ? null : uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort();
    }

    /**
     * 当前品种列表
     *
     */
    @JavascriptInterface
    public String appGroupSymbolList() {

        ToastUtils.showDebug("JsToJava->appGroupSymbolList");

        // Reads the live symbol map on the calling bridge thread without posting to the UI thread,
        // and each entry is copied into a smaller object.
        Collection<GroupSymbol> values = DMManager.getInstance().groupSymbolList.values();

        ArrayList<GroupSymbolSimple> simpleArrayList = new ArrayList<>();
        for (GroupSymbol groupSymbol : values) {

            GroupSymbolSimple groupSymbolSimple = new GroupSymbolSimple();
            // Only four fields per symbol are exposed, under the short keys cn, sn, dt and id.
            groupSymbolSimple.setCn(groupSymbol.getSimplified());
            groupSymbolSimple.setSn(groupSymbol.getShort_name());
            groupSymbolSimple.setDt(groupSymbol.getDigits());
            groupSymbolSimple.setId(groupSymbol.getId());

            simpleArrayList.add(groupSymbolSimple);
        }

        return JsonUtils.toJson(simpleArrayList);
    }

    /**
     * 设置屏幕旋转设置
     */
    @JavascriptInterface
    public void appSetDeviceRotate() {
        ToastUtils.showDebug("JsToJava->appSetDeviceRotate");

        // Does not hop to the UI thread; it only posts the orientation-changed event with true,
        // and RxBus subscribers do the actual rotation change.
        RxBus.getInstance().post(UiEvent.EVENT_SCREEN_ORIENTAION_CHANGED, true);
    }


}
