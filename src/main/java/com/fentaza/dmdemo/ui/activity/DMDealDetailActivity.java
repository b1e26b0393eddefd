/*
 * Shows one closed deal: initViews reads a deal id from the launching intent, takes the deal from
 * DMDealManager's cache or else fetches it over HTTP, and updateViews then fills the bound
 * TextViews from the deal and its GroupSymbol. Bound fields must exist before initViews runs;
 * mGroupSymbol and digit are valid only after updateViews succeeds, and goSymbolDetail depends on
 * them to open the symbol's page. Positive amounts show red with a plus sign, zero or negative
 * ones green; buys show red, sells green.
 */
package com.fentaza.dmdemo.ui.activity;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.bean.Deal;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.manager.DMDealManager;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.utils.TimeUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.common.AppColor;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.UmengUtils;

import java.util.ArrayList;

public class DMDealDetailActivity extends DMBaseActivity {


    @BindView(R.id.tv_symbol_name)
    TextView tvSymbolName;
    @BindView(R.id.tv_short_name)
    TextView tvShortName;
    @BindView(R.id.tv_direction)
    TextView tvDirection;
    @BindView(R.id.tv_volume)
    TextView tvVolume;
    @BindView(R.id.tv_open_price)
    TextView tvOpenPrice;
    @BindView(R.id.tv_close_price)
    TextView tvClosePrice;
    @BindView(R.id.tv_profit_loss)
    TextView tvProfitLoss;
    @BindView(R.id.tv_swap)
    TextView tvSwap;
    @BindView(R.id.tv_deal_reason)
    TextView tvDealReason;
    @BindView(R.id.tv_start_margin)
    TextView tvStartMargin;
    @BindView(R.id.tv_open_worth)
    TextView tvOpenWorth;
    @BindView(R.id.tv_close_worth)
    TextView tvCloseWorth;
    @BindView(R.id.tv_open_time)
    TextView tvOpenTime;
    @BindView(R.id.tv_close_time)
    TextView tvCloseTime;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_commission)
    TextView tvCommission;
    @BindView(R.id.tv_net_profits)
    TextView tvNetProfits;
    @BindView(R.id.tv_text1)
    TextView tvText1;
    @BindView(R.id.tv_text2)
    TextView tvText2;
    @BindView(R.id.tv_text3)
    TextView tvText3;
    @BindView(R.id.tv_text4)
    TextView tvText4;

    /**
     * Filled from the cache or the network response; stays null while the request is pending or if
     * it returns nothing.
     */
    private Deal deal;
    private GroupSymbol mGroupSymbol;
    /**
     * Decimal places for this symbol's prices, copied from the GroupSymbol before the price rows
     * are formatted.
     */
    double digit;

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_deal_detail;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(getString(R.string.close_detail));

        // The id arrives as a string extra; the cache lookup takes the string while the network
        // call needs it parsed to a long.
        String dealId = getIntent().getStringExtra("deal_id");
        deal = DMDealManager.getInstance().getDealsById(dealId);
        // Each label's layout text carries "$" as a placeholder; String.replace swaps every
        // occurrence for the account currency, and this runs before the deal is known so the
        // labels are set even if loading fails.
        tvText1.setText(tvText1.getText().toString().replace("$", DMLoginManager.getInstance().getAccountCurrency()));
        tvText2.setText(tvText2.getText().toString().replace("$", DMLoginManager.getInstance().getAccountCurrency()));
        tvText3.setText(tvText3.getText().toString().replace("$", DMLoginManager.getInstance().getAccountCurrency()));
        tvText4.setText(tvText4.getText().toString().replace("$", DMLoginManager.getInstance().getAccountCurrency()));
        if (deal != null) {
            updateViews();
        } else {
            showLoadingDialog();
            // The loading dialog shown above is dismissed in both onSuccess and onFailure.
            DMHttpService.getDealById(Long.valueOf(dealId), new HttpCallBack<ArrayList<Deal>>() {
                @Override
                public void onSuccess(ArrayList<Deal> data) {
                    dismissLoadingDialog();
                    // Only the first deal of the response is used; a null or empty list leaves
                    // deal null and the rows unfilled, with just a toast.
                    if (data != null && data.size() > 0) {
                        deal = data.get(0);
                        updateViews();
                    } else {
                        ToastUtils.showShort(getString(R.string.record_not_found));
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    dismissLoadingDialog();
                    ToastUtils.showShort(errorMsg);
                }
            });
        }
    }

    /**
     * Requires deal to be non-null; every value shown comes from deal except the names and price
     * precision, which come from its GroupSymbol.
     */
    private void updateViews() {
        int color;
        // The deal's symbol name is the lookup key; without a matching symbol nothing can be
        // formatted, so the activity closes instead of showing partial data.
        mGroupSymbol = DMManager.getInstance().getGroupSymbolBySymbolId(deal.getSymbolName());
        if (mGroupSymbol == null) {
            ToastUtils.showShort(getString(R.string.symbol_error));
            finish();
            return;
        }
        digit = mGroupSymbol.getDigits();

        tvSymbolName.setText(mGroupSymbol.getSimplified());
        // Prefers the symbol's code and falls back to its short name when the code is null or
        // empty.
        if (!TextUtils.isEmpty(mGroupSymbol.getCode())) {
            tvShortName.setText(mGroupSymbol.getCode());
        } else {
            tvShortName.setText(mGroupSymbol.getShort_name());
        }
        // Any direction other than "BUY" in some letter case is shown as a sell; e.g. "buy" gives
        // the buy label in red, "SELL" the sell label in green.
        String dirStr = getString(deal.getOpenDirection().equalsIgnoreCase("BUY") ? R.string.buy : R.string.sell);
        if (deal.getOpenDirection().equalsIgnoreCase("BUY")) {
            color = AppColor.getRedColor();
        } else {
            color = AppColor.getGreenColor();
        }
        tvDirection.setText(dirStr);
        tvDirection.setTextColor(color);
        String volumeStr = NumbUtils.displayDouble(deal.getTradeVolume());
        tvVolume.setText(volumeStr + getString(R.string.hands));
        tvOpenPrice.setText(NumbUtils.displayDouble(deal.getOpenPrice(), digit));
        tvClosePrice.setText(NumbUtils.displayDouble(deal.getTradePrice(), digit));
        double profits = deal.getProfit();
        // Zero counts as non-positive: a profit of 0 gets no plus sign and the green colour.
        if (profits > 0) {
            tvProfitLoss.setText("+" + NumbUtils.displayDouble(profits, 2));
            tvProfitLoss.setTextColor(AppColor.getRedColor());
        } else {
            tvProfitLoss.setText(NumbUtils.displayDouble(profits, 2));
            tvProfitLoss.setTextColor(AppColor.getGreenColor());
        }
        // Net result adds swap and commission to gross profit as signed values; e.g. profit -5,
        // swap 2, commission 4 gives 1, so the net row shows a plus sign in red while the profit
        // row stays green.
        double netProfits = deal.getProfit() + deal.getSwap() + deal.getCommission();
        if (netProfits > 0) {
            tvNetProfits.setText("+" + NumbUtils.displayDouble(netProfits, 2));
            tvNetProfits.setTextColor(AppColor.getRedColor());
        } else {
            tvNetProfits.setText(NumbUtils.displayDouble(netProfits, 2));
            tvNetProfits.setTextColor(AppColor.getGreenColor());
        }

        // Swap and commission are shown with two decimals but no sign prefix or colour.
        tvSwap.setText(NumbUtils.displayDouble(deal.getSwap(), 2));
        tvCommission.setText(NumbUtils.displayDouble(deal.getCommission(), 2));
        tvDealReason.setText(deal.getRemark());
        tvOrderNo.setText("ID : " + deal.getDealId());
        tvOpenTime.setText(TimeUtils.getFormatTime2(deal.getOpenTime()));
        tvCloseTime.setText(TimeUtils.getFormatTime2(deal.getTradeTime()));
    }

    @OnClick(R.id.ll_symbol_info)
    void goSymbolDetail() {
        // mGroupSymbol is only set when updateViews runs. A click before the deal loads does
        // nothing.
        if (mGroupSymbol == null) {
            return;
        }
        // Logs an analytics event named from the symbol's short name, then navigates using the
        // symbol id.
        UmengUtils.event(this, "Deal", mGroupSymbol.getShort_name() + "_Info");
        LinkUtils.linkToSymbolDetailActivity(this, mGroupSymbol.getId());
    }

    /**
     * Maps a reason code to its text by exact match on the listed values; any other value,
     * including bit combinations other than 0x84 and 0xa0, returns an empty string.
     */
    private String getReasonStr(int reason) {
        switch (reason) {
            case 0x01:
                return getString(R.string.deal_reason01);
            case 0x02:
                return getString(R.string.deal_reason02);
            case 0x04:
                return getString(R.string.deal_reason04);
            case 0x08:
                return getString(R.string.deal_reason08);
            case 0x10:
                return getString(R.string.deal_reason10);
            case 0x20:
                return getString(R.string.deal_reason20);
            case 0x40:
                return getString(R.string.deal_reason40);
            case 0x80:
                return getString(R.string.deal_reason80);
            case 0x84:
                return getString(R.string.deal_reason84);
            case 0xa0:
                return getString(R.string.deal_reasona0);
            default:
                return "";
        }
    }
}
