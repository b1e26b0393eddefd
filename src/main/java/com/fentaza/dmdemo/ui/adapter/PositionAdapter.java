/*
 * Binds each open position (a SymbolPosition pairing a Position with its GroupSymbol) to a list
 * row showing name, direction, lots, open and latest price, stop-loss, take-profit and
 * profit/loss, and wires the row's buttons. Latest prices are read from DMManager's shared
 * quotePriceList at bind time, so callers push price changes through updateRealTimePrice, which
 * re-binds rows for the quoted symbol and refreshes an open take-profit/stop-loss dialog. Closing
 * goes through closePosition, which converts lots back to volume and sends an opposite-direction
 * order through DMManager once the quote socket is connected. updatePl flags the position with the
 * lowest profit.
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
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dm.websocket.QuoteClient;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.Position;
import com.fentaza.dm.websocket.bean.QuotePrice;
import com.fentaza.dm.websocket.bean.RealtimePrice;
import com.fentaza.dm.websocket.bean.SymbolPosition;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.activity.DMMainActivity;
import com.fentaza.dmdemo.ui.common.AppColor;
import com.fentaza.dmdemo.ui.view.CloseDialog;
import com.fentaza.dmdemo.ui.view.TakeStopDialog;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.UmengUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * desc: 持仓列表适配器
 */
public class PositionAdapter extends RecyclerView.Adapter<PositionAdapter.PositionHolder> {

    /**
     * Host screen, used for strings, colours, dialogs, navigation and the loading dialog shown
     * while closing.
     */
    private DMMainActivity mActivity;
    private ArrayList<SymbolPosition> symbolPositionList = new ArrayList<>();

    public int showChartIndex = -1;//需要显示图表的位置
    public Disposable uptrendRxbus;

    /**
     * 止盈止损弹窗
     */
    public TakeStopDialog takeStopDialog;

    /**
     * Throws ClassCastException unless the Activity passed is a DMMainActivity, whose
     * showLoadingDialog closePosition calls.
     */
    public PositionAdapter(Activity mActivity) {
        this.mActivity = (DMMainActivity) mActivity;
    }

    /**
     * Keeps the caller's list by reference rather than copying it, so later changes to that list
     * show up here; notifyDataSetChanged re-binds every row.
     */
    public void updatePostions(ArrayList<SymbolPosition> symbolPositionList){
        this.symbolPositionList = symbolPositionList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PositionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PositionHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_position, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final PositionHolder positionHolder, final int position) {
        final SymbolPosition item = symbolPositionList.get(position);
        // Digits is the number of decimals in the symbol's price and sets the formatting of every
        // price in this row.
        final int digit = (int) item.getGroupSymbol().getDigits();
        //商品名字(简称)和英文名称
        positionHolder.tvName.setText(item.getGroupSymbol().getSimplified());
        // Prefers the symbol code as the secondary name and falls back to the short name when the
        // code is null or empty.
        if (!TextUtils.isEmpty(item.getGroupSymbol().getCode())) {
            positionHolder.tvNameEn.setText(item.getGroupSymbol().getCode());
        } else {
            positionHolder.tvNameEn.setText(item.getGroupSymbol().getShort_name());
        }
        //操作方向
        String dirStr = item.getPosition().getDirection() == 1 ? mActivity.getString(R.string.buy) : mActivity.getString(R.string.sell);
        // Direction 1 is a buy, shown red; any other value is treated as a sell, shown green.
        if (item.getPosition().getDirection() == 1) {
            positionHolder.tvAction.setTextColor(AppColor.getRedColor());
        } else {
            positionHolder.tvAction.setTextColor(AppColor.getGreenColor());
        }
        positionHolder.tvAction.setText(dirStr);
        //交易手数 volume / contract_size
        positionHolder.tvVolume.setText((NumbUtils.displayDouble(item.getPosition().getVolume() / item.getGroupSymbol().getContract_size())) + mActivity.getString(R.string.hands));
        //开仓价格
        positionHolder.tvOpenPrice.setText((NumbUtils.displayDouble(item.getPosition().getOpen_price(), digit)));
        //币种信息
        positionHolder.tvAccountCurrency.setText(DMLoginManager.getInstance().getAccountCurrency());
        //止损
        double stopLoss = item.getPosition().getStop_loss();
        // A stop-loss of zero or below means none is set and shows the "not set" text in a dimmer
        // colour; both branches set the colour because the holder may be recycled from another
        // row.
        if (stopLoss > 0) {
            positionHolder.tvStopLoss.setText(NumbUtils.displayDouble(stopLoss, digit));
            positionHolder.tvStopLoss.setTextColor(mActivity.getResources().getColor(R.color.font_black));
        } else {
            positionHolder.tvStopLoss.setText(mActivity.getString(R.string.not_set));
            positionHolder.tvStopLoss.setTextColor(mActivity.getResources().getColor(R.color.font_drak));
        }
        //止盈
        double takeProfit = item.getPosition().getTake_profit();
        if (takeProfit > 0) {
            positionHolder.tvTakeProfit.setText(NumbUtils.displayDouble(takeProfit, digit));
            positionHolder.tvTakeProfit.setTextColor(mActivity.getResources().getColor(R.color.font_black));
        } else {
            positionHolder.tvTakeProfit.setText(mActivity.getString(R.string.not_set));
            positionHolder.tvTakeProfit.setTextColor(mActivity.getResources().getColor(R.color.font_drak));
        }
        //最新价格，持仓为buy取sell报价，否则取buy报价
        QuotePrice quotePrice = DMManager.getInstance().quotePriceList.get(item.getGroupSymbol().getId());
        // A position is valued at the price it would close at: a buy closes by selling, so it uses
        // the sell quote, and a sell uses the buy quote. With no cached quote the price stays 0.
        double nPrice = 0;
        if (quotePrice != null) {
            if (item.getPosition().getDirection() == 1) {
                nPrice = quotePrice.getSell_price();
            } else {
                nPrice = quotePrice.getBuy_price();
            }
        }

        // The colour shows the move since the previous bind: red if above the stored last price,
        // green if below; an equal price leaves whatever colour the holder already had.
        if (nPrice > item.getLastPrice()) {
            positionHolder.tvLastPrice.setTextColor(AppColor.getRedColor());
        } else if (nPrice < item.getLastPrice()) {
            positionHolder.tvLastPrice.setTextColor(AppColor.getGreenColor());
        }
        // Stored only after the comparison above, so the next bind compares against this price.
        item.setLastPrice(nPrice);
        //仓位最新价格
        positionHolder.tvLastPrice.setText(NumbUtils.displayDouble(nPrice, digit));
        //最大提示点数
        double noticeDis = Math.pow(0.1, item.getGroupSymbol().getDigits()) * item.getGroupSymbol().getPips_ratio() * DMConfig.MAX_NOTICE_PIP;
        // noticeDis is MAX_NOTICE_PIP pips converted to price, at 0.1^digits times pips_ratio per
        // pip; for example, 2 digits and a pips ratio of 10 give 0.1 price units per pip. A set
        // take-profit within that distance of the latest price gets a yellow background, otherwise
        // the background is cleared for recycled holders.
        if (takeProfit > 0 && Math.abs(nPrice - takeProfit) <= noticeDis) {
            positionHolder.tvTakeProfit.setBackgroundResource(R.color.notice_yellow);
        } else {
            positionHolder.tvTakeProfit.setBackground(null);
        }
        // Same proximity highlight for the stop-loss.
        if (stopLoss > 0 && Math.abs(nPrice - stopLoss) <= noticeDis) {
            positionHolder.tvStopLoss.setBackgroundResource(R.color.notice_yellow);
        } else {
            positionHolder.tvStopLoss.setBackground(null);
        }
        //止损提醒
        if (item.isLossest()) {
            positionHolder.tvStatus.setVisibility(View.GONE);
            positionHolder.ivStatusArrow.setVisibility(View.GONE);
        } else {
            positionHolder.tvStatus.setVisibility(View.GONE);
            positionHolder.ivStatusArrow.setVisibility(View.GONE);
        }
        //盈亏（profit + commission + swap）
        double profitLoss = item.getPosition().getProfit()+item.getPosition().getCommission()+item.getPosition().getSwap();
        // Commission and swap are added to the raw profit and the sum is shown to 2 decimals; only
        // a strictly positive value gets a "+" and red, while zero and losses are green.
        if (profitLoss > 0) {
            positionHolder.tvProfitLoss.setText("+" + NumbUtils.displayDouble(profitLoss, 2));
            positionHolder.tvProfitLoss.setTextColor(AppColor.getRedColor());
        } else {
            positionHolder.tvProfitLoss.setText(NumbUtils.displayDouble(profitLoss, 2));
            positionHolder.tvProfitLoss.setTextColor(AppColor.getGreenColor());
        }
        // 止损止盈
        positionHolder.tvStopPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 止盈止损范围
                 */
                final GroupSymbol groupSymbol = item.getGroupSymbol();
                //最小止损距离
                double stopLev = item.getGroupSymbol().getStop_level();
                // stop_level and max_stop_level are counted in price steps; unit is one step, e.g.
                // 0.01 for 2 digits, so a stop level of 50 gives a minimum offset minWeiyi of 0.5.
                double maxStopLev = groupSymbol.getMax_stop_level();
                //最小价格单位
                double unit = 1 / Math.pow(10, groupSymbol.getDigits());
                //最小止损偏移值
                double minWeiyi = stopLev * unit;
                //获取报价
                QuotePrice quotePrice = DMManager.getInstance().quotePriceList.get(item.getGroupSymbol().getId());
                // Without a quote for the symbol no range can be built, so a toast is shown and no
                // dialog opens.
                if (quotePrice == null) {
                    ToastUtils.showShort(mActivity.getString(R.string.price_not_exsit));
                    return;
                }


                // Both direction branches fill these from the close-side price nPrice, the near
                // offset minWeiyi and the far offset maxWeiyi.
                double minTakeRange = 0;  //止盈最小值
                double minStopRange = 0;  //止损最小值
                double maxStopRange = 0;  //止损最大值
                double maxTakeRange = 0;  //止盈最大值
                double nPrice = 0;  //当前价格


                //买入
                if(item.getPosition().getDirection()==1){
                    // For a buy, take-profit must lie above the sell quote and stop-loss below it,
                    // each between minWeiyi and maxWeiyi away. Market ids 0, 1, 2 and 9 use 40% of
                    // the price as the far offset, others use max_stop_level steps. Example: sell
                    // 100.00, 2 digits, stop level 50, max stop level 1000 on another market give
                    // take-profit 100.5 to 110 and stop-loss 90 to 99.5; on a listed market the
                    // far bounds become 140 and 60.
                    nPrice = quotePrice.getSell_price();
                    //最大止损偏移值
                    double maxWeiyi = 0;
                    if (groupSymbol.getMarket_id() == 0 ||
                            groupSymbol.getMarket_id() == 1 ||
                            groupSymbol.getMarket_id() == 2 ||
                            groupSymbol.getMarket_id() == 9) {
                        //止盈范围 前后40%
                        maxWeiyi = 0.4*nPrice;
                    } else {
                        //最大止损距离
                        maxWeiyi = maxStopLev * unit;
                    }
                    minTakeRange = nPrice + minWeiyi;
                    maxTakeRange = nPrice + maxWeiyi;
                    minStopRange = nPrice - maxWeiyi;
                    maxStopRange = nPrice - minWeiyi;
                }else{
                    // For a sell the bounds mirror the buy case around the buy quote, with
                    // take-profit below and stop-loss above; e.g. buy 100.00 with offsets 0.5 and
                    // 10 gives take-profit 90 to 99.5 and stop-loss 100.5 to 110.
                    nPrice = quotePrice.getBuy_price();
                    //最大止损偏移值
                    double maxWeiyi = 0;
                    if (groupSymbol.getMarket_id() == 0 ||
                            groupSymbol.getMarket_id() == 1 ||
                            groupSymbol.getMarket_id() == 2 ||
                            groupSymbol.getMarket_id() == 9) {
                        //止盈范围 前后40%
                        maxWeiyi = 0.4*nPrice;
                    } else {
                        //最大止损距离
                        maxWeiyi = maxStopLev * unit;
                    }

                    //卖出
                    minTakeRange = nPrice- maxWeiyi;
                    maxTakeRange = nPrice - minWeiyi;
                    minStopRange = nPrice + minWeiyi;
                    maxStopRange = nPrice + maxWeiyi;
                }


                // The dialog is kept in takeStopDialog so updateRealTimePrice can push live prices
                // into it.
                takeStopDialog = new TakeStopDialog.Builder(mActivity)
                        .setCancelable(true)
                        .setDigit(digit)
                        .setNowPrice(nPrice)
                        .setStopLossRange(minStopRange,maxStopRange)
                        .setTakeProfitRange(minTakeRange,maxTakeRange)
                        .setPosition(item.getPosition())
                        .build();
                takeStopDialog.show();

            }
        });
        // 持仓详情
        positionHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records an analytics event named after the symbol's short name, then opens the
                // detail screen for this position's id.
                UmengUtils.event(mActivity,"Trade","Position_"+item.getGroupSymbol().getShort_name()+"_PositionDetail");
                LinkUtils.linkToPositionDetailActivity(mActivity, item.getPosition().getId());
            }
        });
        // 平仓
        positionHolder.tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengUtils.event(mActivity,"Trade","Position_"+item.getGroupSymbol().getShort_name()+"_Close");
                // Close type 0, read from stored settings, asks for the lots in a dialog ranging
                // from the symbol's minimum volume to the full position, both converted to lots;
                // any other value closes the whole position at once.
                int closeType = SpUtils.getInstance().getCloseType();
                if (closeType == 0) {
                    final GroupSymbol groupSymbol = item.getGroupSymbol();
                    final Position posi = item.getPosition();
                    CloseDialog.Builder builder = new CloseDialog.Builder(mActivity);
                    builder.setRange(groupSymbol.getVolumes_min() / groupSymbol.getContract_size(), posi.getVolume() / groupSymbol.getContract_size())
                            .setProduct(groupSymbol)
                            .setPosition(posi)
                            .setPositiveButton(new CloseDialog.OnPositiveListener() {
                                @Override
                                public void onPositve(double lots) {
                                    //平仓
                                    closePosition(item, lots);
                                }
                            })
                            .show();
                } else {
                    // The whole volume in lots, e.g. volume 200000 with contract size 100000
                    // closes 2 lots.
                    closePosition(item, item.getPosition().getVolume() / item.getGroupSymbol().getContract_size());
                }
            }
        });
        // 图表
        positionHolder.ivChartThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengUtils.event(mActivity,"Trade","Position_"+item.getGroupSymbol().getShort_name()+"_Info");
                // Opens the symbol detail screen for this row's symbol id.
                LinkUtils.linkToSymbolDetailActivity(mActivity, item.getGroupSymbol().getId());
            }
        });
    }

    /**
     * 平仓
     *
     * @param symbolPosition
     * @param volume         需要平仓的手数
     */
    private void closePosition(SymbolPosition symbolPosition, double volume) {
        if (mActivity != null) {
            // Orders are refused with a network error toast unless the quote socket reports
            // CONNECT_SUCCESS, and the loading dialog is shown only after this check passes.
            if(QuoteClient.getInstance().status != QuoteClient.WsStatus.CONNECT_SUCCESS){
                ToastUtils.showShort(mActivity.getString(R.string.net_error));
                return;
            }
            mActivity.showLoadingDialog();
            // The close order takes the opposite direction: a buy (1) closes with 2, anything else
            // with 1.
            final Position position = symbolPosition.getPosition();
            final GroupSymbol symbolItem = symbolPosition.getGroupSymbol();
            //平仓方向与持仓方向相反
            int closeDir = position.getDirection() == 1 ? 2 : 1;
            //平仓最新价格
            double closePrice = 0;
            // The close price takes the same side as the row's latest price (sell quote for a buy,
            // buy quote for a sell) and stays 0 if no quote is cached; lots are multiplied back by
            // contract size so close receives volume, e.g. 1.5 lots at 100000 gives 150000.
            QuotePrice quotePrice = DMManager.getInstance().quotePriceList.get(symbolPosition.getGroupSymbol().getId());
            if (quotePrice != null) {
                closePrice = position.getDirection() == 1 ? quotePrice.getSell_price() : quotePrice.getBuy_price();
            }
            //平仓
            DMManager.getInstance().close(closeDir, position.getId(), position.getSymbol(), symbolItem.getContract_size(), closePrice, volume * symbolItem.getContract_size(), symbolItem.getRange_initial(), 1);
        }
    }


    /**
     * 更新实时价格
     *
     * @param realtimePrice
     */
    public void updateRealTimePrice(RealtimePrice realtimePrice) {
        // Re-binds every row whose symbol id matches the pushed price; onBindViewHolder then reads
        // the new quote from quotePriceList.
        for (int i = 0; i < symbolPositionList.size(); i++) {
            if (symbolPositionList.get(i).getGroupSymbol().getId() == realtimePrice.getSym()) {
                notifyItemChanged(i);
            }
        }
        //设置弹窗中实时的价格
        if(takeStopDialog != null ){
            // The open dialog's position symbol is mapped to its group symbol so its id can be
            // compared with the pushed symbol; only a match refreshes the dialog's price.
            GroupSymbol groupSymbol = DMManager.getInstance().getGroupSymbolBySymbolId(takeStopDialog.position.getSymbol());
            if(groupSymbol.getId() == realtimePrice.getSym()){
                takeStopDialog.setNowPrice();
            }
        }
    }

    /**
     * 更新持仓盈亏,并选出最大亏损
     */
    public void updatePl() {
        // An empty list is skipped. Each flagged row is cleared and re-bound, then the row with
        // the lowest raw profit (commission and swap not included) is flagged; ties keep the first
        // because the comparison is strict, e.g. profits -5, -8, -8 flag index 1.
        if (symbolPositionList.size() > 0) {
            int lossestIndex = 0;
            double lossestPl = symbolPositionList.get(0).getPosition().getProfit();
            for (int i = 0; i < symbolPositionList.size(); i++) {
                if (symbolPositionList.get(i).isLossest()) {
                    symbolPositionList.get(i).setLossest(false);
                    notifyItemChanged(i);
                }
                if (symbolPositionList.get(i).getPosition().getProfit() < lossestPl) {
                    lossestPl = symbolPositionList.get(i).getPosition().getProfit();
                    lossestIndex = i;
                }
            }
            symbolPositionList.get(lossestIndex).setLossest(true);
            notifyItemChanged(lossestIndex);
        }
    }

    @Override
    public int getItemCount() {
        // A null list, which updatePostions can set, counts as empty.
        return symbolPositionList == null ? 0 : symbolPositionList.size();
    }


    /**
     * Looks up the row's views once per holder so each bind reuses them instead of searching the
     * layout again.
     */
    class PositionHolder extends RecyclerView.ViewHolder {
        TextView tvName;//商品名称
        TextView tvNameEn;//商品英文名称
        TextView tvAction;//买入卖出
        TextView tvVolume; //交易手数
        TextView tvProfitLoss; //盈亏
        ImageView ivStatusArrow;  //状态箭头
        TextView tvStatus; //提醒
        TextView tvOpenPrice;//开仓均价
        TextView tvLastPrice; //最新价格
        TextView tvClose; //平仓按钮
        TextView tvStopPl;//止盈止损
        ImageView ivChartThumb; //图表缩略图
        TextView tvAccountCurrency; //币种
        TextView tvStopLoss; //止损价格
        TextView tvTakeProfit; //止盈价格

        public PositionHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_symbol_name);
            tvNameEn = itemView.findViewById(R.id.tv_name_en);
            tvAction = itemView.findViewById(R.id.tv_action);
            tvVolume = itemView.findViewById(R.id.tv_volume);
            tvProfitLoss = itemView.findViewById(R.id.tv_profit_loss);
            ivStatusArrow = itemView.findViewById(R.id.iv_status_arrow);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvOpenPrice = itemView.findViewById(R.id.tv_open_price);
            tvLastPrice = itemView.findViewById(R.id.tv_last_price);
            tvClose = itemView.findViewById(R.id.tv_close);
            tvStopPl = itemView.findViewById(R.id.tv_stop_pl);
            ivChartThumb = itemView.findViewById(R.id.iv_chart_thumb);
            tvAccountCurrency = itemView.findViewById(R.id.tv_account_currency);
            tvStopLoss = itemView.findViewById(R.id.tv_stop_loss);
            tvTakeProfit = itemView.findViewById(R.id.tv_take_profit);
        }
    }
}
