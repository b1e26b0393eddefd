/*
 * Hosts the app's main screen: a five-tab bar over a home web page and the market, choose,
 * position and mine fragments, all added once into `frame_content` and switched by hiding and
 * showing them. `initViews` adds or reattaches the fragments, shows the default tab and starts
 * account data loading for real or demo accounts. It also registers the network receiver and the
 * lifecycle observer, and prepares a shaking envelope banner from the CMS config. `registerRxBus`
 * handles login, logout, forced logout, color, deal, unread-message and tab-switch events by
 * refreshing fragments, switching tabs or logging in again. The fields `hasTickOut` and
 * `visitorAction` carry state from one event handler to the next.
 */
package com.fentaza.dmdemo.ui.activity;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.fentaza.dm.base.AppActivities;
import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.common.Logger;
import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.exception.JsonErrorException;
import com.fentaza.dm.utils.JsonUtils;
import com.fentaza.dm.http.bean.CmsConfigBean;
import com.fentaza.dm.manager.DMAssetsManager;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.manager.DMPendingManager;
import com.fentaza.dm.manager.DMPositionManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dm.websocket.QuoteClient;
import com.fentaza.dm.websocket.bean.ForceLogoutResp;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.manager.DMMessageManager;
import com.fentaza.dmdemo.manager.MjManager;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.common.ResultCode;
import com.fentaza.dmdemo.ui.fragment.DMFoundFragment;
import com.fentaza.dmdemo.ui.fragment.DMHomeFragment;
import com.fentaza.dmdemo.ui.fragment.DMMarketFragment;
import com.fentaza.dmdemo.ui.fragment.DMMineFragment;
import com.fentaza.dmdemo.ui.fragment.DMPositionFragment;
import com.fentaza.dmdemo.ui.view.CustomDialog2;
import com.fentaza.dmdemo.ui.view.HomeAdDialog;
import com.fentaza.dmdemo.ui.view.msgnotificationview.MsgNotificationInfo;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.UmengUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own lifecycle observer, added by registerFragmentsListener, so that every ON_RESUME
 * refreshes unread-message info.
 */
public class DMMainActivity extends DMBaseActivity implements LifecycleEventObserver {

    @BindView(R.id.ll_tabs_bar)
    LinearLayout llTabBar;

    @BindView(R.id.ll_tabbar_home)
    LinearLayout llTabberHome;

    @BindView(R.id.ll_tabbar_choose)
    LinearLayout llTabberChoose;

    @BindView(R.id.ll_tabbar_quote)
    LinearLayout llTabberQuote;

    @BindView(R.id.ll_tabbar_trade)
    RelativeLayout llTabberTrade;

    @BindView(R.id.ll_tabbar_mine)
    LinearLayout llTabberMine;

    @BindView(R.id.tv_tabbar_home)
    TextView tvTabberHome;

    @BindView(R.id.tv_tabbar_choose)
    TextView tvTabberChoose;

    @BindView(R.id.tv_tabbar_quote)
    TextView tvTabberQuote;

    @BindView(R.id.tv_tabbar_trade)
    TextView tvTabberTrade;

    @BindView(R.id.tv_tabbar_mine)
    TextView tvTabberMine;

    @BindView(R.id.iv_tabbar_home)
    ImageView ivTabberHome;

    @BindView(R.id.iv_tabbar_choose)
    ImageView ivTabberChoose;

    @BindView(R.id.iv_tabbar_quote)
    ImageView ivTabberQuote;

    @BindView(R.id.iv_tabbar_trade)
    ImageView ivTabberTrade;

    @BindView(R.id.iv_tab_trade_bg)
    ImageView ivTabberTradeBg;

    @BindView(R.id.iv_tabbar_mine)
    ImageView ivTabberMine;

    /**
     * Holds the unread-message dot; the event_update_unread_icon handler toggles it between
     * VISIBLE and INVISIBLE.
     */
    @BindView(R.id.tv_unread_msg)
    ImageView tvUnreadMsgPoint;
    @BindView(R.id.iv_envelope)
    ImageView ivEnvelope;
    /**
     * Container for the envelope banner. showEnvelope sets it VISIBLE only when a config image
     * exists, and closeEnvelope sets it GONE.
     */
    @BindView(R.id.rl_envelope)
    RelativeLayout rlEnvelope;


    /**
     * Assigned by the add*Fragment methods, either as new instances or as the instances the
     * FragmentManager already holds under their tags; all are null until initViews runs.
     */
    public DMHomeFragment homeFragment;
    public DMMarketFragment marketFragment;
    public DMFoundFragment foundFragment;
    public DMMineFragment mineFragment;
    public DMPositionFragment positionFragment;
    private FragmentManager mFragmentManager;

    /**
     * Tab codes are plain ints, not positions. Passing TAB_NONE (4) to setTab matches no branch,
     * so all fragments are hidden, every tab is deselected and nothing is shown.
     */
    public static final int TAB_NONE = 4;
    public static final int TAB_HOME = 0;
    public static final int TAB_QUOTE = 1;
    public static final int TAB_TRADE = 2;
    public static final int TAB_CHOOSE = 5;
    public static final int TAB_MINE = 3;
    /**
     * Whether this instance registered its receiver: initReceiver registers only while this is
     * false and onDestroy unregisters and resets it.
     */
    public boolean hasRegister = false ;
    /**
     * Static, so this value is shared by every instance and outlives a recreated activity within
     * the same process.
     */
    public static boolean isGuestLogin = true;
    public static ArrayList<String> title = new ArrayList<>();
    public static ArrayList<String> img = new ArrayList<>();


    /**
     * Set by the forced-logout handler and cleared on a real or demo login; while true, the
     * UserLogoutRet handler returns early and starts no re-login.
     */
    boolean hasTickOut = false;//是否被踢出

    /**
     * Private and never reassigned, so initViews always opens on the home tab.
     */
    private int defaultTab = TAB_HOME;
    /**
     * Holds "switch", "tick_out" or "reconnect". A visitor Login_suc sends the user to the login
     * screen when this holds "tick_out".
     */
    private String visitorAction = "";
    public static boolean needInit = false;
    public static boolean isUpdatePassword = false;

    /**
     * Drives the envelope shake. Message 202 runs the animator once and reschedules itself 10 s
     * later, so the shake repeats for as long as the activity lives; onDestroy removes the
     * pending message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Each 202 message plays the animator once and queues the next one, which is why a
            // single send in initViews starts an endless 10 s cycle.
            if (msg.what == 202) {
                Logger.i("handleMessage");
                objectAnimator.start();
                mHandler.sendEmptyMessageDelayed(202,10000);
            }

        }
    };
    /**
     * Only hides the banner; the 202 messages keep arriving and the animator keeps running on the
     * hidden image.
     */
    @OnClick(R.id.iv_envelope_close)
    void closeEnvelope(){
        rlEnvelope.setVisibility(View.GONE);
    }

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_main;
    }

    @Override
    public void initViews() {
        super.initViews();
        // A URL left in preferences is opened once as a web page, with an empty title when none is
        // stored, and both values are then cleared so a later initViews does not reopen it.
        if(!SpUtils.getInstance().getUrl().equals("")){
            if(!SpUtils.getInstance().getTitle().equals("")){
                LinkUtils.linkToWebPageActivity(this, SpUtils.getInstance().getUrl(), SpUtils.getInstance().getTitle());
            }else {
                LinkUtils.linkToWebPageActivity(this, SpUtils.getInstance().getUrl(),"");
            }
            SpUtils.getInstance().setUrl("");
            SpUtils.getInstance().setTitle("");
        }

        // Falls back to the prefix "86" only when the stored prefix is empty.
        if(SpUtils.getInstance().getPrefix().equals("")){
            SpUtils.getInstance().setPrefix("86");
        }

        // The fragments must be added before hideFragments and setTab run, because both act on the
        // fragment fields; each add is its own transaction, committed ahead of the hide and show
        // transactions.
        mFragmentManager = getSupportFragmentManager();
        addAllFragment();
        hideFragments();
        setTab(defaultTab);
        // Message-notification setup is delayed by 5 s, and the runnable keeps a reference to this
        // activity until it runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DMMessageManager.getInstance().initMsgNotificaion(DMMainActivity.this);
            }
        },5000);
        // Only real or demo accounts load positions and assets and report the device identifier;
        // visitor accounts skip all three.
        if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("real")
                || DMLoginManager.getInstance().accountType.equalsIgnoreCase("demo")) {
            DMPositionManager.getInstance().getAccountPostions();
            DMAssetsManager.getInstance().updateAssets();

            saveOAID();
        }

        initReceiver();
        registerFragmentsListener();
        // Guest accounts see a gift icon and discount label on the trade tab instead of the trade
        // ones; updateAccountViews repeats this after every account change.
        if(DMLoginManager.getInstance().hasGuest()){
            ivTabberTrade.setImageResource(R.mipmap.tab_gift_nor);
            tvTabberTrade.setText(R.string.discount);
        }else {
            ivTabberTrade.setImageResource(R.mipmap.tab_trade);
            tvTabberTrade.setText(getString(R.string.trade));
        }
        // Rotates from the current angle to 30 degrees in 100 ms with 4 reverse repeats. That
        // gives five passes of 500 ms in all, and the odd count ends on a forward pass.
        objectAnimator = ObjectAnimator.ofFloat(ivEnvelope,"rotation",30);
        objectAnimator.setDuration(100);
        objectAnimator.setRepeatCount(4);
        objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        // The first shake comes 10 s after initViews; later ones are queued by the handler itself.
        mHandler.sendEmptyMessageDelayed(202,10000);

        showEnvelope();
    }

    /**
     * Asks the identifier SDK for the device identifier and posts it through postImei from the
     * callback; an exception thrown during SDK init is only printed, so startup goes on.
     */
    private void saveOAID() {
        try{
            MdidSdkHelper.InitSdk(this, true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, IdSupplier _supplier) {
                    // _supplier is null when the device is not supported.
                    if (_supplier == null) {
                        return;
                    }
                    String oaid = _supplier.getOAID();
                    DMHttpService.postImei(oaid);
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Created in initViews; onDestroy null-checks it in case initViews never ran.
     */
    ObjectAnimator objectAnimator ;
    private void registerFragmentsListener() {
        // Removed again by unregisterFragmentsListener after a visitor login, which stops the
        // per-resume unread refresh.
        getLifecycle().addObserver(this);
    }

    private void unregisterFragmentsListener() {
        getLifecycle().removeObserver(this);
    }

    /**
     * Consumes a one-shot action set elsewhere on the login manager. It runs on every window focus
     * change, but clearing the value afterwards means each action fires once, and unknown values
     * are simply cleared.
     */
    private void actionAfterLogin() {
        if ("appGoDeposit".equalsIgnoreCase(DMLoginManager.getInstance().actionAfterLogin)) {
            LinkUtils.linkToDeposit(this);
        } else if ("appGoQuote".equalsIgnoreCase(DMLoginManager.getInstance().actionAfterLogin)) {
            setTab(DMMainActivity.TAB_QUOTE);
        } else if ("appGoCS".equalsIgnoreCase(DMLoginManager.getInstance().actionAfterLogin)) {
            LinkUtils.linkToCsActivity(this);
        }
        DMLoginManager.getInstance().actionAfterLogin = "";
    }

    /**
     * Every tab click logs an analytics event with the tab's name and then calls setTab; for
     * visitors the trade tab opens the login screen instead.
     */
    @OnClick({R.id.ll_tabbar_home, R.id.ll_tabbar_choose, R.id.ll_tabbar_quote, R.id.ll_tabbar_trade, R.id.ll_tabbar_mine})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_tabbar_home:
                UmengUtils.event(this,"MenuTab","Home");
                setTab(DMMainActivity.TAB_HOME);
                break;

            case R.id.ll_tabbar_quote:
                UmengUtils.event(this,"MenuTab","Market");
                setTab(DMMainActivity.TAB_QUOTE);
                break;
            case R.id.ll_tabbar_trade:
                UmengUtils.event(this,"MenuTab","Trade");
                setTab(DMMainActivity.TAB_TRADE);
                break;
            case R.id.ll_tabbar_mine:
                UmengUtils.event(this,"MenuTab","Mine");
                setTab(DMMainActivity.TAB_MINE);
                break;
            case R.id.ll_tabbar_choose:
                UmengUtils.event(this,"MenuTab","Selected");
                setTab(DMMainActivity.TAB_CHOOSE);
                break;
        }
    }

    /**
     * A visitor asking for the trade tab is sent to login, and the tab bar stays as it was. In
     * every other case all fragments are hidden in one transaction and all tab views are
     * deselected. Then only the matching branch marks its views selected and commits a second
     * transaction showing its fragment.
     */
    public void setTab(int type) {
        if (type == TAB_TRADE && DMLoginManager.getInstance().accountType.equalsIgnoreCase("visitor")) {
            LinkUtils.linkToLoginActivity(this);
        } else {
            hideFragments();
            // Committed only inside a matching branch; for an unknown type this transaction is
            // simply dropped.
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            tvTabberHome.setSelected(false);
            tvTabberChoose.setSelected(false);
            tvTabberQuote.setSelected(false);
            tvTabberTrade.setSelected(false);
            tvTabberMine.setSelected(false);
            ivTabberHome.setSelected(false);
            ivTabberChoose.setSelected(false);
            ivTabberQuote.setSelected(false);
            ivTabberTrade.setSelected(false);
            ivTabberTradeBg.setSelected(false);
            ivTabberMine.setSelected(false);
            if (type == TAB_HOME) {
                tvTabberHome.setSelected(true);
                ivTabberHome.setSelected(true);
                // commitAllowingStateLoss lets a tab switch from onActivityResult or an RxBus
                // event proceed after state is saved instead of throwing, at the cost of losing it
                // if the activity is restored.
                transaction.show(homeFragment);
                transaction.commitAllowingStateLoss();
            } else if (type == TAB_CHOOSE) {
                tvTabberChoose.setSelected(true);
                ivTabberChoose.setSelected(true);
                transaction.show(foundFragment);
                transaction.commitAllowingStateLoss();
            } else if (type == TAB_QUOTE) {
                tvTabberQuote.setSelected(true);
                ivTabberQuote.setSelected(true);
                transaction.show(marketFragment);
                transaction.commitAllowingStateLoss();
            } else if (type == TAB_TRADE) {
                tvTabberTrade.setSelected(true);
                ivTabberTrade.setSelected(true);
                ivTabberTradeBg.setSelected(true);
                transaction.show(positionFragment);
                transaction.commitAllowingStateLoss();
            } else if (type == TAB_MINE) {
                tvTabberMine.setSelected(true);
                ivTabberMine.setSelected(true);
                transaction.show(mineFragment);
                transaction.commitAllowingStateLoss();
                // Opening the mine tab clears the unread dot; the handler for this event also asks
                // the mine page to refresh.
                RxBus.getInstance().post("event_update_unread_icon", false);
            }
        }
    }


    /**
     * Adds or reattaches the fragments in a fixed order — home, market, choose, position, mine —
     * each in its own transaction.
     */
    private void addAllFragment() {
        addWebFragment();
        addMarketFragment();
        addChooseFragment();
        addPositionFragment();
        addMineFragment();
    }


    /**
     * The fragment is created and added only when no fragment with this tag exists. Otherwise it
     * points the field at the existing instance and re-runs initViews and initData on it. The
     * same pattern is used for the other four tabs.
     */
    private void addMineFragment() {
        Fragment fragment = mFragmentManager.findFragmentByTag("mine");
        if (fragment == null) {
            FragmentTransaction addTransaction = mFragmentManager.beginTransaction();
            mineFragment = new DMMineFragment();
            addTransaction.add(R.id.frame_content, mineFragment, "mine")
                    .commitAllowingStateLoss();
        } else {
            mineFragment = (DMMineFragment) fragment;
            mineFragment.initViews();
            mineFragment.initData();
        }
    }

    private void addPositionFragment() {
        Fragment fragment = mFragmentManager.findFragmentByTag("position");
        if (fragment == null) {
            FragmentTransaction addTransaction = mFragmentManager.beginTransaction();
            positionFragment = new DMPositionFragment();
            addTransaction.add(R.id.frame_content, positionFragment, "position")
                    .commitAllowingStateLoss();
        } else {
            positionFragment = (DMPositionFragment) fragment;
            positionFragment.initViews();
            positionFragment.initData();
        }
    }

    private void addMarketFragment() {
        Fragment fragment = mFragmentManager.findFragmentByTag("market");
        if (fragment == null) {
            FragmentTransaction addTransaction = mFragmentManager.beginTransaction();
            marketFragment = new DMMarketFragment();
            addTransaction.add(R.id.frame_content, marketFragment, "market")
                    .commitAllowingStateLoss();
        } else {
            marketFragment = (DMMarketFragment) fragment;
            marketFragment.initViews();
            marketFragment.initData();
        }
    }

    private void addChooseFragment() {
        Fragment fragment = mFragmentManager.findFragmentByTag("choose");
        if (fragment == null) {
            // The self-symbol list and title are passed only when the fragment is first created; a
            // restored instance keeps the arguments it already had.
            FragmentTransaction addTransaction = mFragmentManager.beginTransaction();
            foundFragment = new DMFoundFragment();
            Bundle bundleSelf = new Bundle();
            bundleSelf.putSerializable("product_list", DMManager.getInstance().selfSymbols);
            bundleSelf.putString("title", getString(R.string.self_symbol));
            foundFragment.setArguments(bundleSelf);
            addTransaction.add(R.id.frame_content, foundFragment, "choose")
                    .commitAllowingStateLoss();
        } else {
            foundFragment = (DMFoundFragment) fragment;
            foundFragment.initViews();
            foundFragment.initData();
        }
    }

    private void addWebFragment() {
        // The home URL is rebuilt on every call and also set on a restored fragment, so it carries
        // the current token.
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", getHomeUrl());
        Fragment fragment = mFragmentManager.findFragmentByTag("home");
        if (fragment == null) {
            FragmentTransaction addTransaction = mFragmentManager.beginTransaction();
            homeFragment = new DMHomeFragment();
            homeFragment.setArguments(bundle);
            addTransaction.add(R.id.frame_content, homeFragment, "home")
                    .commitAllowingStateLoss();
        } else {
            homeFragment = (DMHomeFragment) fragment;
            homeFragment.setArguments(bundle);
            homeFragment.initViews();
            homeFragment.initData();
        }
    }

    /**
     * Appends the token and config values as query parameters, using "&" when the base already has
     * a query. A base of "home?lang=1" becomes "home?lang=1&authorization=<token>&appKey=…", and a
     * base with no "?" gets "?authorization=" instead.
     */
    private String getHomeUrl() {
        String url = DMLoginManager.getInstance().getWebUrl("Home");
        url += url.contains("?") ? "&" : "?";
        url += "authorization=" + SpUtils.getInstance().getToken();
        url += "&appKey=" + DMConfig.HTTP_APPKEY;
        url +="&companyId="+ DMConfig.COMPANY_ID;
        url +="&orColorType="+DMConfig.COLOR_STATUS;
        return url;
    }

    /**
     * The null checks let this run before the fragments exist; an empty transaction is still
     * committed.
     */
    private void hideFragments() {
        FragmentTransaction hideTransaction = mFragmentManager.beginTransaction();
        if (homeFragment != null) {
            hideTransaction.hide(homeFragment);
        }
        if (marketFragment != null) {
            hideTransaction.hide(marketFragment);
        }
        if (foundFragment != null) {
            hideTransaction.hide(foundFragment);
        }
        if (positionFragment != null) {
            hideTransaction.hide(positionFragment);
        }
        if (mineFragment != null) {
            hideTransaction.hide(mineFragment);
        }
        hideTransaction.commitAllowingStateLoss();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void registerRxBus() {
        // Every subscription below is handed to bindSubscription, and each handler runs on the
        // main thread.
        super.registerRxBus();

        Disposable loginSucRxBus = RxBus.getInstance().register("Login_suc", String.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String message) throws Exception {
                        dismissLoadingDialog();
                        needInit = true;
                        // Real and demo logins clear the tick-out flag and reload assets,
                        // positions, pendings and closed deals before the fragments are refreshed.
                        if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("real")
                                || DMLoginManager.getInstance().accountType.equalsIgnoreCase("demo")) {//需要更新资产，获取持仓
                            hasTickOut = false;
                            DMAssetsManager.getInstance().updateAssets();
                            DMPositionManager.getInstance().getAccountPostions();
                            DMPendingManager.getInstance().getAccountPendings();
                            if (positionFragment != null && positionFragment.dmClosedFragment != null) {
                                positionFragment.dmClosedFragment.updateDeals();
                            }
                            updateAccountViews();

                        } else {
                            // Any other account type is treated as a visitor login. After a
                            // tick-out or a password change, the back stack is cut down to this
                            // activity and login opens; the lifecycle observer is then removed
                            // either way.
                            updateAccountViews();
                            if (visitorAction.equalsIgnoreCase("tick_out")||isUpdatePassword) {
                                AppActivities.getSingleton().popAllActivityExceptOne("DMMainActivity");
                                LinkUtils.linkToLoginActivity(DMMainActivity.this);
                                isUpdatePassword = false;
                            }
                            unregisterFragmentsListener();
                        }

                    }
                });
        bindSubscription(loginSucRxBus);

        Disposable forcelogoutSucRxBus = RxBus.getInstance().register("UserForceLogoutRet", String.class)
                .throttleFirst(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String message) throws Exception {
                        dismissLoadingDialog();
                        needInit = true;
                        hasTickOut = true;

                        // Falls back to the force_logout string when the message fails to parse or
                        // has no content.
                        String tikoutContent = "";
                        try {
                            ForceLogoutResp forceLogoutResp = JsonUtils.fromJson(message, ForceLogoutResp.class);
                            tikoutContent = forceLogoutResp.getContent();
                        } catch (JsonErrorException e) {
                            e.printStackTrace();
                        }
                        if (TextUtils.isEmpty(tikoutContent)) {
                            tikoutContent = DMMainActivity.this.getString(R.string.force_logout);
                        }
                        QuoteClient.getInstance().clearCallBack();
                        // Quote callbacks are cleared, then a demo login with empty credentials
                        // runs; its Login_suc handler later refreshes the views.
                        DMLoginManager.getInstance().login(DMMainActivity.this, "", "", "", "demo");

                        // The dialog appears only when this activity is on top, and otherwise a
                        // toast shows the text. Both cancelling and confirming go through
                        // LinkToLoingActivity, which marks the action as "tick_out".
                        if (AppActivities.isTopActivity(DMMainActivity.this)) {
                            new CustomDialog2.Builder(DMMainActivity.this)
                                    .setContent(tikoutContent)
                                    .setPositiveButton(DMMainActivity.this.getString(R.string.msg_i_know))
                                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            LinkToLoingActivity();
                                        }
                                    })
                                    .setPositiveButton(new CustomDialog2.OnPositiveListener() {
                                        @Override
                                        public void onPositve() {
                                            LinkToLoingActivity();
                                        }
                                    }).show();
                        } else {
                            ToastUtils.showShort(tikoutContent);
                        }
                    }
                });
        bindSubscription(forcelogoutSucRxBus);

        Disposable logoutSucRxBus = RxBus.getInstance().register("UserLogoutRet", String.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String message) throws Exception {
                        // The unread count is reset even when the logout came from a forced
                        // logout, since the tick-out check comes after it.
                        DMMessageManager.getInstance().resetUnReadMessageCount();
                        if (hasTickOut) {//是被踢
                            return;
                        }
                        String name = SpUtils.getInstance().getLoginName();
                        String password = SpUtils.getInstance().getLoginPassword(name);
                        String realpassword = SpUtils.getInstance().getLoginPassword(name);
                        SpUtils.getInstance().getPrefix();
                        SpUtils.getInstance().setToken("");
                        QuoteClient.getInstance().closeWs();
                        // A guest-enabled user with no stored password is logged in as a visitor,
                        // with visitorAction set to "switch".
                        if (TextUtils.isEmpty(password) && isGuestLogin) {
                            visitorAction = "switch";
                            DMLoginManager.getInstance().login(DMMainActivity.this, "", "", "", "visitor");
                        } else {// 在真实与模拟账号之间切换后重新登录
                            // Otherwise, after 500 ms, logs in again as the opposite account type:
                            // a real account switches to demo and anything else switches to real,
                            // with the group symbol list cleared in both cases.
                            loginHandle.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    String stype = "demo";
                                    if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("real")) {
                                        stype = "demo";
                                        DMManager.getInstance().groupSymbolList.clear();
                                    } else {
                                        stype = "real";
                                        DMManager.getInstance().groupSymbolList.clear();
                                    }
                                    DMLoginManager.getInstance().login(DMMainActivity.this, SpUtils.getInstance().getPrefix(), name, realpassword, stype);
                                }
                            }, 500);
                        }
                    }
                });
        bindSubscription(logoutSucRxBus);

        Disposable mListRxBus = RxBus.getInstance().register("PositionListRet", String.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String message) throws Exception {
                        // Each arrival of a position list triggers subsribeLast on the manager.
                        DMManager.getInstance().subsribeLast();
                    }
                });
        bindSubscription(mListRxBus);

        Disposable mColorRxBus = RxBus.getInstance().register("color_changed", String.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String message) throws Exception {
                        // Both fragments are used without null checks, so this relies on initViews
                        // having assigned them.
                        positionFragment.updateColor();
                        mineFragment.updateColor();
                    }
                });
        bindSubscription(mColorRxBus);

        Disposable logoutRxBus = RxBus.getInstance().register("LoginStatusError", String.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String data) throws Exception {
                        // Any non-null payload sends the user to the login screen.
                        if (data != null) {
                            LinkUtils.linkToLoginActivity(DMMainActivity.this);
                        }
                    }
                });
        bindSubscription(logoutRxBus);
        Disposable dealAdd = RxBus.getInstance().register("DealAddRet", String.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String message) throws Exception {
                        if (positionFragment != null && positionFragment.dmClosedFragment != null) {
                            positionFragment.dmClosedFragment.updateDeals();
                        }
                    }
                });
        bindSubscription(dealAdd);

        Disposable msgNotify = RxBus.getInstance().register("event_update_unread_icon", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // False uses INVISIBLE rather than GONE, so the dot keeps its space in the
                        // tab bar.
                        if (aBoolean) {
                            tvUnreadMsgPoint.setVisibility(View.VISIBLE);
                        } else {
                            tvUnreadMsgPoint.setVisibility(View.INVISIBLE);
                        }
                        RxBus.getInstance().post("event_refresh_list_mine_page",true);
                    }
                });
        bindSubscription(msgNotify);
        Disposable msgNewData = RxBus.getInstance().register("event_notification_incoming", MsgNotificationInfo.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MsgNotificationInfo>() {
                    @Override
                    public void accept(MsgNotificationInfo msgNotificationInfo) throws Exception {
                        // Incoming notifications are shown through the message manager with this
                        // activity as the host.
                        DMMessageManager.getInstance().notifyMessage(DMMainActivity.this,msgNotificationInfo);
                    }
                });
        bindSubscription(msgNewData);

        Disposable toMarket = RxBus.getInstance().register("SwitchTab", Integer.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer type) throws Exception {
                        // Goes through setTab, so a visitor sent to TAB_TRADE lands on login;
                        // TAB_QUOTE also rebuilds the market fragment's inner pages.
                        setTab(type);
                        if (type == TAB_QUOTE){
                            marketFragment.initFragments();
                        }
                    }
                });
        bindSubscription(toMarket);
    }

    private void LinkToLoingActivity() {
        // Marks the next visitor Login_suc to route to login and clear the back stack.
        visitorAction = "tick_out";
        LinkUtils.linkToLoginActivity(this);
    }

    private Handler loginHandle = new Handler();

    /**
     * Runs after an account change: the home page reloads with a fresh URL carrying the new token,
     * the other fragments refresh, and the trade tab and envelope are re-evaluated.
     */
    private void updateAccountViews() {
        Logger.d("mjtest");
        if (homeFragment != null) {
            homeFragment.reload(getHomeUrl());
        }
        if (marketFragment != null) {
            marketFragment.updateAccounts();
        }

        if (positionFragment != null) {
            positionFragment.updateAccounts();
        }

        if (mineFragment != null) {
            mineFragment.initData();
        }
        if(DMLoginManager.getInstance().hasGuest()){
            ivTabberTrade.setImageResource(R.mipmap.tab_gift_nor);
            tvTabberTrade.setText(R.string.discount);
        }else {
            ivTabberTrade.setImageResource(R.mipmap.tab_trade);
            tvTabberTrade.setText(getString(R.string.trade));
        }
        showEnvelope();
    }

    @Override
    public void removeFragment() {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (homeFragment != null) {
            transaction.remove(homeFragment);
        }
        if (marketFragment != null) {
            transaction.remove(marketFragment);
        }
        if (foundFragment != null) {
            transaction.remove(foundFragment);
        }
        if (positionFragment != null) {
            transaction.remove(positionFragment);
        }
        if (mineFragment != null) {
            transaction.remove(mineFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Branches on resultCode, not requestCode. The three trade results also pick the position
        // fragment's sub-tab, and updateTab runs even when setTab sent a visitor to login.
        if (resultCode == ResultCode.GO_POSITION_LIST) {//跳转到仓位详情_平仓（refCode=501）
            setTab(TAB_TRADE);
            positionFragment.updateTab(DMPositionFragment.TAB_POSITION);
        } else if (resultCode == ResultCode.GO_ORDER_LIST) {//跳转到仓位详情_挂单（refCode=502）
            setTab(TAB_TRADE);
            positionFragment.updateTab(DMPositionFragment.TAB_PENDING);
        } else if (resultCode == ResultCode.GO_DEAL_LIST) {//跳转到仓位详情_交易历史（refCode=503）
            setTab(TAB_TRADE);
            positionFragment.updateTab(DMPositionFragment.TAB_DEAL);
        } else if (resultCode == ResultCode.GO_MINE) {
            setTab(TAB_MINE);
        } else if (resultCode == ResultCode.GO_QUOTE) {
            setTab(TAB_QUOTE);
        } else if (resultCode == ResultCode.GO_HOME) {//返回到首页
            setTab(TAB_HOME);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Runs on both gaining and losing focus. actionAfterLogin clears its own value, and the ad
     * dialog stops appearing once homeAdShown is set.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        actionAfterLogin();
        if (!MjManager.getInstance().homeAdShown){
            showAdDialog();
        }
    }

    private long firstTime = 0;

    /**
     * The first back press, or one more than 2000 ms after the last recorded one, shows a toast
     * and is consumed. Presses at t=0 and t=1500 end the process; presses at t=0 and t=2500 show a
     * second toast and record 2500.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {                                         //如果两次按键时间间隔大于2秒，则不退出
                ToastUtils.showShort(getString(R.string.double_click_exit));
                firstTime = secondTime;                     //将第二次的时间给第一次
                return true;
            } else {
                System.exit(0);     //否则退出程序
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Five actions are registered, but onReceive acts only on the connectivity change; hasRegister
     * keeps a repeated call from registering twice.
     */
    public void initReceiver() {
        IntentFilter timeFilter = new IntentFilter();

        timeFilter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");// 以太网
        timeFilter.addAction("android.net.ethernet.STATE_CHANGE");

        timeFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");//任意网络变动// 移动网络、WIFI
        timeFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED"); //wifi打开与否
        timeFilter.addAction("android.net.wifi.STATE_CHANGE"); //网络状态变化
        if (!hasRegister) {
            registerReceiver(netReceiver, timeFilter);
            hasRegister = true;
        }

    }

    @Override
    protected void onDestroy() {
        // Pending shake messages and the animator are stopped before super; the receiver is
        // unregistered afterwards, and any failure there is only printed.
        mHandler.removeCallbacksAndMessages(null);
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        super.onDestroy();
        try {
            if (netReceiver != null && hasRegister) {
                unregisterReceiver(netReceiver);
                hasRegister = false;
                netReceiver = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 网络监听广播
     */
    BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Reconnects only when a network is available and the quote socket is not connected. A
            // pending message 0 is replaced, so broadcasts arriving within 500 ms of each other
            // cause one reconnect.
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo gprs = cm.getActiveNetworkInfo();
                Logger.i("---net onReceive-监听到网络发生变化了--");
                if (gprs != null && gprs.isAvailable() && QuoteClient.getInstance().status != QuoteClient.WsStatus.CONNECT_SUCCESS) {
                    Logger.i("---net onReceive-网络恢复，启动重连--");
                    if (reconnetHandler.hasMessages(0)) {
                        reconnetHandler.removeMessages(0);
                    }
                    reconnetHandler.sendEmptyMessageDelayed(0, 500);
                }
            }
        }
    };
    private Handler reconnetHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.i("---net onReceive-网络恢复，开始重连-唯一-");
            // Resets the quote client's retry counter before reconnecting; setting "reconnect"
            // replaces any "tick_out" left in visitorAction.
            QuoteClient.getInstance().connectTimes = 0;
            visitorAction = "reconnect";
            QuoteClient.getInstance().reconnect();
        }
    };

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Only ON_RESUME triggers a refresh; every other lifecycle event is ignored.
        if (event == Lifecycle.Event.ON_RESUME) {
            DMMessageManager.getInstance().updateUnReadMessageInfo();
        }
    }

    public void showAdDialog(){
        // Keeps splash entries whose login_type contains the current user status and whose isShow
        // is exactly "true", then shows the first of them. homeAdShown is set only after a dialog
        // appears, so with no match the filtering repeats on each focus change.
        if (DMConfig.cmsConfigBean!=null){
            List<CmsConfigBean.HomeBean.SplashScreenBean> splash_screen = new ArrayList<>();
            if (DMConfig.cmsConfigBean.getHome().getSplash_screen()!=null){ //首页广告
                for (CmsConfigBean.HomeBean.SplashScreenBean splashScreenBean : DMConfig.cmsConfigBean.getHome().getSplash_screen()){
                    if (splashScreenBean.getLogin_type().contains(MjManager.getInstance().getUserStatus())&&splashScreenBean.getIsShow().equals("true")){
                        splash_screen.add(splashScreenBean);
                    }
                }
                if (splash_screen.size()>0){// 存在弹窗广告才弹
                    new HomeAdDialog.Builder(this)
                            .setImageConfi(splash_screen.get(0).getPic(), splash_screen.get(0).getHref() +"," + splash_screen.get(0).getOther_href())
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    // Closing the ad plays one extra shake outside the 10 s cycle.
                                    objectAnimator.start();
                                }
                            })
                            .show();
                    MjManager.getInstance().homeAdShown=true;
                }

            }
        }
    }

    /**
     * Uses the same filter as showAdDialog but takes the first entry's small picture. An empty
     * picture leaves rlEnvelope as it was, so a banner shown earlier stays visible.
     */
    public void showEnvelope(){ // 首页红包广告
        if (DMConfig.cmsConfigBean!=null){
            List<CmsConfigBean.HomeBean.SplashScreenBean> splash_screen = new ArrayList<>();
            if (DMConfig.cmsConfigBean.getHome().getSplash_screen()!=null){ //首页广告
                for (CmsConfigBean.HomeBean.SplashScreenBean splashScreenBean : DMConfig.cmsConfigBean.getHome().getSplash_screen()){
                    if (splashScreenBean.getLogin_type().contains(MjManager.getInstance().getUserStatus())&&splashScreenBean.getIsShow().equals("true")){
                        splash_screen.add(splashScreenBean);
                    }
                }
                if (splash_screen.size()>0){// 存在弹窗广告才弹
                    String envelopeImg = splash_screen.get(0).getSm_pic();
                    String action=  splash_screen.get(0).getHref() +"," + splash_screen.get(0).getOther_href();
                    if (!TextUtils.isEmpty(envelopeImg)){
                        rlEnvelope.setVisibility(View.VISIBLE);
                        Glide.with(this).load(envelopeImg).into(ivEnvelope);
                        // The click listener captures the action string, so a later showEnvelope
                        // call replaces it with the newest config entry's action.
                        ivEnvelope.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                MjManager.getInstance().handleMjAction(DMMainActivity.this,action);
                            }
                        });
                    }
                }

            }
        }
    }
}
