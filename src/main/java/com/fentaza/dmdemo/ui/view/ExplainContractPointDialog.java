/*
 * Fills a bottom-anchored, full-width sheet that explains a symbol's contract terms: contract size
 * with a market-dependent unit, the profit currency, the price step one point stands for, the
 * value of one point, swap rates, commission and an explanatory text. The Builder stores the
 * GroupSymbol on the dialog, and all text is computed in show(), so the symbol must be set before
 * show() runs. The point value is converted into the account currency through live quotes held by
 * DMManager, first into USD and then, for CNY accounts, through the quote stored under
 * DMConfig.USD_CNY_CODE.
 */
package com.fentaza.dmdemo.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.QuotePrice;
import com.fentaza.dmdemo.R;

public class ExplainContractPointDialog extends Dialog {

    private Context mContext;

    /**
     * Symbol whose terms are shown; show() reads it without a null check, so it must be set
     * through the Builder first.
     */
    private GroupSymbol mGroupSymbol;

    private TextView tvSymbolNameEn;
    private TextView tvContractSize;
    private TextView tvProfitCurrency;
    private TextView tvProfitCurrencyTitle;
    private TextView tvPointMeans;
    private TextView tvPointValue;
    private TextView tvSwap;
    private TextView tvCommission;
    private RelativeLayout rlCommission;
    private View viewCommission;
    private TextView tvContent;

    /**
     * The Builder creates the dialog at once, so its window and views exist before setGroupSymbol
     * is called; show() and dimiss() forward to the dialog.
     */
    public static class Builder {

        private ExplainContractPointDialog mDialog;

        public Builder(@NonNull Context context) {
            mDialog = new ExplainContractPointDialog(context);
        }

        @NonNull
        public Builder setGroupSymbol(GroupSymbol gs) {
            mDialog.mGroupSymbol = gs;
            return this;
        }

        public void dimiss() {
            mDialog.dismiss();
        }

        public void show() {
            mDialog.show();
        }

    }

    /**
     * The context is cast to Activity to read the display width, so it must be an Activity. The
     * content view is set on the window before the findViewById calls, because those calls look up
     * views in that content.
     */
    public ExplainContractPointDialog(@NonNull Context context) {
        super(context, R.style.NoTitleDialog);
        this.mContext = context;
        Window dialogWindow = getWindow();
        DisplayMetrics outMetrics = new DisplayMetrics();
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setContentView(R.layout.dialog_explain_contact_point);
            dialogWindow.setGravity(Gravity.BOTTOM);
            // Full display width makes the sheet span edge to edge at the bottom of the screen.
            lp.width = display.getWidth();
            dialogWindow.setAttributes(lp);

            dialogWindow.setBackgroundDrawableResource(R.color.bg_dialog);
        }
        setCanceledOnTouchOutside(true);

        tvSymbolNameEn = findViewById(R.id.tv_symbol_name_en);
        tvContractSize = findViewById(R.id.tv_contact_size);
        tvProfitCurrency = findViewById(R.id.tv_profit_currency);
        tvProfitCurrencyTitle = findViewById(R.id.tv_profit_currency_title);
        tvPointMeans = findViewById(R.id.tv_point_means);
        tvPointValue = findViewById(R.id.tv_point_value);
        tvSwap = findViewById(R.id.tv_swap);
        tvCommission = findViewById(R.id.tv_open_commission);
        rlCommission = findViewById(R.id.rl_commission);
        viewCommission = findViewById(R.id.view_commission);
        tvContent = findViewById(R.id.tv_content);


        // The negative button only closes the sheet.
        findViewById(R.id.tv_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    public void show() {
        if (mContext == null) {
            return;
        }
        // The code is shown when it is non-empty; otherwise the short name is shown.
        if (!TextUtils.isEmpty(mGroupSymbol.getCode())) {
            tvSymbolNameEn.setText(mGroupSymbol.getCode());
        } else {
            tvSymbolNameEn.setText(mGroupSymbol.getShort_name());
        }
        // Markets 0, 1, 2 and 9 append the R.string.gu unit, markets 8 and 13 append the base
        // currency, and market 11 appends the point unit; any other market shows the bare number.
        if (mGroupSymbol.getMarket_id() == 0 || mGroupSymbol.getMarket_id() == 1 || mGroupSymbol.getMarket_id() == 2 || mGroupSymbol.getMarket_id() == 9) {
            tvContractSize.setText(NumbUtils.displayDouble(mGroupSymbol.getContract_size()) + " " + mContext.getString(R.string.gu));
        } else if (mGroupSymbol.getMarket_id() == 8 || mGroupSymbol.getMarket_id() == 13) {
            tvContractSize.setText(NumbUtils.displayDouble(mGroupSymbol.getContract_size()) + " " + mGroupSymbol.getBase_currency());
        } else if (mGroupSymbol.getMarket_id() == 11) {
            tvContractSize.setText(NumbUtils.displayDouble(mGroupSymbol.getContract_size()) + " " + mContext.getString(R.string.point));
        } else if (mGroupSymbol.getMarket_id() == 11) {
            tvContractSize.setText(NumbUtils.displayDouble(mGroupSymbol.getContract_size()) + " " + mContext.getString(R.string.index_point));
        } else {
            tvContractSize.setText(NumbUtils.displayDouble(mGroupSymbol.getContract_size()));
        }

        // Market 8 titles the row as profit currency. Other markets title it as currency unit, and
        // of those only market 11 shows the base currency instead of the profit currency.
        if (mGroupSymbol.getMarket_id() == 8) {
            tvProfitCurrencyTitle.setText(R.string.profit_currency);
            tvProfitCurrency.setText(mGroupSymbol.getProfit_currency());
        } else {
            tvProfitCurrencyTitle.setText(R.string.currency_unit);
            if (mGroupSymbol.getMarket_id() == 2) {
                tvProfitCurrency.setText(mGroupSymbol.getProfit_currency());
            } else if (mGroupSymbol.getMarket_id() == 11) {
                tvProfitCurrency.setText(mGroupSymbol.getBase_currency());
            } else {
                tvProfitCurrency.setText(mGroupSymbol.getProfit_currency());
            }
        }

        // One point is 0.1 raised to the symbol's digits, scaled by pips_ratio; for example,
        // digits 5 and pips_ratio 10 give 0.00001 × 10 = 0.0001.
        double pip = Math.pow(0.1, mGroupSymbol.getDigits()) * mGroupSymbol.getPips_ratio();
        tvPointMeans.setText(mContext.getString(R.string.price_wave) + " " + NumbUtils.displayDouble(pip));

        // The point value is contract size times one point, in the profit currency: 100000 ×
        // 0.0001 = 10.
        double contactPoint = mGroupSymbol.getContract_size() * pip;
        StringBuilder sbPointValue = new StringBuilder();
        sbPointValue.append(NumbUtils.displayDouble(contactPoint));
        sbPointValue.append(" ");
        sbPointValue.append(mGroupSymbol.getProfit_currency());
        // The account-currency estimate is appended only when the account currency differs,
        // ignoring case, from the profit currency.
        if (!DMLoginManager.getInstance().getAccountCurrency().equalsIgnoreCase(mGroupSymbol.getProfit_currency())) {
            // Convert the point value to USD first, then to CNY if that is the account currency
            double expAcc = 0;
            // Quote for this symbol, keyed by its id; it is used only in the branch where USD is
            // the base currency.
            QuotePrice quotePrice = DMManager.getInstance().quotePriceList.get(mGroupSymbol.getId());
            if ("USD".equalsIgnoreCase(mGroupSymbol.getProfit_currency())) {
                expAcc = contactPoint;
            } else if ("USD".equalsIgnoreCase(mGroupSymbol.getBase_currency())) {
                if (quotePrice != null) {
                    expAcc = contactPoint / quotePrice.getCur_price();
                }
            } else {
                // Otherwise a cross symbol is looked up, first one quoted as profit currency to
                // USD, whose price multiplies, then one quoted as USD to profit currency, whose
                // price divides. If neither symbol or its quote exists, the estimate stays 0.
                GroupSymbol groupSymbolCross = DMManager.getInstance().getProductByCurrency(mGroupSymbol.getProfit_currency(), "USD");
                if (groupSymbolCross != null) {
                    QuotePrice quoteCross = DMManager.getInstance().quotePriceList.get(groupSymbolCross.getId());
                    if (quoteCross != null) {
                        expAcc = contactPoint * quoteCross.getCur_price();
                    }
                } else {
                    groupSymbolCross = DMManager.getInstance().getProductByCurrency("USD", mGroupSymbol.getProfit_currency());
                    if (groupSymbolCross != null) {
                        QuotePrice quoteCross = DMManager.getInstance().quotePriceList.get(groupSymbolCross.getId());
                        if (quoteCross != null) {
                            expAcc = contactPoint / quoteCross.getCur_price();
                        }
                    }
                }
            }

            // For CNY accounts the USD amount is multiplied by the buy price of the quote stored
            // under DMConfig.USD_CNY_CODE, and it becomes 0 when that quote is missing.
            if ("CNY".equalsIgnoreCase(DMLoginManager.getInstance().getAccountCurrency())) {
                QuotePrice quoteCny = DMManager.getInstance().quotePriceList.get(DMConfig.USD_CNY_CODE);
                if (quoteCny != null) {
                    expAcc = expAcc * quoteCny.getBuy_price();
                } else {
                    expAcc = 0.0;
                }
            }
            // The estimate follows a full-width comma and ≈, is shown with two decimals, and ends
            // with the account currency code.
            sbPointValue.append("，≈ ");
            sbPointValue.append(NumbUtils.displayDouble(expAcc, 2));
            sbPointValue.append(" ");
            sbPointValue.append(DMLoginManager.getInstance().getAccountCurrency());
        }

        tvPointValue.setText(sbPointValue.toString());


        // Swaps are shown long first, then short, each with two decimals and a percent sign,
        // followed by the yearly-rate label.
        String shortSwapStr = NumbUtils.displayDouble(mGroupSymbol.getShort_swap(), 2) + "%";
        String longSwapStr = NumbUtils.displayDouble(mGroupSymbol.getLong_swap(), 2) + "%";
        tvSwap.setText(longSwapStr + "/" + shortSwapStr + " (" + mContext.getString(R.string.swap_rate_year) + ")");

        // The commission row and its divider are hidden when the type is null or the amount is 0.
        // The null check has to come first because the later comparison with 1 unboxes the type.
        if (mGroupSymbol.getCommission_type() == null || mGroupSymbol.getCommission() == 0) {
            rlCommission.setVisibility(View.GONE);
            viewCommission.setVisibility(View.GONE);
        } else {
            rlCommission.setVisibility(View.VISIBLE);
            viewCommission.setVisibility(View.VISIBLE);
            // Type 1 is a fixed amount per lot in the account currency. Any other type is a rate:
            // the stored value is divided by 10000, so a stored 25 becomes 0.0025 before
            // two-decimal formatting and the percent sign.
            if (mGroupSymbol.getCommission_type() == 1) {
                String commission = NumbUtils.displayDouble(mGroupSymbol.getCommission());
                tvCommission.setText(mContext.getString(R.string.volume_hand) + " x " + commission + "(" + DMLoginManager.getInstance().getAccountCurrency() + ")");
            } else {
                String ratePercent = NumbUtils.displayDouble(mGroupSymbol.getCommission() / 10000.0, 2) + "%";
                // The $ in the label string is replaced by the account currency code.
                tvCommission.setText(mContext.getString(R.string.order_value_acc_currency).replace("$", DMLoginManager.getInstance().getAccountCurrency()) + " x " + ratePercent);
            }
        }

        // The same market ids that get the R.string.gu unit above get the point_explain_stock
        // text; every other market gets the general point_explain text.
        if (mGroupSymbol.getMarket_id() == 2 || mGroupSymbol.getMarket_id() == 1 || mGroupSymbol.getMarket_id() == 0 || mGroupSymbol.getMarket_id() == 9) {
            tvContent.setText(R.string.point_explain_stock);
        } else {
            tvContent.setText(R.string.point_explain);
        }
        // Dialog.show() runs only after every view has been filled.
        super.show();
    }
}
