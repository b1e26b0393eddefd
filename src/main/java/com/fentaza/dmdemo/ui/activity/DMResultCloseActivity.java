/*
 * Result screen shown after a position is closed. initViews reads a DealAdd from the "dealAdd"
 * intent extra and looks up its GroupSymbol through DMManager. It then fills the price, volume,
 * direction and profit rows and loads the top and bottom ads. If the symbol is unknown, it only
 * shows an error toast and the rows keep their layout defaults. The three click handlers record an
 * event tagged with the symbol's short name when the symbol is known. They then reopen the order
 * screen, finish, or open the deal detail.
 */
package com.fentaza.dmdemo.ui.activity;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.chengang.library.TickView;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dm.websocket.bean.DealAdd;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.common.AppColor;
import com.fentaza.dmdemo.ui.statusbar.StatusBarUtil;
import com.fentaza.dmdemo.ui.view.AdView;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.UmengUtils;

public class DMResultCloseActivity extends DMBaseActivity {
    @BindView(R.id.tv_symbol_name) TextView tvSymbolName;
    @BindView(R.id.tv_short_name) TextView tvShortName;
    @BindView(R.id.tv_open_price) TextView tvOpenPrice;
    @BindView(R.id.tv_close_price) TextView tvClosePrice;
    @BindView(R.id.tv_direction) TextView tvDirection;
    @BindView(R.id.tv_volume) TextView tvVolume;
    @BindView(R.id.tv_short_swap) TextView tvShortSwap;
    @BindView(R.id.tv_commission) TextView tvCommission;
    @BindView(R.id.tv_net_profits) TextView tvNetProfits;
    @BindView(R.id.tv_profit_loss) TextView tvProfitLoss;
    @BindView(R.id.tv_show_detail) TextView tvShowDetail;
    @BindView(R.id.ad_view_top) AdView adViewTop;
    @BindView(R.id.ad_view_bottom) AdView adViewBottom;
    @BindView(R.id.tick_view_accent) TickView tickViewAccent;

    /**
     * dealAdd must be present in the intent, since initViews and every handler read it without a
     * null check.
     */
    DealAdd dealAdd;
    GroupSymbol groupSymbol;

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_result_close;
    }

    @Override
    public void initViews() {
        super.initViews();
        StatusBarUtil.updateStatusBar(this, getResources().getColor(R.color.bg_general), true);
        dealAdd = (DealAdd) getIntent().getSerializableExtra("dealAdd");
        groupSymbol = DMManager.getInstance().getGroupSymbolBySymbolId(dealAdd.getSymbol());
        if(groupSymbol == null){
            ToastUtils.showShort(getString(R.string.order_error));
        }else {
            if (groupSymbol != null) {
                tvSymbolName.setText(groupSymbol.getSimplified());
                // The code is preferred; short_name is the fallback when code is null or empty.
                if(!TextUtils.isEmpty(groupSymbol.getCode())) {
                    tvShortName.setText(groupSymbol.getCode());
                }else{
                    tvShortName.setText(groupSymbol.getShort_name());
                }
                // Prices use the symbol's own digit count, while the money amounts below always
                // use two decimals.
                tvClosePrice.setText(NumbUtils.displayDouble(dealAdd.getExecute_price(), groupSymbol.getDigits()));
                tvOpenPrice.setText(NumbUtils.displayDouble(dealAdd.getSrc_price(), groupSymbol.getDigits()));
                double profits = dealAdd.getProfit();
                // Only a strictly positive profit gets the "+" prefix and red color; for example,
                // 12.5 is prefixed, while 0 and -3 are shown as is in green.
                if (profits > 0) {
                    tvProfitLoss.setText("+" + NumbUtils.displayDouble(profits, 2) + " " + DMLoginManager.getInstance().getAccountCurrency());
                    tvProfitLoss.setTextColor(AppColor.getRedColor());
                } else {
                    tvProfitLoss.setText(NumbUtils.displayDouble(profits, 2) + " " + DMLoginManager.getInstance().getAccountCurrency());
                    tvProfitLoss.setTextColor(AppColor.getGreenColor());
                }
                tvShortSwap.setText(NumbUtils.displayDouble(dealAdd.getSwap(), 2) + " " + DMLoginManager.getInstance().getAccountCurrency());
                tvCommission.setText(NumbUtils.displayDouble(dealAdd.getCommission(), 2) + " " + DMLoginManager.getInstance().getAccountCurrency());

                // Net result is swap plus profit plus commission; for example, profit 10, swap
                // -1.5 and commission -2 give 6.5, shown with "+" in red.
                double netProfits = dealAdd.getSwap() + dealAdd.getProfit() + dealAdd.getCommission();
                if (netProfits > 0) {
                    tvNetProfits.setText("+" + NumbUtils.displayDouble(netProfits, 2) + " " + DMLoginManager.getInstance().getAccountCurrency());
                    tvNetProfits.setTextColor(AppColor.getRedColor());
                } else {
                    tvNetProfits.setText(NumbUtils.displayDouble(netProfits, 2) + " " + DMLoginManager.getInstance().getAccountCurrency());
                    tvNetProfits.setTextColor(AppColor.getGreenColor());
                }

                // Volume is shown in lots, as executed volume divided by contract size; for
                // example, 200000 / 100000 gives 2.
                tvVolume.setText(NumbUtils.displayDouble(dealAdd.getExecute_volume() / groupSymbol.getContract_size()));

                // Direction code 2 is shown as buy in red; any other code is shown as sell in
                // green.
                String dirStr = getString(dealAdd.getDirection() == 2 ? R.string.buy : R.string.sell);
                int color = dealAdd.getDirection() == 2 ? AppColor.getRedColor() : AppColor.getGreenColor();
                tvDirection.setText(dirStr);
                tvDirection.setTextColor(color);
            }
        }

        // Ads load even when the symbol lookup failed.
        adViewTop.addAds("SellSuccess", "top");
        adViewBottom.addAds("SellSuccess", "bottom");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // setChecked(true) runs on every focus change, whether focus is gained or lost.
        tickViewAccent.setChecked(true);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @OnClick(R.id.tv_open_reverse) void openReverse(){
        if (groupSymbol != null) {
            UmengUtils.event(this, "CloseSuccess", groupSymbol.getShort_name()+"_ReverseOpen");
        }
        // The reverse order flips the direction: 1 becomes 2, and any other value, including 2,
        // becomes 1.
        int dire = dealAdd.getDirection()==1 ? 2 : 1;
        LinkUtils.linkToOrderActivity(this, dealAdd.getSymbol(), dire);
    }

    @OnClick(R.id.tv_ok) void onBtnOk(){
        if (groupSymbol != null) {
            UmengUtils.event(this, "CloseSuccess", groupSymbol.getShort_name()+"_Confirm");
        }
        finish();
    }

    @OnClick(R.id.tv_show_detail) void showDetail(){
        if (groupSymbol != null) {
            UmengUtils.event(this, "CloseSuccess", groupSymbol.getShort_name()+"_CheckDetails");
        }
        // Opens deal details keyed by the deal id as a string; this runs whether or not the symbol
        // was found.
        LinkUtils.linkToDealDetailActivity(this, String.valueOf(dealAdd.getId()));
    }

    @Override
    protected void onDestroy() {
        // Both ad views are told to finish before the base class's onDestroy runs.
        adViewBottom.onViewFinish();
        adViewTop.onViewFinish();
        super.onDestroy();
    }
}
