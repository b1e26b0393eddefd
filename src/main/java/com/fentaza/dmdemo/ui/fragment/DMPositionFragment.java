/*
 * Runs the trade screen's position area. For a guest it shows only a login zone; otherwise it puts
 * three child fragments (hold, pending, closed) in one container and switches between them with
 * three tab views. initViews picks the mode once the views are bound. updateTab hides every child
 * and shows the chosen one. updateAccounts makes the mode choice again when the account changes
 * and creates the children the first time they are needed. The asset icon's image is chosen from
 * balance and margin levels, and two bus events refresh it.
 */
package com.fentaza.dmdemo.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.manager.DMAssetsManager;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseFragment;
import com.fentaza.dmdemo.ui.view.AccountsSwitchView;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.UmengUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Position Fragment
 *
 */
public class DMPositionFragment extends DMBaseFragment {


    private static final String TAG = DMPositionFragment.class.getSimpleName();

    @BindView(R.id.tv_position_tab_hold)
    TextView tvPositionTabHold;
    @BindView(R.id.tv_position_tab_pending)
    TextView tvPositionTabPending;
    @BindView(R.id.tv_position_tab_closed)
    TextView tvPositionTabClosed;
    @BindView(R.id.as_view)
    AccountsSwitchView accountsSwitchView;
    @BindView(R.id.iv_header_asset)
    ImageView assetView;
    @BindView(R.id.tv_title)
    TextView tvHeaderTitle;
    @BindView(R.id.ll_guest_zone)
    LinearLayout llGuestzone;
    @BindView(R.id.fl_position_container)
    FrameLayout flContainer;
    @BindView(R.id.ll_tab_zone)
    LinearLayout llTabZone;

    /**
     * Created only by addAllFragment and null until then, which is why hideFragments and
     * updateColor check them before use.
     */
    DMHoldFragment dmHoldFragment;
    DMPendingFragment dmPendingFragment;
    public DMClosedFragment dmClosedFragment;

    /**
     * Set only on the non-guest path; updateAccounts treats null here as the sign that the
     * children have never been created.
     */
    private FragmentManager mFragmentManager;
    /**
     * Tab indices accepted by updateTab; TAB_DEAL selects the closed tab and dmClosedFragment.
     */
    public static final int TAB_POSITION = 0;
    public static final int TAB_PENDING = 1;
    public static final int TAB_DEAL = 2;
    /**
     * Last requested tab, kept so updateAccounts can restore it when the children are created
     * after a guest start.
     */
    private int mCurSel = TAB_POSITION;


    @Override
    public int getResourceID() {
        return R.layout.fragment_position;
    }

    @Override
    public void initViews() {
        accountsSwitchView.setViewType();
        accountsSwitchView.setVisibility(View.VISIBLE);
        tvHeaderTitle.setText(getStringSafe(R.string.trade));
        // Guest mode hides the asset icon, container and tabs and shows the guest zone. It creates
        // no child manager or fragments, so updateTab and updateColor do nothing until the account
        // changes.
        if (DMLoginManager.getInstance().hasGuest()) {
            assetView.setVisibility(View.GONE);
            llGuestzone.setVisibility(View.VISIBLE);
            flContainer.setVisibility(View.GONE);
            llTabZone.setVisibility(View.GONE);
        } else {
            mFragmentManager = getChildFragmentManager();
            // The children must be added before hideFragments, whose null checks would otherwise
            // skip them; the hide is committed as a separate transaction after the add.
            addAllFragment();
            hideFragments();

            assetView.setVisibility(View.VISIBLE);
            llGuestzone.setVisibility(View.GONE);
            flContainer.setVisibility(View.VISIBLE);
            llTabZone.setVisibility(View.VISIBLE);
            updateTab(TAB_POSITION);
            refreshAssetsView();
        }
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.tv_position_tab_hold, R.id.tv_position_tab_pending, R.id.tv_position_tab_closed})
    void onTab(View v) {
        // Each tab logs an event through UmengUtils under "Trade" with its own label before
        // switching; an unknown id does nothing.
        switch (v.getId()) {
            case R.id.tv_position_tab_hold:
                UmengUtils.event(activity, "Trade", "Position");
                updateTab(TAB_POSITION);
                break;
            case R.id.tv_position_tab_pending:
                UmengUtils.event(activity, "Trade", "Pending");
                updateTab(TAB_PENDING);
                break;
            case R.id.tv_position_tab_closed:
                UmengUtils.event(activity, "Trade", "Close");
                updateTab(TAB_DEAL);
                break;
        }
    }

    @OnClick(R.id.btn_login)
    void goLogin(View v) {
        LinkUtils.linkToLoginActivity(activity);
    }

    @OnClick(R.id.iv_header_asset)
    void onHeaderAsset(View v) {
        LinkUtils.linkToAssetsActivity(activity);
    }

    public void updateTab(int curSel) {
        // Skipped for guests, since mFragmentManager and the children exist only after the
        // non-guest setup.
        if (!DMLoginManager.getInstance().hasGuest()) {
            // Hiding is committed in its own transaction before the show transaction, so for a
            // valid index only the chosen child ends up visible. commitAllowingStateLoss lets both
            // commits go through even after the host's state is saved.
            hideFragments();
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            // mCurSel is stored even for an index outside 0 to 2; in that case every tab is
            // deselected and no child is shown.
            mCurSel = curSel;
            tvPositionTabHold.setSelected(false);
            tvPositionTabPending.setSelected(false);
            tvPositionTabClosed.setSelected(false);
            if (curSel == TAB_POSITION) {
                tvPositionTabHold.setSelected(true);
                transaction.show(dmHoldFragment);
                transaction.commitAllowingStateLoss();
            } else if (curSel == TAB_PENDING) {
                tvPositionTabPending.setSelected(true);
                transaction.show(dmPendingFragment);
                transaction.commitAllowingStateLoss();
            } else if (curSel == TAB_DEAL) {
                tvPositionTabClosed.setSelected(true);
                transaction.show(dmClosedFragment);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    private void addAllFragment() {
        FragmentTransaction addTransaction = mFragmentManager.beginTransaction();
        dmHoldFragment = new DMHoldFragment();
        // All three share the container and an empty tag, so they are reached through these fields
        // rather than by tag.
        addTransaction.add(R.id.fl_position_container, dmHoldFragment, "");
        dmPendingFragment = new DMPendingFragment();
        addTransaction.add(R.id.fl_position_container, dmPendingFragment, "");
        dmClosedFragment = new DMClosedFragment();
        addTransaction.add(R.id.fl_position_container, dmClosedFragment, "");
        addTransaction.commitAllowingStateLoss();
    }

    private void hideFragments() {
        FragmentTransaction hideTransaction = mFragmentManager.beginTransaction();
        if (dmHoldFragment != null) {
            hideTransaction.hide(dmHoldFragment);
        }
        if (dmPendingFragment != null) {
            hideTransaction.hide(dmPendingFragment);
        }
        if (dmClosedFragment != null) {
            hideTransaction.hide(dmClosedFragment);
        }
        hideTransaction.commitAllowingStateLoss();
    }


    public void updateColor() {
        // Calls notifyDataSetChanged on each existing child's adapter so its list redraws;
        // children or adapters not yet created are skipped.
        if (dmHoldFragment != null && dmHoldFragment.adapter != null) {
            dmHoldFragment.adapter.notifyDataSetChanged();
        }
        if (dmPendingFragment != null && dmPendingFragment.adapter != null) {
            dmPendingFragment.adapter.notifyDataSetChanged();
        }
        if (dmClosedFragment != null && dmClosedFragment.adapter != null) {
            dmClosedFragment.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Switching to guest hides the trade area but leaves the children in place. Switching back
     * shows the trade area again and creates the children if they do not exist yet.
     */
    public void updateAccounts() {
        accountsSwitchView.setViewType();
        if (DMLoginManager.getInstance().hasGuest()) {
            assetView.setVisibility(View.GONE);
            llGuestzone.setVisibility(View.VISIBLE);
            flContainer.setVisibility(View.GONE);
            llTabZone.setVisibility(View.GONE);
        } else {
            // mFragmentManager is still null only if the fragment started in guest mode, so the
            // children are built once here and the remembered tab is shown.
            if (mFragmentManager == null) {
                mFragmentManager = getChildFragmentManager();
                addAllFragment();
                hideFragments();
                updateTab(mCurSel);
            }
            assetView.setVisibility(View.VISIBLE);
            llGuestzone.setVisibility(View.GONE);
            flContainer.setVisibility(View.VISIBLE);
            llTabZone.setVisibility(View.VISIBLE);
            refreshAssetsView();
            // After a switch to a non-guest account, the closed child is told to update its deals.
            if (dmClosedFragment != null) {
                dmClosedFragment.updateDeals();
            }
        }
    }

    /**
     * 获取资产情况
     */
    private void refreshAssetsView() {
        // Asks the assets manager to update before its balance and marginLevel are read below;
        // with no login info the icon is left unchanged.
        DMAssetsManager.getInstance().updateAssets();
        if (DMManager.getInstance().userLoginInfo != null) {
            // Stored levels are divided by 100 before comparison, so a stored 150 becomes 1.5.
            double calllevel = DMManager.getInstance().userLoginInfo.getMargin_call_level() / 100d;
            double stopOutlevel = DMManager.getInstance().userLoginInfo.getMargin_stop_out() / 100d;

            // A balance under 0.01 always gets the red icon. Otherwise, with a call level of 1.0
            // and a stop-out level of 0.5, a marginLevel of 1.2 or any negative value gets the
            // normal icon, 0.7 gets orange, and 0.5 or 0.3 gets red.
            if (DMAssetsManager.getInstance().balance < 0.01) {
                assetView.setImageResource(R.mipmap.ic_asset_red);
            } else {
                if (DMAssetsManager.getInstance().marginLevel >= calllevel || DMAssetsManager.getInstance().marginLevel < 0) {
                    assetView.setImageResource(R.mipmap.ic_asset);
                } else if (DMAssetsManager.getInstance().marginLevel <= calllevel && DMAssetsManager.getInstance().marginLevel > stopOutlevel) {
                    assetView.setImageResource(R.mipmap.ic_asset_orange);
                } else {
                    assetView.setImageResource(R.mipmap.ic_asset_red);
                }
            }
        }
    }


    /**
     * Both subscriptions deliver on the main thread because their handlers set the asset icon;
     * each Disposable is handed to bindSubscription from the base class.
     */
    @Override
    public void registerRxBus() {
        // 账户信息修改
        Disposable accountUpdate = RxBus.getInstance().register("AccountUpdateRet", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String data) throws Exception {
                        refreshAssetsView();
                    }
                });
        bindSubscription(accountUpdate);

        // 总盈亏
        Disposable totalPL = RxBus.getInstance().register("totalProfitLoss", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String data) throws Exception {
                        DMAssetsManager.getInstance().updateAssets();
                        refreshAssetsView();
                    }
                });
        bindSubscription(totalPL);

    }

}
