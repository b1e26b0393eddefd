/*
 * Shows the logged-in account's funds: equity, margin, free margin, total profit or loss, a pie
 * split and a margin-level bar coloured by risk. initViews asks DMAssetsManager to update its
 * assets and then draws once with animation. updateViews reads state from DMAssetsManager,
 * DMLoginManager and DMManager and redraws. registerRxBus subscribes to bus events that either
 * refresh the figures or rebuild the screen on the main thread. The buttons lead to deposit, to
 * logout, or to closing the screen.
 */
package com.fentaza.dmdemo.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.manager.DMAssetsManager;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.common.AppColor;
import com.fentaza.dmdemo.ui.view.AccountsSwitchView;
import com.fentaza.dmdemo.ui.view.pieview.PieEntry;
import com.fentaza.dmdemo.ui.view.pieview.PieView;
import com.fentaza.dmdemo.utils.LinkUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户资产信息界面
 */
public class DMAssetsActivity extends DMBaseActivity {

    @BindView(R.id.pie_view)
    PieView pieView;
    @BindView(R.id.iv_dialog_close)
    ImageView ivDialogClose;
    @BindView(R.id.tv_margin_level)
    TextView tvMarginLevel;
    @BindView(R.id.tv_equity)
    TextView tvEquity;
    @BindView(R.id.tv_profit_loss)
    TextView tvProfitLoss;
    @BindView(R.id.tv_margin_available)
    TextView tvMaginAvailable;
    @BindView(R.id.tv_margin)
    TextView tvMargin;
    @BindView(R.id.btn_open_real)
    Button btnOpenReal;
    @BindView(R.id.btn_deposit)
    Button btnDeposit;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.ll_close_dialog)
    LinearLayout llCloseDialog;
    @BindView(R.id.ll_money_zone)
    LinearLayout llMoneyZone;
    @BindView(R.id.ll_no_money_zone)
    LinearLayout llNoMoneyZone;
    @BindView(R.id.as_view)
    AccountsSwitchView accountsSwitchView;
    @BindView(R.id.tv_assets_unit)
    TextView tvAssetsUnit;
    double mTotalPl = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features have to be requested before any content view is set, so this call
        // precedes super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_assets;
    }

    @Override
    public void initViews() {
        super.initViews();
        // finish only schedules the close, so the setup below still runs for a guest in this pass.
        if (DMLoginManager.getInstance().hasGuest()) {
            ToastUtils.showShort(getString(R.string.login_first));
            finish();
        }
        // A max of 100 matches the progress computed in updateViews, which is capped at 100.
        progressBar.setMax(100);

        // Assets are refreshed before the first draw, which animates the pie. Later redraws
        // triggered by bus events pass false.
        DMAssetsManager.getInstance().updateAssets();
        updateViews(true);
        accountsSwitchView.setViewType();

        // Swaps the USD text inside the unit format for the logged-in account's short form.
        tvAssetsUnit.setText(getString(R.string.assets_unit_format).replace(getString(R.string.USD),
                DMLoginManager.getInstance().getAccountSimplify()));
    }

    private void updateViews(boolean animation) {
        // An accountType other than real, demo or visitor leaves both buttons as they were.
        if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("real")) {
            btnDeposit.setVisibility(View.VISIBLE);
            btnOpenReal.setVisibility(View.GONE);
        } else if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("demo")) {
            btnDeposit.setVisibility(View.GONE);
            // A demo user sees the open-real button only when a real account number is known.
            if (TextUtils.isEmpty(DMLoginManager.getInstance().realAccountNo)) {
                btnOpenReal.setVisibility(View.GONE);
            } else {
                btnOpenReal.setVisibility(View.VISIBLE);
            }
        } else if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("visitor")) {
            btnDeposit.setVisibility(View.GONE);
            btnOpenReal.setVisibility(View.GONE);
        }
        // Zero balance together with zero equity switches to the empty-funds zone and skips all
        // figures, the pie and the bar.
        if (DMAssetsManager.getInstance().balance == 0 &&
                DMAssetsManager.getInstance().equit == 0) {
            llNoMoneyZone.setVisibility(View.VISIBLE);
            llMoneyZone.setVisibility(View.GONE);
        } else {
            llNoMoneyZone.setVisibility(View.GONE);
            llMoneyZone.setVisibility(View.VISIBLE);
            tvEquity.setText(NumbUtils.displayDouble(DMAssetsManager.getInstance().equit, 2));
            tvMargin.setText(NumbUtils.displayDouble(DMAssetsManager.getInstance().margin, 2));
            tvMaginAvailable.setText(NumbUtils.displayDouble(DMAssetsManager.getInstance().free, 2));
            double totalpl = DMAssetsManager.getInstance().totalProfits;
            // Positive profit is red with a plus sign; zero and losses are green.
            if (totalpl > 0) {
                tvProfitLoss.setTextColor(AppColor.getRedColor());
                tvProfitLoss.setText("+" + NumbUtils.displayDouble(totalpl, 2));
            } else {
                tvProfitLoss.setTextColor(AppColor.getGreenColor());
                tvProfitLoss.setText(NumbUtils.displayDouble(totalpl, 2));
            }
            PieEntry pieEntry1 = new PieEntry(DMAssetsManager.getInstance().free,
                    "free_margin", getResources().getColor(R.color.font_blue));
            PieEntry pieEntry2 = new PieEntry(DMAssetsManager.getInstance().margin,
                    "initial_margin", getResources().getColor(R.color.font_yellow));
            int profitColor;
            if (totalpl > 0) {
                profitColor = AppColor.getRedColor();
            } else {
                profitColor = AppColor.getGreenColor();
            }
            // Slice sizes use the magnitude and the colour carries the sign, so a loss of -30
            // draws a green slice of size 30.
            PieEntry pieEntry3 = new PieEntry(Math.abs(totalpl), "profits", profitColor);
            List<PieEntry> mPieData = new ArrayList<>();
            mPieData.add(pieEntry1);
            mPieData.add(pieEntry2);
            mPieData.add(pieEntry3);
            pieView.setData(mPieData)
                    .setShowAnimator(animation)
                    .setCenterAlpha(0.0f)
                    .setHoleRadiusPercent(0.85f)
                    .setDisPlayPercent(false)
                    .refresh();
            // The profit label is then rewritten from DMManager's mTotalProfitLoss with the same
            // colour rule, replacing the value set from totalProfits above.
            if (DMManager.getInstance().mTotalProfitLoss > 0) {
                tvProfitLoss.setTextColor(AppColor.getRedColor());
                tvProfitLoss.setText("+" + NumbUtils.displayDouble(DMManager.getInstance().mTotalProfitLoss, 2));
            } else {
                tvProfitLoss.setTextColor(AppColor.getGreenColor());
                tvProfitLoss.setText(NumbUtils.displayDouble(DMManager.getInstance().mTotalProfitLoss, 2));
            }
            // marginLevel is a ratio, so 1.5 shows as 150 followed by %. A negative level shows as
            // --.
            if (DMAssetsManager.getInstance().marginLevel >= 0) {
                tvMarginLevel.setText(NumbUtils.displayDouble(DMAssetsManager.getInstance().marginLevel * 100, 2) + "%");
            } else {
                tvMarginLevel.setText("--");
            }

            // progress显示相关
            double callLevel = DMManager.getInstance().userLoginInfo.getMargin_call_level() / 100d;
            // Both thresholds come from the login info as percentages and are divided by 100 so
            // they compare with the ratio. For example, 100 becomes 1.0 and 50 becomes 0.5.
            double stopOutLevel = DMManager.getInstance().userLoginInfo.getMargin_stop_out() / 100d;
            int progress;
            // The bar fills fully when the level is above 1 or negative. Otherwise the level is
            // truncated to whole percent, so 0.756 gives 75.
            if (DMAssetsManager.getInstance().marginLevel > 1 || DMAssetsManager.getInstance().marginLevel < 0) {
                progress = 100;
            } else {
                progress = (int) (DMAssetsManager.getInstance().marginLevel * 100);
            }
            // With a call level of 1.0 and a stop-out of 0.5: 1.2 or a negative level is green,
            // 0.8 is yellow, and 0.5 or below is red. A level exactly equal to callLevel takes
            // this first branch.
            if (DMAssetsManager.getInstance().marginLevel >= callLevel ||
                    DMAssetsManager.getInstance().marginLevel < 0) {
                tvMarginLevel.setTextColor(getResources().getColor(R.color.font_green));
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_normal));
            } else if (DMAssetsManager.getInstance().marginLevel <= callLevel &&
                    DMAssetsManager.getInstance().marginLevel > stopOutLevel) {
                tvMarginLevel.setTextColor(getResources().getColor(R.color.font_yellow));
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_warning));
            } else {
                tvMarginLevel.setTextColor(getResources().getColor(R.color.font_red));
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_dangerous));
            }
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so the exit animation replaces the default one for this close.
        // onDialogClose goes through here too.
        overridePendingTransition(R.anim.window_stay, R.anim.window_out);
    }

    @OnClick(R.id.btn_deposit)
    void goDeposit(View view) {
        LinkUtils.linkToDeposit(this);
    }

    @OnClick(R.id.ll_close_dialog)
    void onDialogClose() {
        onBackPressed();
    }

    @OnClick(R.id.btn_open_real)
    void onSwitchToReal() {
        // The loading dialog shown here is dismissed by the totalProfitLoss handler in
        // registerRxBus.
        showLoadingDialog();
        DMManager.getInstance().sendLogout();
    }

    /**
     * Each subscription is handed to bindSubscription and observed on the main thread, because
     * every handler touches views.
     */
    @Override
    public void registerRxBus() {
        // 监听总盈亏更新并更新资金信息
        Disposable totalPlDisposable = RxBus.getInstance().register("totalProfitLoss", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull String message) throws Exception {
                        dismissLoadingDialog();
                        // A profit update refreshes the stored assets, then redraws without
                        // animation.
                        DMAssetsManager.getInstance().updateAssets();
                        updateViews(false);
                    }
                });
        bindSubscription(totalPlDisposable);

        // 监听登录成功状态事件
        Disposable loginSubscription = RxBus.getInstance().register("Login_suc", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull String message) throws Exception {
                        // A successful login reruns the whole of initViews, including the guest
                        // check, the asset refresh and the animated draw.
                        initViews();
                    }
                });
        bindSubscription(loginSubscription);

        Disposable updateSubscription = RxBus.getInstance().register("AccountUpdateRet", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull String s) throws Exception {
                        // Account updates are ignored while logged in as a guest.
                        if (!DMLoginManager.getInstance().hasGuest()) {
                            updateViews(false);
                        }
                    }
                });
        bindSubscription(updateSubscription);
    }
}
