/*
 * Shows one quote category as a header row, at most five quote rows and a footer row. The
 * constructor wraps each GroupSymbol in a QuoteItem and keeps it only if its simplified value is
 * non-null. The resulting list drives getItemCount, getItemViewType and binding, which all assume
 * the header sits at position 0. Live price updates go to DMQuoteManager together with this
 * adapter and the list itself.
 */
package com.fentaza.dmdemo.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.LastPrice;
import com.fentaza.dm.websocket.bean.QuoteItem;
import com.fentaza.dm.websocket.bean.RealtimePrice;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.manager.DMQuoteManager;
import com.fentaza.dmdemo.ui.adapter.holder.QuoteFooterHolder;
import com.fentaza.dmdemo.ui.adapter.holder.QuoteHeadHolder;
import com.fentaza.dmdemo.ui.adapter.holder.QuoteItemHolder;

import java.util.ArrayList;

public class QuoteSubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns only these three values, and they match the three branches of
     * onCreateViewHolder.
     */
    private static final int HEAD_TYPE = 1;

    private static final int BODY_TYPE = 2;

    private static final int FOOTER_TYPE = 3;

    private final String categoryName;

    private final Activity mActivity;

    private final String displayType;

    /**
     * Built once in the constructor; only its first five entries get rows of their own.
     */
    private ArrayList<QuoteItem> quoteItemList = new ArrayList<QuoteItem>();

    public QuoteSubAdapter(Activity activity, ArrayList<GroupSymbol> data, String type, String title) {
        this.mActivity = activity;
        this.displayType = type;
        this.categoryName = title;
        if (data != null) {
            for (GroupSymbol groupSymbol : data) {
                QuoteItem quoteItem = new QuoteItem();
                quoteItem.setGroupSymbol(groupSymbol);
                // Entries without a simplified value are dropped here, so every count and position
                // below refers to the filtered list.
                if (quoteItem.getGroupSymbol().getSimplified() != null) {
                    quoteItemList.add(quoteItem);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HEAD_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quote_header, parent, false);
            return new QuoteHeadHolder(view);
        } else if (viewType == BODY_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quotation_type_3, parent, false);
            return new QuoteItemHolder(mActivity, view);
        } else if (viewType == FOOTER_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quote_footer, parent, false);
            QuoteFooterHolder holder = new QuoteFooterHolder(view);
            // The "show more" link appears only when rows were cut off, that is when there are
            // more than five items. It is set when the holder is created, from the list size at
            // that moment.
            if (quoteItemList.size() <= 5) {
                holder.tvShowMore.setVisibility(View.GONE);
            } else {
                holder.tvShowMore.setVisibility(View.VISIBLE);
            }
            return holder;
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder instanceof QuoteItemHolder) {
                // Body rows start at position 1 because position 0 is the header, so position 1
                // binds item 0.
                QuoteItem item = quoteItemList.get(position - 1);
                QuoteItemHolder quoteItemHolder = (QuoteItemHolder) holder;
                quoteItemHolder.updateData(item);
            }
            if (holder instanceof QuoteFooterHolder) {
                QuoteFooterHolder quoteFooterHolder = (QuoteFooterHolder) holder;
                // The footer receives the category name and the full list, including any items
                // past the fifth.
                quoteFooterHolder.setQuoteMoreInfo(mActivity, categoryName, quoteItemList);
            }
        } catch (Exception e) {
            // An exception while binding is only printed, and the row keeps whatever it showed
            // before.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 items the body limit is 4, so positions 1-3 are quotes and 4 is the
        // footer. With 8 items the limit is 6, so positions 1-5 are quotes and 6 is the footer.
        if (position == 0) {
            return HEAD_TYPE;
        } else if (position < (quoteItemList.size() > 5 ? 6 : 1 + quoteItemList.size())) {
            return BODY_TYPE;
        } else {
            return FOOTER_TYPE;
        }
    }

    @Override
    public int getItemCount() {
        // The header and footer add two rows, so 3 items give 5 rows. Any list above five gives a
        // fixed 7: header, five quotes and footer.
        return quoteItemList.size() <= 5 ? quoteItemList.size() + 2 : 7;
    }

    public void updateRealtimePrice(RealtimePrice data) {
        // Passes the adapter's own list reference, not a copy, so any change the manager makes to
        // those items is seen by the next bind.
        DMQuoteManager.getInstance().replaceRealtimePrice(this, quoteItemList, data);
    }

    public void updateLastPrice(ArrayList<LastPrice> data) {
        DMQuoteManager.getInstance().ReplaceLastPrice(this, quoteItemList, data);
    }
}
