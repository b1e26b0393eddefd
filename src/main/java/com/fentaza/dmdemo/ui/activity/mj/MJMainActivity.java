/*
 * Hosts a bottom bar of four tabs, each backed by a fragment in one shared container, and switches
 * tabs by hiding all fragments and showing one. initViews creates the fragments or recovers them
 * by tag, selects the default tab, reports the device OAID, and starts a repeating shake of the
 * envelope icon through mHandler. Home-screen advertising comes from DMConfig.cmsConfigBean.
 * showEnvelope puts the first qualifying splash entry's small image into the envelope, and
 * onWindowFocusChanged opens a dialog with the full image until MjManager records that it was
 * shown. Back must be pressed twice within two seconds to end the process.
 */
package com.fentaza.dmdemo.ui.activity.mj;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.bean.CmsConfigBean;
import com.fentaza.dm.http.bean.UiComponent;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.manager.MjManager;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.fragment.mj.MJFoundFragment;
import com.fentaza.dmdemo.ui.fragment.mj.MJHomeFragment;
import com.fentaza.dmdemo.ui.fragment.mj.MJMineFragment;
import com.fentaza.dmdemo.ui.fragment.mj.MJTranslateFragment;
import com.fentaza.dmdemo.ui.view.HomeAdDialog;

import java.util.ArrayList;
import java.util.List;

public class MJMainActivity extends DMBaseActivity {
    public static boolean needInit = false;
    public static boolean isUpdatePassword = false;
    /**
     * Static, so these lists are shared by every instance of the activity for the life of the
     * process.
     */
    public static ArrayList<String> title = new ArrayList<>();
    public static ArrayList<String> img = new ArrayList<>();
    /**
     * Tab codes accepted by setTab; FOUND maps to the market fragment and CHOOSE maps to the
     * translate fragment.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_FOUND = 1;
    public static final int TAB_CHOOSE = 2;
    public static final int TAB_MINE = 3;

    @BindView(R.id.ll_tabs_bar)
    LinearLayout llTabBar;

    @BindView(R.id.ll_tabbar_home)
    LinearLayout llTabberHome;
    @BindView(R.id.ll_tabbar_choose)
    LinearLayout llTabberChoose;
    @BindView(R.id.ll_tabbar_found)
    LinearLayout llTabberFound;
    @BindView(R.id.ll_tabbar_mine)
    LinearLayout llTabberMine;

    @BindView(R.id.tv_tabbar_home)
    TextView tvTabberHome;
    @BindView(R.id.tv_tabbar_found)
    TextView tvTabberFound;
    @BindView(R.id.tv_tabbar_choose)
    TextView tvTabberChoose;
    @BindView(R.id.tv_tabbar_mine)
    TextView tvTabberMine;

    @BindView(R.id.iv_tabbar_home)
    ImageView ivTabberHome;
    @BindView(R.id.iv_tabbar_choose)
    ImageView ivTabberChoose;
    @BindView(R.id.iv_tabbar_found)
    ImageView ivTabberFound;
    @BindView(R.id.iv_tabbar_mine)
    ImageView ivTabberMine;

    @BindView(R.id.tv_unread_msg)
    ImageView tvUnreadMsgPoint;
    @BindView(R.id.iv_envelope)
    ImageView ivEnvelope;
    @BindView(R.id.rl_envelope)
    RelativeLayout rlEnvelope;

    String homeUrl;

    private FragmentManager mFragmentManager;

    public MJHomeFragment mjHomeFragment;
    public MJFoundFragment mjFoundFragment;
    public MJTranslateFragment mMJTranslateFragment;
    public MJMineFragment mMJMineFragment;

    private long firstTime;

    boolean hasTickOut = false;
    private int defaultTab = 0;
    private String visitorAction = "";

    // Shakes the envelope icon every 10 seconds
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 202 is the only message handled; initViews first posts it with a 10 second
            // delay.
            switch (msg.what) {
                case 202:
                    // objectAnimator is created in initViews before message 202 is first posted,
                    // so it already exists here.
                    objectAnimator.start();
                    // onDestroy removes message 202, which ends the repost once the screen is gone.
                    mHandler.sendEmptyMessageDelayed(202, 10000);
                    break;
            }
        }
    };

    ArrayList<UiComponent> uiComponents = new ArrayList<>();

    @Override
    public int getResourceID() {
        return R.layout.activity_mj_main;
    }

    ObjectAnimator objectAnimator;

    @Override
    public void initViews() {
        super.initViews();

        // The manager must be set before the add, hide and tab calls below, because they all start
        // transactions on it.
        mFragmentManager = getSupportFragmentManager();

        // Order matters: addAllFragment fills the four fragment fields that hideFragments and
        // setTab then hide and show.
        addAllFragment();
        hideFragments();
        setTab(defaultTab);

        saveOAID();
        // With a single target value, the rotation animates toward 30 degrees from the property's
        // current value.
        objectAnimator = ObjectAnimator.ofFloat(ivEnvelope, "rotation", 30f);
        objectAnimator.setDuration(100);
        // Four repeats in REVERSE mode give five 100 ms passes, about 500 ms of back-and-forth per
        // shake.
        objectAnimator.setRepeatCount(4);
        objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        mHandler.sendEmptyMessageDelayed(202, 10000);

        showEnvelope();
    }

    private void saveOAID() {
        // Any exception thrown while starting the identifier SDK is caught below, so the rest of
        // initViews still runs.
        try {
            MdidSdkHelper.InitSdk(this, true, new IIdentifierListener() {

                @Override
                public void OnSupport(boolean b, IdSupplier idSupplier) {
                    // idSupplier is null when the device is not supported.
                    if (idSupplier == null) {
                        return;
                    }
                    String oaid = idSupplier.getOAID();
                    DMHttpService.postImei(oaid);
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @OnClick({R.id.ll_tabbar_home, R.id.ll_tabbar_choose, R.id.ll_tabbar_found, R.id.ll_tabbar_mine})
    void onClick(View v) {
        // Routes by view ID; any other ID leaves the tab unchanged.
        switch (v.getId()) {
            case R.id.ll_tabbar_home:
                setTab(TAB_HOME);
                break;
            case R.id.ll_tabbar_found:
                setTab(TAB_FOUND);
                break;
            case R.id.ll_tabbar_choose:
                setTab(TAB_CHOOSE);
                break;
            case R.id.ll_tabbar_mine:
                setTab(TAB_MINE);
                break;
            default:
                break;
        }
    }

    /**
     * position takes the TAB_ constants; any other value hides every fragment, deselects every tab
     * and leaves the show transaction uncommitted.
     */
    public void setTab(int position) {
        // hideFragments commits its own transaction first, so this transaction only has to show
        // the chosen fragment.
        hideFragments();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // All eight labels and icons are cleared first, so exactly one tab is left selected after
        // the branch below.
        tvTabberHome.setSelected(false);
        tvTabberChoose.setSelected(false);
        tvTabberFound.setSelected(false);
        tvTabberMine.setSelected(false);
        ivTabberHome.setSelected(false);
        ivTabberChoose.setSelected(false);
        ivTabberFound.setSelected(false);
        ivTabberMine.setSelected(false);

        if (position == TAB_HOME) {
            tvTabberHome.setSelected(true);
            ivTabberHome.setSelected(true);
            transaction.show(mjHomeFragment);
            // commitAllowingStateLoss does not throw if the activity state is already saved, at
            // the cost that this change may be lost on restore.
            transaction.commitAllowingStateLoss();
        } else if (position == TAB_CHOOSE) {
            tvTabberChoose.setSelected(true);
            ivTabberChoose.setSelected(true);
            transaction.show(mMJTranslateFragment);
            transaction.commitAllowingStateLoss();
        } else if (position == TAB_FOUND) {
            tvTabberFound.setSelected(true);
            ivTabberFound.setSelected(true);
            transaction.show(mjFoundFragment);
            transaction.commitAllowingStateLoss();
        } else if (position == TAB_MINE) {
            tvTabberMine.setSelected(true);
            ivTabberMine.setSelected(true);
            transaction.show(mMJMineFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    private void addAllFragment() {
        // With a null or empty list, all four tabs are created and made visible; otherwise this
        // method adds no fragment and leaves tab visibility as laid out.
        if (uiComponents == null || uiComponents.size() == 0) {
            addMJHomeFragment();
            addMarketFragment();
            addChooseFragment();
            addMineFragment();
            llTabberHome.setVisibility(View.VISIBLE);
            llTabberChoose.setVisibility(View.VISIBLE);
            llTabberFound.setVisibility(View.VISIBLE);
            llTabberMine.setVisibility(View.VISIBLE);
        }

    }

    private void addMineFragment() {
        // The tag given to add below is the one searched for here, so the two strings must stay
        // equal.
        if (mFragmentManager.findFragmentByTag("mine") == null) {
            FragmentTransaction addTransaction = mFragmentManager.beginTransaction();
            mMJMineFragment = new MJMineFragment();
            addTransaction.add(R.id.frame_content, mMJMineFragment, "mine").commitAllowingStateLoss();
        } else {
            // After recreation the field is null while the tagged fragment exists, so it is taken
            // from the manager.
            mMJMineFragment = (MJMineFragment) mFragmentManager.findFragmentByTag("mine");
            // A reused fragment has its initViews and initData called again here; a newly created
            // fragment gets no such call from this method.
            mMJMineFragment.initViews();
            mMJMineFragment.initData();
        }
    }

    private void addMarketFragment() {
        // Same create-or-reuse pattern as addMineFragment, under the tag "market".
        if (mFragmentManager.findFragmentByTag("market") == null) {
            FragmentTransaction addTransaction = mFragmentManager.beginTransaction();
            mjFoundFragment = new MJFoundFragment();
            addTransaction.add(R.id.frame_content, mjFoundFragment, "market").commitAllowingStateLoss();
        } else {
            mjFoundFragment = (MJFoundFragment) mFragmentManager.findFragmentByTag("market");
            mjFoundFragment.initViews();
            mjFoundFragment.initData();
        }
    }

    private void addChooseFragment() {
        // Same create-or-reuse pattern as addMineFragment, under the tag "choose".
        if (mFragmentManager.findFragmentByTag("choose") == null) {
            FragmentTransaction addTransaction = mFragmentManager.beginTransaction();
            mMJTranslateFragment = new MJTranslateFragment();
            addTransaction.add(R.id.frame_content, mMJTranslateFragment, "choose").commitAllowingStateLoss();
        } else {
            mMJTranslateFragment = (MJTranslateFragment) mFragmentManager.findFragmentByTag("choose");
            mMJTranslateFragment.initViews();
            mMJTranslateFragment.initData();
        }
    }

    private void addMJHomeFragment() {
        // Same create-or-reuse pattern as addMineFragment, under the tag "home".
        if (mFragmentManager.findFragmentByTag("home") == null) {
            FragmentTransaction addTransaction = mFragmentManager.beginTransaction();
            mjHomeFragment = new MJHomeFragment();
            addTransaction.add(R.id.frame_content, mjHomeFragment, "home").commitAllowingStateLoss();
        } else {
            mjHomeFragment = (MJHomeFragment) mFragmentManager.findFragmentByTag("home");
            mjHomeFragment.initViews();
            mjHomeFragment.initData();
        }
    }

    private void hideFragments() {
        // Only fragments already assigned are hidden, so a call before any fragment field is set
        // just commits an empty transaction; all hides go in one commit.
        FragmentTransaction hideTransaction = mFragmentManager.beginTransaction();
        if (mjHomeFragment != null) {
            hideTransaction.hide(mjHomeFragment);
        }
        if (mjFoundFragment != null) {
            hideTransaction.hide(mjFoundFragment);
        }
        if (mMJTranslateFragment != null) {
            hideTransaction.hide(mMJTranslateFragment);
        }
        if (mMJMineFragment != null) {
            hideTransaction.hide(mMJMineFragment);
        }
        hideTransaction.commitAllowingStateLoss();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
    }

    @Override
    public void removeFragment() {
        // Removes every assigned fragment in a single transaction; the fields keep their
        // references afterwards.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (mjHomeFragment != null) {
            transaction.remove(mjHomeFragment);
        }
        if (mjFoundFragment != null) {
            transaction.remove(mjFoundFragment);
        }
        if (mMJTranslateFragment != null) {
            transaction.remove(mMJTranslateFragment);
        }
        if (mMJMineFragment != null) {
            transaction.remove(mMJMineFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // firstTime starts at 0, so the first Back always shows the toast. For example, Back
            // at 10000 ms sets firstTime to 10000, and a second Back at 11500 ms (1500 ms later)
            // ends the process.
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {                                         //如果两次按键时间间隔大于2秒，则不退出
                ToastUtils.showShort(getString(R.string.double_click_exit));
                firstTime = secondTime;//将第二次时间值赋值给第一次时间
                return true;
            } else {                                                     //两次按键小于2秒时，退出应用
                // System.exit ends the whole process, not just this activity, so the super call
                // below is not reached on this path.
                System.exit(0);
            }
        }
        // Keys other than Back go to the default handling.
        return super.onKeyUp(keyCode, event);
    }

    public void showAdDialog() {
        // Nothing is shown when the CMS config has not been loaded.
        if (DMConfig.cmsConfigBean != null) {
            List<CmsConfigBean.HomeBean.SplashScreenBean> splash_screen = new ArrayList<>();
            if (DMConfig.cmsConfigBean.getHome().getSplash_screen() != null) {
                for (CmsConfigBean.HomeBean.SplashScreenBean splashScreenBean : DMConfig.cmsConfigBean.getHome().getSplash_screen()) {
                    // An entry qualifies when its login type contains "G" and its isShow value is
                    // exactly the string "true"; only the first qualifying entry is used.
                    if (splashScreenBean.getLogin_type().contains("G") && splashScreenBean.getIsShow().equals("true")) {
                        splash_screen.add(splashScreenBean);
                    }
                }
            }

            if (splash_screen.size() > 0) {
                // The dialog gets the full picture and an action string made of href and
                // other_href joined by a comma, e.g. "a" and "b" give "a,b".
                new HomeAdDialog.Builder(this)
                        .setImageConfi(splash_screen.get(0).getPic(), splash_screen.get(0).getHref() + "," + splash_screen.get(0).getOther_href())
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Dismissing the dialog shakes the envelope once, apart from the
                                // 10 second cycle.
                                objectAnimator.start();
                            }
                        })
                        .show();
                // Set only when a dialog was built, so onWindowFocusChanged keeps retrying while
                // no entry qualifies.
                MjManager.getInstance().homeAdShown = true;
            }
        }

    }

    public void showEnvelope() {
        if (DMConfig.cmsConfigBean != null) {
            List<CmsConfigBean.HomeBean.SplashScreenBean> splash_screen = new ArrayList<>();
            // Filters splash entries with the same rule as showAdDialog.
            if (DMConfig.cmsConfigBean.getHome().getSplash_screen() != null) {
                for (CmsConfigBean.HomeBean.SplashScreenBean splashScreenBean : DMConfig.cmsConfigBean.getHome().getSplash_screen()) {
                    if (splashScreenBean.getLogin_type().contains("G") && splashScreenBean.getIsShow().equals("true")) {
                        splash_screen.add(splashScreenBean);
                    }
                }
            }

            if (splash_screen.size() > 0) {
                String envelopeImg = splash_screen.get(0).getSm_pic();
                String action = splash_screen.get(0).getHref() + "," + splash_screen.get(0).getOther_href();
                // The envelope stays hidden unless the first qualifying entry has a non-empty
                // small picture.
                if (!TextUtils.isEmpty(envelopeImg)) {
                    rlEnvelope.setVisibility(View.VISIBLE);
                    Glide.with(this).load(envelopeImg).into(ivEnvelope);
                    ivEnvelope.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click hands the joined href and other_href string to MjManager,
                            // which handles it.
                            MjManager.getInstance().handleMjAction(MJMainActivity.this, action);
                        }
                    });

                }
            }
        }
    }

    @OnClick(R.id.iv_envelope_close)
    void closeEnvelope() {
        // GONE also removes the envelope from layout; within this class only showEnvelope sets it
        // visible.
        rlEnvelope.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // A null token clears all queued messages and callbacks at once.
        mHandler.removeCallbacksAndMessages(null);
        if (objectAnimator != null) {
            // objectAnimator is null if initViews never ran.
            objectAnimator.cancel();
        }
        super.onDestroy();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This runs both when the window gains focus and when it loses it; until homeAdShown is
        // set, each change tries the dialog again.
        if (!MjManager.getInstance().homeAdShown){
            showAdDialog();
        }
    }
}
