/*
 * Renders the pending orders list, one row per SymbolOrder, and refreshes rows as quotes arrive.
 * The owner supplies the list with updatePostions and calls updateRealTimePrice when a price for a
 * symbol ticks. That call only finds the matching rows and asks for a rebind. Binding reads the
 * latest quote from DMManager's quotePriceList, fills in the name, direction, volume, request
 * price and expiry, and colors the last price against the one stored on the order. The row buttons
 * open the edit, detail and symbol pages, or confirm and send a cancel through DMManager.
 */
package com.fentaza.dmdemo.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.QuotePrice;
import com.fentaza.dm.websocket.bean.RealtimePrice;
import com.fentaza.dm.websocket.bean.SymbolOrder;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.activity.DMMainActivity;
import com.fentaza.dmdemo.ui.common.AppColor;
import com.fentaza.dmdemo.ui.view.CustomDialog;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.UmengUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class PendingAdapter extends RecyclerView.Adapter<PendingAdapter.PendingHolder> {

    private ArrayList<SymbolOrder> symbolOrdersList = new ArrayList<>();
    public Disposable uptrendRxbus;
    public int showChartIndex = -1;
    private DMMainActivity mActivity;

    /**
     * The activity must be a DMMainActivity, since the cast fails otherwise; its loading dialog is
     * used when a cancel is sent.
     */
    public PendingAdapter(Activity activity) {
        mActivity = (DMMainActivity) activity;
    }

    /**
     * Keeps the caller's list itself rather than a copy, and redraws every row; a null list shows
     * as zero rows through getItemCount.
     */
    public void updatePostions(ArrayList<SymbolOrder> SymbolOrdersListList) {
        symbolOrdersList = SymbolOrdersListList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PendingHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new PendingHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_pending, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PendingHolder orderHolder, int i) {
        final SymbolOrder item = symbolOrdersList.get(i);
        final GroupSymbol symbol = item.getGroupSymbol();
        final double digit = symbol.getDigits();

        orderHolder.tvName.setText(symbol.getSimplified());
        if (!TextUtils.isEmpty(symbol.getCode())) {
            orderHolder.tvNameEn.setText(symbol.getCode());
        } else {
            orderHolder.tvNameEn.setText(symbol.getShort_name());
        }
        // Direction 1 is labelled buy in red; any other value is labelled sell in green.
        if (item.getOrder().getDirection() == 1) {
            orderHolder.tvDirection.setText(mActivity.getString(R.string.buy));
            orderHolder.tvDirection.setTextColor(AppColor.getRedColor());
        } else {
            orderHolder.tvDirection.setText(mActivity.getString(R.string.sell));
            orderHolder.tvDirection.setTextColor(AppColor.getGreenColor());
        }
        // Volume is shown in hands, the request volume divided by the contract size; for example,
        // 200 with a contract size of 100 shows as 2.
        orderHolder.tvVolume.setText(NumbUtils.displayDouble(item.getOrder().getRequest_volume() / symbol.getContract_size()) + mActivity.getString(R.string.hands));
        orderHolder.tvOpenPrice.setText(NumbUtils.displayDouble(item.getOrder().getRequest_price(), digit));

        String validityStr = "--";
        // Expiry types 1 to 4 map to day, week, specified time and always; any other value keeps
        // the "--" placeholder.
        switch (item.getOrder().getExpireType()) {
            case 1:
                validityStr = mActivity.getString(R.string.day_avariable1);
                break;
            case 2:
                validityStr = mActivity.getString(R.string.week_avariable1);
                break;
            case 3:
                validityStr = mActivity.getString(R.string.specify_time);
                break;
            case 4:
                validityStr = mActivity.getString(R.string.always_avariable);
                break;

        }
        orderHolder.tvDateValidity.setText(validityStr);

        QuotePrice price = DMManager.getInstance().quotePriceList.get(symbol.getId());

        // Without a quote for the symbol, the last price, its color and the open price background
        // are reset to their placeholders.
        if (price != null) {
            double nPrice;
            // The buy quote is compared for direction 1 and the sell quote otherwise, matching the
            // side the order was placed on.
            if (item.getOrder().getDirection() == 1) {
                nPrice = price.getBuy_price();
            } else {
                nPrice = price.getSell_price();
            }
            orderHolder.tvLastPrice.setText(NumbUtils.displayDouble(nPrice, digit));
            // Red when the price rose since the last bind and green when it fell; an equal price
            // keeps whatever color the view already had. The new price is then saved on the order,
            // so the next tick compares against it.
            if (nPrice > item.getLastPrice()) {
                orderHolder.tvLastPrice.setTextColor(AppColor.getRedColor());
            } else if (nPrice < item.getLastPrice()) {
                orderHolder.tvLastPrice.setTextColor(AppColor.getGreenColor());
            }
            item.setLastPrice(nPrice);

            // Alert distance in price units: one pip step of 0.1 raised to the symbol's digits,
            // times the pips ratio, times DMConfig.MAX_NOTICE_PIP. For example, with 2 digits and
            // a ratio of 10 it is 0.1 per notice pip.
            double noticeDis = Math.pow(0.1, item.getGroupSymbol().getDigits()) * item.getGroupSymbol().getPips_ratio() * DMConfig.MAX_NOTICE_PIP;
            // A quote within that distance of the request price highlights the request price
            // yellow, otherwise white.
            if (Math.abs(nPrice - item.getOrder().getRequest_price()) <= noticeDis) {
                orderHolder.tvOpenPrice.setBackgroundResource(R.color.notice_yellow);
            } else {
                orderHolder.tvOpenPrice.setBackgroundResource(R.color.white);
            }
        } else {
            orderHolder.tvLastPrice.setText("--");
            orderHolder.tvLastPrice.setTextColor(orderHolder.defaultLastPriceColor);
            orderHolder.tvOpenPrice.setBackgroundResource(R.color.white);
        }

        orderHolder.tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkUtils.linkToUpdatePengdingActivity(mActivity, item.getOrder().getId());
            }
        });
        orderHolder.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtils.event(mActivity, "Trade", "Pending_" + item.getGroupSymbol().getShort_name() + "_Cancel");
                // The negative slot carries the confirm label: it shows the loading dialog and
                // asks DMManager to cancel the order by id. The positive slot, labelled cancel,
                // has an empty listener.
                new CustomDialog.Builder(mActivity)
                        .setTitles(mActivity.getString(R.string.cancel_order))
                        .setContent(mActivity.getString(R.string.cancel_order_confirm))
                        .setNegativeButton(mActivity.getString(R.string.confirm), new CustomDialog.OnNegativeListener() {
                            @Override
                            public void onNegative() {
                                mActivity.showLoadingDialog();
                                DMManager.getInstance().cancelOrder(item.getOrder().getId());
                            }
                        })
                        .setPositiveButton(mActivity.getString(R.string.cancel), new CustomDialog.OnPositiveListener() {
                            @Override
                            public void onPositve() {

                            }
                        }).show();
            }
        });

        orderHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtils.event(mActivity, "Trade", "Pending_" + item.getGroupSymbol().getShort_name() + "_PendingDetail");
                LinkUtils.linkToPengdingDetailActivity(mActivity, item.getOrder().getId());
            }
        });
        orderHolder.ivChartThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtils.event(mActivity, "Trade", "Pending_" + item.getGroupSymbol().getShort_name() + "_Info");
                LinkUtils.linkToSymbolDetailActivity(mActivity, symbol.getId());
            }
        });

    }

    @Override
    public int getItemCount() {
        // Guards against a null list passed to updatePostions.
        return symbolOrdersList == null ? 0 : symbolOrdersList.size();
    }


    class PendingHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvNameEn;
        TextView tvOpenPrice;
        TextView tvLastPrice;
        TextView tvVolume;
        TextView tvDirection;
        TextView tvUpdate;
        ImageView ivChartThumb;
        TextView tvCancel;
        TextView tvDateValidity;
        int defaultLastPriceColor;

        public PendingHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_symbol_name);
            tvNameEn = itemView.findViewById(R.id.tv_name_en);
            tvDirection = itemView.findViewById(R.id.tv_direction);
            tvVolume = itemView.findViewById(R.id.tv_volume);
            tvOpenPrice = itemView.findViewById(R.id.tv_open_price);
            tvLastPrice = itemView.findViewById(R.id.tv_last_price);
            // Captured before any bind changes the color, so rows without a quote can be reset to
            // the layout's own color.
            defaultLastPriceColor = tvLastPrice.getCurrentTextColor();
            tvUpdate = itemView.findViewById(R.id.tv_update);
            ivChartThumb = itemView.findViewById(R.id.iv_chart_thumb);
            tvCancel = itemView.findViewById(R.id.tv_cancel);
            tvDateValidity = itemView.findViewById(R.id.tv_date_validity);
        }

    }

    /**
     * Compares each row's symbol id with the tick's sym and rebinds every match, so several orders
     * on one symbol all refresh. The shown price comes from DMManager's quotePriceList at bind
     * time, not from realtimePrice.
     */
    public void updateRealTimePrice(RealtimePrice realtimePrice) {
        for (int i = 0; i < symbolOrdersList.size(); i++) {
            if (symbolOrdersList.get(i).getGroupSymbol().getId() == realtimePrice.getSym()) {
                notifyItemChanged(i);
            }
        }
    }

}
