/*
 * Feeds a quotation list in one of three display modes chosen by the displayType string. Modes "1"
 * and "2" show the category's tags through QuoteType1Holder and QuoteType2Holder, mode "3" shows
 * quoteItemList through QuoteItemHolder, and any other string yields no rows. Price pushes are
 * handed to DMQuoteManager, which receives the attached RecyclerView for the tag modes and this
 * adapter with its item list for mode "3".
 */
package com.fentaza.dmdemo.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.LastPrice;
import com.fentaza.dm.websocket.bean.ProductCategory;
import com.fentaza.dm.websocket.bean.QuoteItem;
import com.fentaza.dm.websocket.bean.RealtimePrice;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.manager.DMQuoteManager;
import com.fentaza.dmdemo.ui.adapter.holder.QuoteHeadHolder;
import com.fentaza.dmdemo.ui.adapter.holder.QuoteItemHolder;
import com.fentaza.dmdemo.ui.adapter.holder.QuoteType1Holder;
import com.fentaza.dmdemo.ui.adapter.holder.QuoteType2Holder;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class QuoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View type ids; getItemViewType picks one from displayType alone, so every row in one list
     * shares a type.
     */
    private static final int HEAD_TYPE = 0;
    private static final int BODY_TYPE_1 = 1;
    private static final int BODY_TYPE_2 = 2;
    private static final int BODY_TYPE_3 = 3;

    private ArrayList<GroupSymbol> mGroupSymbolList = new ArrayList<>();
    private ArrayList<QuoteItem> quoteItemList = new ArrayList<>();
    private String displayType; //显示类型 "1" "2" "3"
    private Activity mActivity;
    /**
     * Set in onAttachedToRecyclerView and null before that; the tag-mode price updates hand it to
     * DMQuoteManager.
     */
    private RecyclerView mRecyclerView;
    public Disposable uptrendRxbus;
    public int showChartIndex = -1;
    private ProductCategory mCategory;

    /**
     * In mode "3" builds the item list from the category's code ids, skipping ids with no known
     * group symbol or with a null simplified name; the tag modes read the category's tags at bind
     * time instead.
     */
    public QuoteAdapter(Activity activity, ProductCategory mCategory, String displayType) {
        this.mActivity = activity;
        this.mCategory = mCategory;
        this.displayType = displayType;
        if ("3".equals(displayType) && mCategory.getCode_ids() != null) {
            for (Long code_id : mCategory.getCode_ids()) {
                GroupSymbol groupSymbol = DMManager.getInstance().getGroupSymbolBySymbolId(code_id.longValue());
                if (groupSymbol != null) {
                    QuoteItem quoteItem = new QuoteItem();
                    quoteItem.setGroupSymbol(groupSymbol);
                    if(quoteItem.getGroupSymbol().getSimplified() != null){
                        quoteItemList.add(quoteItem);
                    }
                }
            }
        }
    }

    /**
     * Leaves mCategory null and the item list empty until updateQuoteItem fills it.
     */
    public QuoteAdapter(Activity activity, String displayType) {
        this.mActivity = activity;
        this.displayType = displayType;
    }

    /**
     * Copies the given items into the adapter's own list instead of keeping the caller's, so the
     * list passed to DMQuoteManager stays the one the adapter binds.
     */
    public void updateQuoteItem(ArrayList<QuoteItem> quoteItemList) {
        this.quoteItemList.clear();
        this.quoteItemList.addAll(quoteItemList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // HEAD_TYPE and BODY_TYPE_1 and 2 get their own layouts; every other type, including
        // BODY_TYPE_3, falls to the mode "3" item layout.
        if (viewType == HEAD_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quote_header, parent, false);
            return new QuoteHeadHolder(view);
        } else if (viewType == BODY_TYPE_1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quotation_type_1, parent, false);
            return new QuoteType1Holder(mActivity, view, displayType);
        } else if (viewType == BODY_TYPE_2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quotation_type_2, parent, false);
            return new QuoteType2Holder(mActivity, view, displayType);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quotation_type_3, parent, false);
            return new QuoteItemHolder(mActivity, view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The instanceof checks skip binding when a holder of another type reaches a mode, such as
        // the header holder.
        if (displayType.equals("1")) {
            if (holder instanceof QuoteType1Holder) {
                ((QuoteType1Holder) holder).updateData(mCategory.getTagsList().get(position));
            }
        } else if (displayType.equals("2")) {
            if (holder instanceof QuoteType2Holder) {
                ((QuoteType2Holder) holder).updateData(mCategory.getTagsList().get(position));
            }
        } else if (displayType.equals("3")) {
            if (holder instanceof QuoteItemHolder) {
                ((QuoteItemHolder) holder).updateData(quoteItemList.get(position));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An unknown displayType falls back to the default type 0, which equals HEAD_TYPE, though
        // getItemCount returns 0 for such a mode.
        if (displayType.equals("1")) {
            return BODY_TYPE_1;
        } else if (displayType.equals("2")) {
            return BODY_TYPE_2;
        } else if (displayType.equals("3")) {
            return BODY_TYPE_3;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // The row count follows the source onBindViewHolder reads: tag count for "1" and "2", item
        // count for "3", and 0 when that source is null.
        if (displayType.equals("1") || displayType.equals("2")) {
            return mCategory.getTagsList() != null ? mCategory.getTagsList().size() : 0;
        } else if (displayType.equals("3")) {
            return quoteItemList != null ? quoteItemList.size() : 0;
        }else{
            return 0;
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    /**
     * 更新订阅商品的价格
     *
     * @param lastPricelist
     */
    public void updateQuotePrice(ArrayList<LastPrice> lastPricelist) {
        // Tag modes pass the RecyclerView and category to the manager, while mode "3" passes this
        // adapter and quoteItemList.
        if (displayType.equals("1") || displayType.equals("2")) {
            DMQuoteManager.getInstance().replaceSubLastPrice(mRecyclerView, mCategory, lastPricelist);
        }
        if (displayType.equals("3")) {
            DMQuoteManager.getInstance().ReplaceLastPrice(this, quoteItemList, lastPricelist);
        }
    }

    /**
     * 更新品种最新价格
     *
     * @param realtimePrice
     */
    public void updateRealtimePrice(RealtimePrice realtimePrice) {
        // Same split by mode as updateQuotePrice, for a single realtime price.
        if (displayType.equals("1") || displayType.equals("2")) {
            DMQuoteManager.getInstance().replaceSubRealtimePrice(mRecyclerView, mCategory, realtimePrice);
        }
        if (displayType.equals("3")) {
            DMQuoteManager.getInstance().replaceRealtimePrice(this, quoteItemList, realtimePrice);
        }
    }
}
