/*
 * Writes incoming quote data into QuoteItem rows and tells the list which rows changed. Snapshot
 * prices (LastPrice) set every field, including the previous close, and refresh the whole adapter.
 * Realtime ticks update bid, ask and current price, derive the change from the stored close, and
 * refresh only the matching rows. The two sub methods serve nested lists by passing the data to
 * each visible category row's holder. The single instance keeps no state of its own.
 */
package com.fentaza.dmdemo.manager;

import androidx.recyclerview.widget.RecyclerView;

import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.websocket.bean.LastPrice;
import com.fentaza.dm.websocket.bean.ProductCategory;
import com.fentaza.dm.websocket.bean.QuoteItem;
import com.fentaza.dm.websocket.bean.QuotePrice;
import com.fentaza.dm.websocket.bean.RealtimePrice;
import com.fentaza.dmdemo.ui.adapter.QuoteSubAdapter;
import com.fentaza.dmdemo.ui.adapter.holder.QuoteType1Holder;
import com.fentaza.dmdemo.ui.adapter.holder.QuoteType2Holder;

import java.util.ArrayList;

/**
 * 行情列表的价格更新：按品种id找到列表中的行情项，写入新价格（涨跌状态、买卖价、相对昨收的涨跌额和涨跌幅），
 * 再通知列表刷新。
 */
public class DMQuoteManager {

    private static class LazyHolder {
        private static final DMQuoteManager INSTANCE = new DMQuoteManager();
    }

    private DMQuoteManager() {
    }

    public static DMQuoteManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * 单品报价快照：昨收价存为 lastPrice，之后的实时报价以它为基准计算涨跌；整个列表刷新一次
     */
    public void ReplaceLastPrice(RecyclerView.Adapter adapter, ArrayList<QuoteItem> quoteItemList, ArrayList<LastPrice> lastPrices) {
        // Every item is checked against every price, so n items and m prices cost n*m comparisons;
        // an item with no matching price keeps its old values.
        for (QuoteItem item : quoteItemList) {
            for (LastPrice price : lastPrices) {
                if (price.getCode_id() == item.getGroupSymbol().getId()) {
                    // The rise status setters compare the new price with the stored one, so they
                    // run before the prices are replaced.
                    item.setSellRiseStatus(price.getSell_price());
                    item.setBuyRiseStatus(price.getBuy_price());
                    item.setBuyPrice(price.getBuy_price());
                    item.setSellPrice(price.getSell_price());
                    item.setLowPrice(price.getLow_price());
                    item.setHighPrice(price.getHigh_price());
                    // The previous close goes into lastPrice, which replaceRealtimePrice later
                    // uses as its base.
                    item.setLastPrice(price.getYesterday_price());
                    item.setCurPrice(price.getCur_price());
                    // Example: cur 105 with yesterday 100 gives a change of 5 and a percent of
                    // 0.05, a fraction rather than a value scaled by 100.
                    item.setChangeAmount(price.getCur_price() - price.getYesterday_price());
                    item.setHasPrice(true);
                    // 昨收价不大于0时涨跌幅为0
                    item.setChangePercent((price.getYesterday_price() > 0) ? (price.getCur_price() - price.getYesterday_price()) / price.getYesterday_price() : 0);
                }
            }
        }
        // One full refresh after both loops rather than one per item.
        adapter.notifyDataSetChanged();
    }

    /**
     * 实时报价：只刷新该品种所在的行
     */
    public void replaceRealtimePrice(RecyclerView.Adapter adapter, ArrayList<QuoteItem> quoteItemList, RealtimePrice realtimePrice) {
        // An index loop, because the row position is needed for the targeted refresh; every
        // matching item is updated, not just the first.
        for (int i = 0; i < quoteItemList.size(); i++) {
            QuoteItem item = quoteItemList.get(i);
            if (item.getGroupSymbol().getId() == realtimePrice.getSym()) {
                // 这一行还没收到单品报价（列表在报价之后才建好）时，昨收价取已缓存的单品报价
                QuotePrice cached = DMManager.getInstance().quotePriceList.get(realtimePrice.getSym());
                // Only a missing close (zero or below) is filled; a close set earlier is kept.
                if (item.getLastPrice() <= 0 && cached != null) {
                    item.setLastPrice(cached.getYesterday_price());
                }
                // B1 feeds the sell side and A1 the buy side, matching sell_price and buy_price in
                // the snapshot path.
                item.setSellRiseStatus(realtimePrice.getB1());
                item.setBuyRiseStatus(realtimePrice.getA1());
                item.setBuyPrice(realtimePrice.getA1());
                item.setSellPrice(realtimePrice.getB1());
                item.setCurPrice(realtimePrice.getCur());
                // Example: close 2.0 and cur 1.9 give -0.1 and -0.05. With no usable close of 0,
                // the amount equals cur and the percent is 0.
                item.setChangeAmount(realtimePrice.getCur() - item.getLastPrice());
                item.setHasPrice(true);
                item.setChangePercent((item.getLastPrice() > 0) ? (realtimePrice.getCur() - item.getLastPrice()) / item.getLastPrice() : 0);
                // QuoteSubAdapter shows a header row first, so its item i is row i + 1.
                int position = adapter instanceof QuoteSubAdapter ? i + 1 : i;
                // Skips the refresh when the computed row is beyond the adapter's current count.
                if (position < adapter.getItemCount()) {
                    adapter.notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * 分类列表（显示类型"1"、"2"）的单品报价：交给当前显示的每个分类行的子列表
     */
    public void replaceSubLastPrice(RecyclerView recyclerView, ProductCategory category, ArrayList<LastPrice> lastPrices) {
        // A category without tags has no sub-lists, so nothing is updated.
        if (category.getTagsList() == null) {
            return;
        }
        for (int i = 0; i < category.getTagsList().size(); i++) {
            // Position i is taken as the i-th tag row; rows not laid out give null, which fails
            // both instanceof checks and is skipped.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof QuoteType1Holder) {
                ((QuoteType1Holder) holder).updateLastPrice(lastPrices);
            } else if (holder instanceof QuoteType2Holder) {
                ((QuoteType2Holder) holder).updateLastPrice(lastPrices);
            }
        }
    }

    /**
     * 分类列表（显示类型"1"、"2"）的实时报价：交给当前显示的每个分类行的子列表
     */
    public void replaceSubRealtimePrice(RecyclerView recyclerView, ProductCategory category, RealtimePrice realtimePrice) {
        if (category.getTagsList() == null) {
            return;
        }
        // Same walk as replaceSubLastPrice, forwarding one tick instead of a snapshot list.
        for (int i = 0; i < category.getTagsList().size(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof QuoteType1Holder) {
                ((QuoteType1Holder) holder).updateRealtimePrice(realtimePrice);
            } else if (holder instanceof QuoteType2Holder) {
                ((QuoteType2Holder) holder).updateRealtimePrice(realtimePrice);
            }
        }
    }
}
