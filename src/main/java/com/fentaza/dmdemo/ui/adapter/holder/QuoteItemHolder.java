/*
 * Renders one quote row: the symbol name, a secondary label built from the symbol's codes, the
 * price change, and the buy and sell prices, each colored by direction. updateData is the only
 * entry point. It reads the GroupSymbol from the QuoteItem, fills every view, and rebinds the
 * click handler so a tap logs an analytics event and opens the detail screen for that symbol's id.
 */
package com.fentaza.dmdemo.ui.adapter.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.QuoteItem;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.common.AppColor;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.OtherUtils;
import com.fentaza.dmdemo.utils.UmengUtils;

public class QuoteItemHolder extends RecyclerView.ViewHolder {

    /**
     * Kept for the click handler, which needs it for both the analytics event and the navigation.
     */
    private final Activity mActivity;
    private TextView tvName;
    private TextView tvShortName;
    private TextView tvChangePercent;
    private TextView tvChangeAmount;
    private TextView tvSellPrice;
    private TextView tvBuyPrice;

    public QuoteItemHolder(Activity ac, @NonNull View itemView) {
        super(itemView);
        mActivity = ac;
        tvName = (TextView) itemView.findViewById(R.id.tv_quote_name);
        tvShortName = (TextView) itemView.findViewById(R.id.tv_short_name);
        tvChangePercent = (TextView) itemView.findViewById(R.id.tv_change_percent);
        tvChangeAmount = (TextView) itemView.findViewById(R.id.tv_change_amount);
        tvSellPrice = (TextView) itemView.findViewById(R.id.tv_sell_price);
        tvBuyPrice = (TextView) itemView.findViewById(R.id.tv_buy_price);
    }


    public void updateData(QuoteItem quoteItem) {
        GroupSymbol groupSymbol = quoteItem.getGroupSymbol();
        OtherUtils.setQuoteNameBySize(tvName, groupSymbol.getSimplified());

        StringBuilder builder = new StringBuilder();
        // The primary label is the code, falling back to short_name when the code is null or
        // empty.
        if (!TextUtils.isEmpty(groupSymbol.getCode())) {
            builder.append(groupSymbol.getCode());
        } else {
            builder.append(groupSymbol.getShort_name());
        }

        // For market ids 0, 1, 2, 9 and 11, a non-empty country code is appended after two spaces.
        if ((groupSymbol.getMarket_id() == 0
                || groupSymbol.getMarket_id() == 1
                || groupSymbol.getMarket_id() == 2
                || groupSymbol.getMarket_id() == 9
                || groupSymbol.getMarket_id() == 11)
        ) {
            if (!TextUtils.isEmpty(groupSymbol.getCountry_code())) {
                builder.append("  ");
                builder.append(groupSymbol.getCountry_code());
            }
        }

        // Market 11 is in both lists, so it can get both the country code and the market code;
        // every id not listed here gets the exchanger code instead. For example, code X, country C
        // and market code M on market 11 give "X  C  M".
        if (groupSymbol.getMarket_id() == 11
                || groupSymbol.getMarket_id() == 8
                || groupSymbol.getMarket_id() == 10
                || groupSymbol.getMarket_id() == 12
                || groupSymbol.getMarket_id() == 13
                || groupSymbol.getMarket_id() == 14
                || groupSymbol.getMarket_id() == 15) {
            if (!TextUtils.isEmpty(groupSymbol.getMarket_code())) {
                builder.append("  ");
                builder.append(groupSymbol.getMarket_code());
            }
        }else {
            if (!TextUtils.isEmpty(groupSymbol.getExchanger_code())) {
                builder.append("  ");
                builder.append(groupSymbol.getExchanger_code());
            }
        }
        tvShortName.setText(builder);

        // Without a price, the price and change views are cleared so a recycled row shows nothing stale.
        if (quoteItem.isHasPrice()) {
            // A change of exactly zero takes the else branch, so it is shown green with no plus
            // sign. The amount is formatted to the symbol's digits. The percent is a fraction
            // multiplied by 100 and formatted with two digits, so 0.0123 is passed as 1.23 and
            // shown with a leading plus and a trailing percent sign.
            if (quoteItem.getChangeAmount() > 0) {
                tvChangeAmount.setTextColor(AppColor.getRedColor());
                tvChangePercent.setTextColor(AppColor.getRedColor());
                tvChangeAmount.setText("+" + NumbUtils.displayDouble(quoteItem.getChangeAmount(), groupSymbol.getDigits()));
                tvChangePercent.setText("+" + NumbUtils.displayDouble(quoteItem.getChangePercent() * 100, 2) + "%");
            } else {
                tvChangeAmount.setText(NumbUtils.displayDouble(quoteItem.getChangeAmount(), groupSymbol.getDigits()));
                tvChangePercent.setText(NumbUtils.displayDouble(quoteItem.getChangePercent() * 100, 2) + "%");
                tvChangeAmount.setTextColor(AppColor.getGreenColor());
                tvChangePercent.setTextColor(AppColor.getGreenColor());
            }

            // A rise status of zero sets no color, so the view keeps whatever color it had from
            // its previous bind.
            if (quoteItem.getBuyRiseStatus() > 0) {
                tvBuyPrice.setTextColor(AppColor.getRedColor());
            } else if (quoteItem.getBuyRiseStatus() < 0) {
                tvBuyPrice.setTextColor(AppColor.getGreenColor());
            }

            if (quoteItem.getSellRiseStatus() > 0) {
                tvSellPrice.setTextColor(AppColor.getRedColor());
            } else if (quoteItem.getSellRiseStatus() < 0) {
                tvSellPrice.setTextColor(AppColor.getGreenColor());
            }

            tvBuyPrice.setText(NumbUtils.displayDouble(quoteItem.getBuyPrice(), groupSymbol.getDigits()));
            tvSellPrice.setText(NumbUtils.displayDouble(quoteItem.getSellPrice(), groupSymbol.getDigits()));
        } else {
            tvChangeAmount.setText("");
            tvChangePercent.setText("");
            tvBuyPrice.setText("");
            tvSellPrice.setText("");
        }

        // A new listener is set on each bind and captures this bind's groupSymbol, so a recycled
        // row opens the symbol it currently shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtils.event(mActivity, "Market", groupSymbol.getShort_name());
                LinkUtils.linkToSymbolDetailActivity(mActivity, groupSymbol.getId());
            }
        });
    }
}
