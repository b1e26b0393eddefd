/*
 * Shows the account page: account number, balance and free margin, verification status and a list
 * of menu entries, with zones shown or hidden by account type. initViews builds the list and
 * adapter. initData fills the views from DMLoginManager, DMManager and DMAssetsManager and, for
 * non-guests, refreshes assets and requests the verification status. registerRxBus keeps the asset
 * figures and the list current from bus events, and onShow requests the status again each time the
 * page is shown. Click handlers record an analytics event, then open another screen, fetch a URL
 * or log out.
 */
package com.fentaza.dmdemo.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.base.AppActivities;
import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.bean.AccountProperties;
import com.fentaza.dm.http.bean.ApprovalStatus;
import com.fentaza.dm.http.bean.ToKenCompanyInfoVo;
import com.fentaza.dm.http.bean.UiComponent;
import com.fentaza.dm.http.bean.UrlInfo;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.manager.DMAssetsManager;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dm.websocket.bean.UserLoginInfo;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.activity.DMMainActivity;
import com.fentaza.dmdemo.ui.adapter.DMMineAdapter;
import com.fentaza.dmdemo.ui.base.DMBaseFragment;
import com.fentaza.dmdemo.ui.view.AccountsSwitchView;
import com.fentaza.dmdemo.ui.view.ActionDialog;
import com.fentaza.dmdemo.utils.DisplayUtils;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.OtherUtils;
import com.fentaza.dmdemo.utils.UmengUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 我的
 */
public class DMMineFragment extends DMBaseFragment {

    /**
     * These fields are filled by the view binder and set back to null on unbind, so they are only
     * valid between those two points.
     */
    @BindView(R.id.tv_account_name)
    TextView tvAccountName;
    @BindView(R.id.tv_margin_available)
    TextView tvMarginAvailable;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.ll_real_zone)
    LinearLayout llRealZone;
    @BindView(R.id.ll_demo_zone)
    LinearLayout llDemoZone;
    @BindView(R.id.ll_account_zone)
    LinearLayout llAccountZone;
    @BindView(R.id.ll_guest_zone)
    LinearLayout llGuestZone;
    @BindView(R.id.as_view)
    AccountsSwitchView accountsSwitchView;

    @BindView(R.id.tv_sign_out)
    TextView signOut;
    @BindView(R.id.recycler_list)
    RecyclerView recyclerView;
    @BindView(R.id.rl_assets)
    RelativeLayout rlAssets;
    @BindView(R.id.tv_text1)
    TextView tvText1;
    @BindView(R.id.tv_text2)
    TextView tvText2;
    @BindView(R.id.rl_status)
    RelativeLayout rlStatus;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    /**
     * Created in initViews. initData, the bus handler and updateColor check it for null, while the
     * status callback uses it directly.
     */
    DMMineAdapter adapter;

    /**
     * Holds the last code derived in getAccountStatus, which is also passed to the adapter; it
     * stays "0" until a status response arrives.
     */
    private String approvalStatus = "0"; // 0：未提交 1：审核通过 2：待审核 3：审核失败

    @Override
    public int getResourceID() {
        return R.layout.fragment_dm_mine;
    }

    @Override
    public void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new DMMineAdapter(activity);
        recyclerView.setAdapter(adapter);
        // With no item animator, the full refreshes from notifyDataSetChanged redraw rows without
        // change animations.
        recyclerView.setItemAnimator(null);
    }

    @Override
    public void initData() {

        UserLoginInfo userLoginInfo = DMManager.getInstance().userLoginInfo;
        AccountProperties accountProperties = DMLoginManager.getInstance().accountProperties;

        // The account number is set only when both the properties and their company info exist;
        // otherwise tvAccountName keeps its earlier text. A "real" account shows getAccountNo, and
        // any other type shows the demo number.
        if (null != accountProperties && null != accountProperties.getToKenCompanyInfoVo()) {
            ToKenCompanyInfoVo toKenCompanyInfoVo = accountProperties.getToKenCompanyInfoVo();
            if ("real".equalsIgnoreCase(DMLoginManager.getInstance().accountType)){
                tvAccountName.setText( toKenCompanyInfoVo.getAccountNo());
            } else {
                tvAccountName.setText(toKenCompanyInfoVo.getAccountDemoNo());
            }
        }

        if (userLoginInfo != null) {
            accountsSwitchView.setViewType();
        }
        // Each label inserts the account currency into a format string; for example, a format
        // "Balance (%s)" with currency "USD" gives "Balance (USD)".
        tvText1.setText(String.format(getStringSafe(R.string.account_balance_format), DMLoginManager.getInstance().getAccountCurrency()));
        tvText2.setText(String.format(getStringSafe(R.string.margin_available_format), DMLoginManager.getInstance().getAccountCurrency()));
        // accountType is matched case-insensitively against "real", "demo" and "visitor"; any
        // other value leaves every zone's visibility unchanged. Unlike the account-number check
        // above, this call is made on accountType itself, so it must be non-null here.
        if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("real")) {
            rlAssets.setVisibility(View.VISIBLE);
            llRealZone.setVisibility(View.VISIBLE);
            llAccountZone.setVisibility(View.VISIBLE);
            llDemoZone.setVisibility(View.GONE);
            llGuestZone.setVisibility(View.GONE);
            // When the menu list holds a setting entry, the sign-out view is hidden; otherwise it
            // is shown.
            if (hasSetting())
                signOut.setVisibility(View.GONE);
            else
                signOut.setVisibility(View.VISIBLE);
        } else if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("demo")) {
            rlAssets.setVisibility(View.VISIBLE);
            llRealZone.setVisibility(View.GONE);
            llAccountZone.setVisibility(View.VISIBLE);
            // The demo zone appears only when a real account number is known; a null or empty
            // realAccountNo hides it.
            if (TextUtils.isEmpty(DMLoginManager.getInstance().realAccountNo)) {
                llDemoZone.setVisibility(View.GONE);
            } else {
                llDemoZone.setVisibility(View.VISIBLE);
            }
            llGuestZone.setVisibility(View.GONE);
            if (hasSetting())
                signOut.setVisibility(View.GONE);
            else
                signOut.setVisibility(View.VISIBLE);
        } else if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("visitor")) {
            // Guests see only the guest zone. The assets row, the real, demo and account zones and
            // sign-out are all hidden.
            rlAssets.setVisibility(View.GONE);
            llRealZone.setVisibility(View.GONE);
            llDemoZone.setVisibility(View.GONE);
            llAccountZone.setVisibility(View.GONE);
            llGuestZone.setVisibility(View.VISIBLE);
            signOut.setVisibility(View.GONE);
        }
        recyclerView.setVisibility(View.VISIBLE);
        if (null != adapter) {
            adapter.updateDatas(DMLoginManager.getInstance().getMineDataList());
        }
        // The list height is 50dp per menu entry; for example, 4 entries give dp2px(200), plus a
        // 12dp top margin. The cast requires the RecyclerView's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        int size = DMLoginManager.getInstance().getMineDataList().size();
        layoutParams.height = DisplayUtils.dp2px(activity, 50 * size);
        layoutParams.setMargins(0, DisplayUtils.dp2px(activity, 12), 0, 0);
        recyclerView.setLayoutParams(layoutParams);
        // Guests skip the asset refresh, the asset display and the status request.
        if (!DMLoginManager.getInstance().hasGuest()) {
            DMAssetsManager.getInstance().updateAssets();
            updateAssetsView();
            getAccountStatus();
        }
    }

    /**
     * Requests the verification status and folds the bank-info and ID-document statuses into one
     * code. Any "0" gives "0", otherwise both "1" gives "1", otherwise any "3" gives "3", and
     * anything else gives "2". For example, bank "1" with document "2" yields "2", while bank "3"
     * with document "0" yields "0" because the unsubmitted check comes first.
     */
    private void getAccountStatus() {
        DMHttpService.getAccountStatus(new HttpCallBack<ApprovalStatus>() {
            @Override
            public void onSuccess(ApprovalStatus data) {
                if (null != data) {
                    rlStatus.setVisibility(View.VISIBLE);
                    // Both status strings must be non-null, since equals is called on them.
                    if (data.getBankInfoStatus().equals("0") || data.getIdDocumentStatus().equals("0")) {
                        data.setInfoApprovalStatus("0"); // => 未提交
                    } else {
                        if (data.getBankInfoStatus().equals("1") && data.getIdDocumentStatus().equals("1")) {
                            data.setInfoApprovalStatus("1"); // => 审核通过
                        } else {
                            if (data.getBankInfoStatus().equals("3") || data.getIdDocumentStatus().equals("3")) {
                                data.setInfoApprovalStatus("3"); // => 审核失败
                            } else {
                                data.setInfoApprovalStatus("2"); // => 待审核
                            }
                        }
                    }
                    // The derived code is written back into data and then into approvalStatus, so
                    // the adapter and the badge below use the same value.
                    approvalStatus = data.getInfoApprovalStatus();
                    adapter.setApprovalStatus(approvalStatus);
                    // The folding above only produces "0" to "3", so every possible code has a
                    // case.
                    switch (approvalStatus) {
                        case "0": // => 未提交
                            ivStatus.setBackgroundResource(R.mipmap.ic_status_fail);
                            tvStatus.setText(R.string.status_no);
                            tvStatus.setBackgroundResource(R.drawable.bg_corners_red_right_2dp);
                            break;
                        case "1": // => 审核通过
                            ivStatus.setBackgroundResource(R.mipmap.ic_status_ok);
                            tvStatus.setText(R.string.status_ok);
                            tvStatus.setBackgroundResource(R.drawable.bg_corners_green_right_2dp);
                            break;
                        case "2": // => 待审核
                            ivStatus.setBackgroundResource(R.mipmap.ic_status_cheking);
                            tvStatus.setText(R.string.status_checking);
                            tvStatus.setBackgroundResource(R.drawable.bg_corners_yellow_right_2dp);
                            break;
                        case "3": // => 审核失败
                            ivStatus.setBackgroundResource(R.mipmap.ic_status_fail);
                            tvStatus.setText(R.string.status_fail);
                            tvStatus.setBackgroundResource(R.drawable.bg_corners_red_right_2dp);
                            break;
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                if (!DMLoginManager.getInstance().hasGuest()) {
                    if (errorCode.equalsIgnoreCase("401")) {
                        DMLoginManager.getInstance().login(getActivity(), null, null, null, "visitor");
                        AppActivities.getSingleton().finishAllActivities();
                        LinkUtils.linkToLoginActivity(activity);
                    }
                }
            }
        });
    }


    /**
     * Returns true at the first menu entry whose URL contains "/mine/setting"; an empty list
     * returns false. Each entry's URL must be non-null.
     */
    private boolean hasSetting() {
        List<UiComponent> mineDataList = DMLoginManager.getInstance().getMineDataList();
        for (UiComponent uiC : mineDataList) {
            if (uiC.getUrl().contains("/mine/setting")) return true;
        }
        return false;
    }

    /**
     * Formats the free margin and balance to two decimals from DMAssetsManager as it stands.
     * Callers that need fresh figures call updateAssets first; the account-update event redraws
     * without doing so.
     */
    private void updateAssetsView() {
        tvMarginAvailable.setText(NumbUtils.displayDouble(DMAssetsManager.getInstance().free, 2));
        tvBalance.setText(NumbUtils.displayDouble(DMAssetsManager.getInstance().balance, 2));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void registerRxBus() {
        // Each subscription observes on the main thread because its handler changes views, and is
        // passed to bindSubscription from the base fragment.
        Disposable totalPl = RxBus.getInstance()
                .register("totalProfitLoss", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull String data) throws Exception {
                        // The payload string is ignored; any profit-or-loss event recomputes the
                        // assets and redraws the two figures.
                        DMAssetsManager.getInstance().updateAssets();
                        updateAssetsView();
                    }
                });
        bindSubscription(totalPl);

        Disposable notification = RxBus.getInstance().register("event_refresh_list_mine_page", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Boolean data) throws Exception {
                        if (null != adapter) {
                            // Redraws the list with its existing data and does not reload
                            // getMineDataList.
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
        bindSubscription(notification);

        Disposable accountUpdate = RxBus.getInstance()
                .register("AccountUpdateRet", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull String data) throws Exception {
                        // Guests are skipped. For others, the figures are redrawn from
                        // DMAssetsManager without calling updateAssets.
                        if (!DMLoginManager.getInstance().hasGuest()) {
                            updateAssetsView();
                        }
                    }
                });
        bindSubscription(accountUpdate);
    }

    /**
     * 实盘账户
     *
     * @param view
     */
    @OnClick(R.id.btn_switch_real)
    void swtichRealAcc(View view) {
        // Unlike onSignOut, this logs out without clearing the saved password or setting
        // DMMainActivity.isGuestLogin.
        UmengUtils.event(activity, "Mine", "RealAccount");
        activity.showLoadingDialog();
        DMManager.getInstance().sendLogout();
    }

    /**
     * 资产
     *
     * @param view
     */
    @OnClick(R.id.rl_assets)
    void goAssets(View view) {
        UmengUtils.event(activity, "Mine", "Assets");
        LinkUtils.linkToAssetsActivity(activity);
    }

    /**
     * 立即登录
     *
     * @param view
     */
    @OnClick(R.id.tv_go_login)
    void goLogin(View view) {
        UmengUtils.event(activity, "Mine", "Login");
        LinkUtils.linkToLoginActivity(activity);
    }

    /**
     * 立即开户
     *
     * @param view
     */
    @OnClick(R.id.tv_go_register)
    void goRegister(View view) {
        UmengUtils.event(activity, "Mine", "Register");
        LinkUtils.linkToOpenAccountActivity(activity);
    }

    /**
     * 存款
     *
     * @param view
     */
    @OnClick(R.id.tv_deposit)
    void goDeposit(View view) {
        UmengUtils.event(activity, "Mine", "Deposit");
        LinkUtils.linkToDeposit(activity);
    }

    /**
     * 个人信息
     *
     * @param view
     */
    @OnClick({R.id.tv_account_name, R.id.rl_status})
    void goAccountInfo(View view) {
        UmengUtils.event(activity, "Mine", "PersonalInfo");
        // The analytics event is recorded before the fast-click check, so every tap is counted
        // even when a quick repeat is then ignored.
        if (OtherUtils.isFastClick()) return;
        activity.showLoadingDialog();
        DMHttpService.getAccountSelfInfo(new HttpCallBack<UrlInfo>() {
            @Override
            public void onSuccess(UrlInfo data) {
                // The loading dialog is dismissed on both outcomes; on success, the returned URL
                // opens in a web page titled with the personal-info string.
                activity.dismissLoadingDialog();
                String url = data.getUrl();
                LinkUtils.linkToWebPageActivity(activity, url, activity.getString(R.string.personal_info));
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                activity.dismissLoadingDialog();
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    /**
     * 提现
     *
     * @param view
     */
    @OnClick(R.id.tv_draw)
    void goDraw(View view) {
        UmengUtils.event(activity, "Mine", "Withdraw");
        LinkUtils.linkToWithdraw(activity);
    }

    /**
     * 退出登录
     *
     * @param view
     */
    @OnClick(R.id.tv_sign_out)
    void onSignOut(View view) {
        UmengUtils.event(activity, "Mine", "Setting_logout");
        new ActionDialog(activity, getString(R.string.sign_out), new ActionDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // activity is checked because the confirmation can come well after the click.
                // Confirming clears the saved password for the stored login name, flags guest
                // login on the main activity and sends the logout.
                if (null != activity) {
                    activity.showLoadingDialog();
                    String loginName = SpUtils.getInstance().getLoginName();
                    SpUtils.getInstance().setLoginPassword(loginName, "");
                    DMMainActivity.isGuestLogin = true;
                    DMManager.getInstance().sendLogout();
                }
            }
        }).show();
    }

    /**
     * Public hook that redraws the list with its current data; it does nothing before initViews
     * has created the adapter.
     */
    public void updateColor() {
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onShow() {
        // For a non-guest, the verification status is requested again each time the page is shown,
        // before the base class's onShow runs.
        if (!DMLoginManager.getInstance().hasGuest())
            getAccountStatus();
        super.onShow();
    }
}
