/*
 * Shows a list of deals, where each SymbolDeal pairs a symbol's description with a deal record.
 * updateDeals swaps the whole list and refreshes it. Binding formats the name, direction, volume,
 * net profit, time, prices and fees, and a tap opens the detail screen for that deal's id. Prices
 * use the symbol's digit count, and money amounts use two decimals followed by the account
 * currency from DMLoginManager.
 */
package com.fentaza.dmdemo.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.utils.TimeUtils;
import com.fentaza.dm.websocket.bean.SymbolDeal;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.common.AppColor;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.UmengUtils;

import java.util.ArrayList;

public class DealAdapter extends RecyclerView.Adapter<DealAdapter.DealHolder> {
    /**
     * Replaced by reference in updateDeals and may become null; getItemCount returns 0 in that
     * case.
     */
    private ArrayList<SymbolDeal> symbolDealsList = new ArrayList<>();
    private Activity mActivity;

    public DealAdapter(Activity activity) {
        mActivity = activity;
    }

    public void updateDeals(ArrayList<SymbolDeal> list) {
        symbolDealsList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DealHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        DealHolder holder = new DealHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_deal, viewGroup, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull DealHolder holder, int position) {

        SymbolDeal item = symbolDealsList.get(position);
        holder.tvName.setText(item.getSymbolItem().getSimplified());
        // The code is shown when present; TextUtils.isEmpty also treats null as empty, so
        // short_name is used for both.
        if (!TextUtils.isEmpty(item.getSymbolItem().getCode())) {
            holder.tvNameEn.setText(item.getSymbolItem().getCode());
        } else {
            holder.tvNameEn.setText(item.getSymbolItem().getShort_name());
        }
        String dirStr = "";
        // Compared ignoring case. Any value other than BUY, including an unexpected one, is shown
        // as sell in green, and BUY is shown in red.
        if (item.getDeal().getOpenDirection().equalsIgnoreCase("BUY")) {
            dirStr = mActivity.getString(R.string.buy);
        } else {
            dirStr = mActivity.getString(R.string.sell);
        }
        if (item.getDeal().getOpenDirection().equalsIgnoreCase("BUY")) {
            holder.tvAction.setTextColor(AppColor.getRedColor());
        } else {
            holder.tvAction.setTextColor(AppColor.getGreenColor());
        }
        holder.tvAction.setText(dirStr);
        holder.tvVolume.setText(NumbUtils.displayDouble(item.getDeal().getTradeVolume()) + mActivity.getString(R.string.hands));
        // Net result = profit + commission + swap. For example, 12.50 + (-1.20) + (-0.30) = 11.00,
        // which shows as "+11.00" in red.
        double profits = item.getDeal().getProfit() + item.getDeal().getCommission() + item.getDeal().getSwap();

        // Only a strictly positive total gets the "+" and the red colour; zero goes to the green
        // branch with no sign added.
        if (profits > 0) {
            holder.tvProfitLoss.setText("+" + NumbUtils.displayDouble(profits, 2));
            holder.tvProfitLoss.setTextColor(AppColor.getRedColor());
        } else {
            holder.tvProfitLoss.setText(NumbUtils.displayDouble(profits, 2));
            holder.tvProfitLoss.setTextColor(AppColor.getGreenColor());
        }
        holder.tvDealTime.setText(TimeUtils.getFormatTime2(item.getDeal().getTradeTime()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event name includes the symbol's short_name, so each symbol gets its own
                // event key.
                UmengUtils.event(mActivity, "Trade", "Close_" + item.getSymbolItem().getShort_name() + "_DealDetail");
                LinkUtils.linkToDealDetailActivity(mActivity, item.getDeal().getDealId());
            }
        });

        // The digits value is cast to int, dropping any fractional part, and sets how many
        // decimals the open and close prices show.
        int digit = (int) item.getSymbolItem().getDigits();

        holder.tvOpenPrice.setText(NumbUtils.displayDouble(item.getDeal().getOpenPrice(), digit));
        holder.tvClosePirce.setText(NumbUtils.displayDouble(item.getDeal().getTradePrice(), digit));
        String accountCurrency = DMLoginManager.getInstance().getAccountCurrency();
        holder.tvSwap.setText(NumbUtils.displayDouble(item.getDeal().getSwap(), 2) + " " + accountCurrency);
        holder.tvCommission.setText(NumbUtils.displayDouble(item.getDeal().getCommission(), 2) + " " + accountCurrency);
        // Every "$" in the label resource is replaced by the account currency, so the title
        // matches the currency shown on the swap and commission.
        holder.tvProfitLossTitle.setText(mActivity.getString(R.string.postion_net_profits).replace("$", accountCurrency));
    }

    @Override
    public int getItemCount() {
        return symbolDealsList == null ? 0 : symbolDealsList.size();
    }

    class DealHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvNameEn;
        TextView tvAction;
        TextView tvVolume;
        TextView tvProfitLoss;
        TextView tvDealTime;
        TextView tvSwap;
        TextView tvCommission;
        TextView tvOpenPrice;
        TextView tvClosePirce;
        TextView tvProfitLossTitle;


        public DealHolder(@NonNull View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tv_symbol_name);
            tvNameEn = itemView.findViewById(R.id.tv_short_name);
            tvAction = itemView.findViewById(R.id.tv_action);
            tvVolume = itemView.findViewById(R.id.tv_volume);
            tvProfitLoss = itemView.findViewById(R.id.tv_profit_loss);
            tvDealTime = itemView.findViewById(R.id.tv_deal_time);
            tvSwap = itemView.findViewById(R.id.tv_swap);
            tvCommission = itemView.findViewById(R.id.tv_commission);
            tvOpenPrice = itemView.findViewById(R.id.tv_open_price);
            tvClosePirce = itemView.findViewById(R.id.tv_close_price);
            tvProfitLossTitle = itemView.findViewById(R.id.tv_profit_loss_title);
        }
    }
}
