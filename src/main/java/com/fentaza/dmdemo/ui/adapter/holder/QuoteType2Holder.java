/*
 * Binds one collapsible category block: a title row with an arrow above a nested list of the
 * category's symbols. Collapsing detaches the QuoteSubAdapter from the nested list, and expanding
 * reattaches it. The state is written back to the tag's toggleClose so a rebind restores it. The
 * adapter field keeps receiving price updates while collapsed, since the holder still holds it
 * after it is detached.
 */
package com.fentaza.dmdemo.ui.adapter.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentaza.dm.websocket.bean.LastPrice;
import com.fentaza.dm.websocket.bean.ProductCategory;
import com.fentaza.dm.websocket.bean.RealtimePrice;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.adapter.QuoteSubAdapter;

import java.util.ArrayList;

public class QuoteType2Holder extends RecyclerView.ViewHolder {
    private LinearLayout llCategoryRoot;
    private TextView tvCategoryTitle;
    private RecyclerView recyclerSubQuoteList;
    private ImageView ivExpandableSwitch;
    /**
     * Rebuilt on every updateData; the price methods forward to it, so updateData must run before
     * them.
     */
    private QuoteSubAdapter adapter;
    private Activity mActivity;
    private String displayType;

    public QuoteType2Holder(Activity ac, @NonNull View itemView, String type) {
        super(itemView);
        mActivity = ac;
        displayType = type;
        llCategoryRoot = (LinearLayout) itemView.findViewById(R.id.ll_category_root);
        tvCategoryTitle = (TextView) itemView.findViewById(R.id.tv_category_title);
        recyclerSubQuoteList = (RecyclerView) itemView.findViewById(R.id.recycler_sub_quote_list);
        ivExpandableSwitch = (ImageView) itemView.findViewById(R.id.iv_expandable_switch);
    }


    /**
     * The expanded state and the arrow icon on bind follow the toggleClose the tag holds.
     */
    public void updateData(ProductCategory.Tags tags) {
        tvCategoryTitle.setText(tags.getName());
        adapter = new QuoteSubAdapter(mActivity, tags.getGroup_symbol_list(), displayType, tags.getName());
        recyclerSubQuoteList.setAnimation(null);
        recyclerSubQuoteList.setItemAnimator(null);
        // A closed tag binds with no adapter, which leaves the nested list empty.
        recyclerSubQuoteList.setAdapter(tags.isToggleClose() ? null : adapter);
        recyclerSubQuoteList.setLayoutManager(new LinearLayoutManager(mActivity));
        // The more-arrow marks collapsed and the less-arrow marks expanded, matching the toggle
        // handler below.
        ivExpandableSwitch.setImageResource(tags.isToggleClose() ? R.drawable.ic_expand_more_black : R.drawable.ic_expand_less_black);

        llCategoryRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whether the list has an adapter is the current state: attached means expanded,
                // so a tap collapses it, and detached means collapsed, so a tap expands it.
                // toggleClose is updated to match, so the next bind shows the same state.
                if (recyclerSubQuoteList.getAdapter() != null) {
                    ivExpandableSwitch.setImageResource(R.drawable.ic_expand_more_black);
                    recyclerSubQuoteList.setAdapter(null);
                    tags.setToggleClose(true);
                } else {
                    ivExpandableSwitch.setImageResource(R.drawable.ic_expand_less_black);
                    recyclerSubQuoteList.setAdapter(adapter);

                    tags.setToggleClose(false);
                }
            }
        });


    }

    public void updateRealtimePrice(RealtimePrice realtimePrice) {

        adapter.updateRealtimePrice(realtimePrice);
    }


    public void updateLastPrice(ArrayList<LastPrice> lastPrices) {

        adapter.updateLastPrice(lastPrices);
    }
}
