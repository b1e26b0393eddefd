/*
 * Runs the login flow. An HTTP call fetches account properties, which are saved to preferences and
 * to static config, and then the quote websocket is reopened. A socket login is sent once the
 * socket reports it is ready. A timeout posted at login start reports "Login_Fail" unless
 * removeCallBack cancels it first, and the failure paths cancel it and reset DMManager flags. The
 * cached AccountProperties also serve later lookups: page URLs, registration options, the "Mine"
 * menu and the account currency. All of this state sits on one lazily created instance, and most
 * lookups need a login to have filled accountProperties.
 */
package com.fentaza.dm.manager;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.fentaza.dm.R;
import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.common.Logger;
import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.exception.JsonErrorException;
import com.fentaza.dm.utils.JsonUtils;
import com.fentaza.dm.http.bean.AccountProperties;
import com.fentaza.dm.http.bean.AgentInfo;
import com.fentaza.dm.http.bean.ToKenCompanyInfoVo;
import com.fentaza.dm.http.bean.UiComponent;
import com.fentaza.dm.http.bean.UiModules;
import com.fentaza.dm.http.bean.UiPageList;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dm.websocket.QuoteClient;
import com.fentaza.dm.websocket.bean.req.LoginReq;
import com.fentaza.dm.websocket.callback.WSInitCallback;
import com.fentaza.dm.websocket.response.WSRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DMLoginManager {
    /**
     * Sixty seconds, in milliseconds.
     */
    public static final long TIME_OUT = 60 * 1000;
    private static DMLoginManager mInstance;
    /**
     * Compared ignoring case against "real", "demo" and "visitor" in several places. Any other
     * value falls through to the guest branch in sendLogin and matches no branch in
     * getMineDataList.
     */
    public String accountType = ""; //real,demo,visitor
    public String loginName = "";
    public String actionAfterLogin = "";
    /**
     * Set in setUserInfo: it holds realAccountNo for real accounts and demoAccountNo for any other
     * type.
     */
    public String accountNo = "";
    public String realAccountNo = "";
    public String demoAccountNo = "";
    public AccountProperties accountProperties;
    public String prefix = "";
    /**
     * Set asynchronously by findIsAgent, and it keeps its previous value until a reply arrives or
     * when no agent lookup is made. isA reads it to decide whether the borrow page is shown.
     */
    public boolean isAgent = false;
    private Context mContext;
    /**
     * Created with no arguments, so it is bound to the Looper of the thread that first builds this
     * instance. The login timeout runs on that thread.
     */
    private Handler timeoutHandler = new Handler();
    private ArrayList<Long> savedIds;

    /**
     * Synchronized lazy creation, so concurrent first calls still share one instance.
     */
    public static synchronized DMLoginManager getInstance() {
        if (mInstance == null) {
            mInstance = new DMLoginManager();
        }
        return mInstance;
    }

    /**
     * Clears every pending callback and message on the handler, which is how the login timeout is
     * cancelled.
     */
    public void removeCallBack() {
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    /**
     * True only for the "visitor" type, in any case.
     */
    public boolean hasGuest() {
        if (accountType.equalsIgnoreCase("visitor")) {
            return true;
        }
        return false;
    }

    /**
     * An empty accNo is only logged as a guest login; the rest of the flow runs the same way. The
     * stored token is cleared before the request is made. The HTTP call and the timeout both start
     * here, and whichever path reports first decides what the UI sees.
     */
    public void login(final Context context, final String prefix, final String accNo, final String passwdHex, final String accountType) {
        SpUtils.getInstance().setToken("");
        if (TextUtils.isEmpty(accNo)) {
            Logger.i("游客登录！");
            Logger.i("游客登录！");
            Logger.i("游客登录！");
            Logger.i("游客登录！");
        } else {
            Logger.i("账户登录！");
            Logger.i("账户登录！");
            Logger.i("账户登录！");
            Logger.i("账户登录！");
        }
        mContext = context;
        loginName = accNo;
        // The properties request receives the name, password, account type and prefix passed to
        // login, not the stored fields.
        DMHttpService.getAccountProperties(loginName, passwdHex, accountType, prefix, new HttpCallBack<AccountProperties>() {
            @Override
            public void onSuccess(AccountProperties accountProperties) {
                // A null body counts as a failure and is reported as "http data error".
                if (accountProperties != null) {
                    Logger.e(accountProperties.getToKenCompanyInfoVo().toString());
                    SpUtils.getInstance().setLoginName(loginName);
                    // The name, password and type are saved to preferences before anything else.
                    // sendLogin later reads the password back through getCurPasswd, so it must be
                    // stored before the socket is initialised.
                    SpUtils.getInstance().setLoginList(loginName, passwdHex, SpUtils.getInstance().getLoginList());
                    SpUtils.getInstance().setLoginType(loginName, accountType);
                    SpUtils.getInstance().setLoginPassword(loginName, passwdHex);
                    SpUtils.getInstance().setListPassword(loginName, passwdHex);
                    SpUtils.getInstance().setCurPasswd(passwdHex);
                    // Order matters here: setConfig fills PLATFORM and COMPANY_ID, which sendLogin
                    // sends, and setUserInfo sets accountProperties, which findIsAgent reads
                    // through findOtherConfigJ.
                    setConfig(accountProperties.getTransBaseConfigVo());
                    setUserInfo(accountProperties);
                    findIsAgent();
                    // The current socket is closed before a new one is initialised, and sendLogin
                    // runs only from initSuccess, so the socket login always goes over the new
                    // connection.
                    QuoteClient.getInstance().closeWs();

                    QuoteClient.getInstance().init(mContext, new WSInitCallback() {
                        @Override
                        public void initSuccess() {
                            sendLogin();
                        }

                        @Override
                        public void initFailure(String errorMsg) {
                            // A socket init failure cancels the timeout, resets the flags and
                            // reports "socket init error".
                            removeCallBack();
                            DMManager.getInstance().resetAllFlag();
                            RxBus.getInstance().post("Login_Fail", "socket init error");
                        }
                    });
                    // Guests take their color setting from local preferences and broadcast
                    // "color_changed". Other accounts fetch their configuration from the server
                    // instead.
                    if (hasGuest()) {
                        DMConfig.COLOR_STATUS = SpUtils.getInstance().getColorType();
                        RxBus.getInstance().post("color_changed", "color changed");
                    } else {
                        DMHttpService.getConfigInfo();
                    }
                } else {
                    DMManager.getInstance().resetAllFlag();
                    RxBus.getInstance().post("Login_Fail", "http data error");
                }
            }

            @Override
            public void onFailure(String errCode, String errorMsg) {
                // A 401 also clears the stored token. Every failure resets the flags and cancels
                // the timeout before reporting the error message.
                if ("401".equalsIgnoreCase(errCode)) {
                    SpUtils.getInstance().setToken("");
                }
                DMManager.getInstance().resetAllFlag();
                removeCallBack();
                RxBus.getInstance().post("Login_Fail", errorMsg);
            }
        });
        // The timeout is posted on every call. Only removeCallBack cancels it; when it fires, it
        // reports failure using the timeout text from mContext.
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DMManager.getInstance().resetAllFlag();
                removeCallBack();
                RxBus.getInstance().post("Login_Fail", mContext.getString(R.string.login_time_out));
            }
        }, TIME_OUT);
    }

    // 查询全民账户或是经纪人账户
    private void findIsAgent() {
        // The agent service is queried only when otherConfigJ contains an "agent" key. Otherwise
        // isAgent keeps its current value.
        Map<String, Object> findOtherConfigJMap = findOtherConfigJ();
        if (findOtherConfigJMap != null && findOtherConfigJMap.containsKey("agent")) {
            DMHttpService.findAgent(new HttpCallBack<AgentInfo>() {
                @Override
                public void onSuccess(AgentInfo agentInfo) {
                    if (agentInfo != null) {
                        // Any non-null reply marks the account as an agent, while a null reply or
                        // a failure clears the flag.
                        isAgent = true;
                    } else {
                        isAgent = false;
                    }
                }

                @Override
                public void onFailure(String errCode, String errorMsg) {
                    isAgent = false;
                }
            });
        }
    }

    /**
     * Turns the untyped "otherConfigJ" entry of transBaseConfigVo into a map by serialising it to
     * JSON and parsing it back as Map<String, Object>. If parsing throws, the empty HashMap made
     * first is returned. It reads accountProperties directly, so it needs a completed login.
     */
    public Map<String, Object> findOtherConfigJ() {
        Object otherConfigJString = accountProperties.getTransBaseConfigVo().get("otherConfigJ");
        Map<String, Object> otherConfigJ = new HashMap<>();
        Type empMapType = new TypeToken<Map<String, Object>>() {
        }.getType();
        String jsonStr = JsonUtils.toJson(otherConfigJString);
        try {
            otherConfigJ = JsonUtils.fromJson(jsonStr, empMapType);
        } catch (JsonErrorException e) {
            e.printStackTrace();
        }

        return otherConfigJ;
    }

    /**
     * companyId must be a String that holds an integer, because it is cast and then parsed. A null
     * config shows a toast and leaves the static values unchanged.
     */
    private void setConfig(HashMap<String, Object> transBaseConfigVo) {
        if (transBaseConfigVo != null) {
            DMConfig.COMPANY_ID = Integer.parseInt((String) transBaseConfigVo.get("companyId"));
            DMConfig.PLATFORM = (String) transBaseConfigVo.get("platform");
        } else {
            ToastUtils.showShort(mContext.getString(R.string.getCompanyInfoFail));
        }
    }

    /**
     * A non-empty mobile phone number replaces loginName. The account type chooses accountNo:
     * "real" uses the real number, and demo and visitor use the demo number.
     */
    private void setUserInfo(AccountProperties accInfo) {
        SpUtils.getInstance().setClintIp(accInfo.getClientIp());
        accountProperties = accInfo;
        accountType = accInfo.getToKenCompanyInfoVo().getAccountType();
        if (!TextUtils.isEmpty(accInfo.getToKenCompanyInfoVo().getMobilePhone())) {
            loginName = accInfo.getToKenCompanyInfoVo().getMobilePhone();
        }
        realAccountNo = accInfo.getToKenCompanyInfoVo().getAccountNo();
        demoAccountNo = accInfo.getToKenCompanyInfoVo().getAccountDemoNo();
        if (accountType.equalsIgnoreCase("real")) {
            accountNo = realAccountNo;
        } else {
            accountNo = demoAccountNo;
        }
        // The code ids are cast to double, so the map values must be Doubles. For example, 12.0
        // becomes 12L.
        DMConfig.USD_HKD_CODE = Double.valueOf((double) accInfo.getTransBaseConfigVo().get("usdhkdCodeid")).longValue();
        DMConfig.USD_CNY_CODE = Double.valueOf((double) accInfo.getTransBaseConfigVo().get("usdcnyCodeid")).longValue();
    }

    /**
     * Resets the flags, then builds the socket login request from the fields that setUserInfo
     * filled. Real and demo send the same request except that user_type is 0 for real and 1 for
     * demo. Any other type logs in as "Guest" with an empty password and user_type 1.
     */
    public void sendLogin() {
        DMManager.getInstance().resetAllFlag();
        WSRequest<LoginReq> req = new WSRequest<>();
        req.setTrace("android_andy_" + System.currentTimeMillis());
        req.setDevice("android");
        req.setMsg_code("login");
        req.setPlatform(DMConfig.PLATFORM);
        req.setVersion_code(1);
        LoginReq loginReq = new LoginReq();
        loginReq.setCompany_id(DMConfig.COMPANY_ID);
        String passwdHex = SpUtils.getInstance().getCurPasswd();
        if (accountType.equalsIgnoreCase("real")) {
            Logger.i("socket--real--登录！");
            loginReq.setLogin_name(accountNo);
            loginReq.setPassword(passwdHex);
            // Only the length decides the flag. A stored value of exactly 32 characters is sent
            // with rawPassword false, and any other length, such as an 8-character password, is
            // sent with rawPassword true.
            if (passwdHex.length() == 32) {
                loginReq.setRawPassword(false);
            } else {
                loginReq.setRawPassword(true);
            }
            loginReq.setUser_type(0);
        } else if (accountType.equalsIgnoreCase("demo")) {
            Logger.i("socket--demo--登录！");
            loginReq.setLogin_name(accountNo);
            loginReq.setPassword(passwdHex);
            if (passwdHex.length() == 32) {
                loginReq.setRawPassword(false);
            } else {
                loginReq.setRawPassword(true);
            }
            loginReq.setUser_type(1);
        } else {
            Logger.i("socket--游客--登录！");
            loginReq.setLogin_name("Guest");
            loginReq.setPassword("");
            loginReq.setRawPassword(false);
            loginReq.setUser_type(1);
        }
        loginReq.setAppKey(DMConfig.HTTP_APPKEY);
        loginReq.setClientIp(SpUtils.getInstance().getClintIp());
        req.setContent(loginReq);
        QuoteClient.getInstance().sendData(req);
    }

    /**
     * Returns the url of the first page whose code equals id, ignoring case. Returns "" when
     * nothing matches or properties are not loaded.
     */
    public String getWebUrl(String id) {
        if (accountProperties != null && accountProperties.getUiPageList() != null) {
            for (int i = 0; i < accountProperties.getUiPageList().size(); i++) {
                UiPageList uiModules = accountProperties.getUiPageList().get(i);
                if (uiModules.getCode().equalsIgnoreCase(id)) {
                    return uiModules.getUrl();
                }
            }
        }
        return "";
    }

    /**
     * Same search as getWebUrl, fixed to the "Home" page code.
     */
    public String getCsUrl() {
        if (accountProperties != null && accountProperties.getUiPageList() != null) {
            for (int i = 0; i < accountProperties.getUiPageList().size(); i++) {
                UiPageList uiModules = accountProperties.getUiPageList().get(i);
                if (uiModules.getCode().equalsIgnoreCase("Home")) {
                    return uiModules.getUrl();
                }
            }
        }
        return "";
    }

    //是否支持邮箱注册
    public boolean allowEmail() {
        // Email registration is allowed when a "RegisterByEmail" page exists and has at least one
        // module. The page list is not checked for null here.
        if (accountProperties == null) {
            return false;
        }
        for (UiPageList uiPageList : accountProperties.getUiPageList()) {
            if ("RegisterByEmail".equalsIgnoreCase(uiPageList.getCode())) {
                if (uiPageList.getUiModules() != null && uiPageList.getUiModules().size() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    //是否支持手机注册
    public boolean allowPhone() {
        // Phone registration is allowed only when some module of an "openRealAccount" page holds a
        // component named "mobilePhone", ignoring case.
        if (accountProperties == null) {
            return false;
        }
        for (UiPageList uiPageList : accountProperties.getUiPageList()) {
            if ("openRealAccount".equalsIgnoreCase(uiPageList.getCode())) {
                if (uiPageList.getUiModules() != null && uiPageList.getUiModules().size() > 0) {
                    for (UiModules uiModules : uiPageList.getUiModules()) {
                        if (uiModules.getUiComponent() != null && uiModules.getUiComponent().size() > 0) {
                            for (UiComponent uiComponent : uiModules.getUiComponent()) {
                                if ("mobilePhone".equalsIgnoreCase(uiComponent.getName())) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds the "Mine" menu from the cached page list and returns an empty list before login.
     * Components pass only if they clear the title, url and isA filters and their accountStatus
     * holds the letter for the current type: N or A for real, D for demo, G for visitor. For
     * example, a demo user with status "ND" sees the item, and a real user sees it too.
     */
    public List<UiComponent> getMineDataList() {
        List<UiComponent> uiComponentList = new ArrayList<>();
        if (accountProperties == null) {
            return uiComponentList;
        }
        try {
            for (UiPageList uiPageList : accountProperties.getUiPageList()) {
                if (uiPageList.getCode().equalsIgnoreCase("Mine")) {
                    if (uiPageList.getUiModules() != null) {
                        for (UiModules uiModules : uiPageList.getUiModules()) {
                            if (uiModules.getUiComponent() != null) {
                                for (UiComponent uiComponent : uiModules.getUiComponent()) {
                                    // isA hides the borrow page for accounts that are not agents.
                                    if (!uiComponent.getTitle().equalsIgnoreCase("APP下载")
                                            && !uiComponent.getUrl().contains("/watch/record")
                                            && isA(uiComponent.getUrl())) {
                                        if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("real")) {
                                            if (uiComponent.getAccountStatus().contains("N") || uiComponent.getAccountStatus().contains("A")) {
                                                uiComponentList.add(uiComponent);
                                            }
                                        } else if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("demo")) {
                                            if (uiComponent.getAccountStatus().contains("D")) {
                                                uiComponentList.add(uiComponent);
                                            }
                                        } else if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("visitor")) {
                                            if (uiComponent.getAccountStatus().contains("G")) {
                                                uiComponentList.add(uiComponent);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception in the scan keeps the items collected so far. The reset-password entry is
        // then removed last.
        return maskDataFromUrl(uiComponentList, "/mine/resetpwd");
    }

    /**
     * Returns a new list without the components whose url contains the given fragment, and leaves
     * the input list untouched.
     */
    private List<UiComponent> maskDataFromUrl(List<UiComponent> uiComponentList, String url) {
        List<UiComponent> retList = new ArrayList<>();
        for (UiComponent uiComponent : uiComponentList) {
            if (!uiComponent.getUrl().contains(url)) {
                retList.add(uiComponent);
            }
        }
        return retList;
    }

    /**
     * Only urls containing "/borrow.html" depend on isAgent, and every other url passes.
     */
    public boolean isA(String url) {
        if (url.contains("/borrow.html")) {
            return isAgent;
        } else {
            return true;
        }
    }

    // 获得账号币种，非真实账号为USD
    public String getAccountCurrency() {
        // Non-real accounts always give "USD". A real account gives whatever currency its company
        // info holds.
        String currency = "USD";
        if (accountProperties != null && accountProperties.getToKenCompanyInfoVo() != null) {
            ToKenCompanyInfoVo toKenCompanyInfoVo = accountProperties.getToKenCompanyInfoVo();
            if ("real".equalsIgnoreCase(toKenCompanyInfoVo.getAccountType())) {
                currency = toKenCompanyInfoVo.getCurrency();
            }
        }
        return currency;
    }

    // 获得货币符号
    public String getAccountSign() {
        // Only "CNY", in any case, gives ￥, and every other currency gives $.
        String sign = "$";
        if ("CNY".equalsIgnoreCase(getAccountCurrency())) {
            sign = "￥";
        }
        return sign;
    }

    // 获得货币简写
    public String getAccountSimplify() {
        // Same rule as getAccountSign, but it returns the currency name.
        String sign = "美元";
        if ("CNY".equalsIgnoreCase(getAccountCurrency())) {
            sign = "人民币";
        }
        return sign;
    }

    /**
     * Unlike the other lookups, this one compares the code case-sensitively with "country". It
     * returns null when no such page exists.
     */
    public UiPageList getCountryList() {
        AccountProperties accountProperties = DMLoginManager.getInstance().accountProperties;
        for (UiPageList uiPageList : accountProperties.getUiPageList()) {
            if (uiPageList.getCode().equals("country")) {
                return uiPageList;
            }
        }
        return null;
    }
}
