/*
 * Binds one category block: a bold title above a nested vertical list of that category's symbols.
 * updateData builds a fresh QuoteSubAdapter from the tag's symbol list and attaches it with a
 * LinearLayoutManager. The two update methods then forward price pushes to that adapter, so they
 * must only be called after updateData has run. A scroll listener logs the visible index range
 * whenever the nested list comes to rest.
 */
package com.fentaza.dmdemo.ui.adapter.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentaza.dm.common.Logger;
import com.fentaza.dm.websocket.bean.LastPrice;
import com.fentaza.dm.websocket.bean.ProductCategory;
import com.fentaza.dm.websocket.bean.RealtimePrice;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.adapter.QuoteSubAdapter;

import java.util.ArrayList;

public class QuoteType1Holder extends RecyclerView.ViewHolder {
    private TextView tvCategoryTitle;
    private QuoteSubAdapter adapter;
    private RecyclerView recyclerSubQuoteList;
    private Activity mActivity;
    /**
     * Passed unchanged to each QuoteSubAdapter this holder creates.
     */
    private String displayType;

    public QuoteType1Holder(Activity ac, @NonNull View itemView, String type) {
        super(itemView);
        mActivity = ac;
        displayType = type;
        tvCategoryTitle = (TextView) itemView.findViewById(R.id.tv_category_title);
        recyclerSubQuoteList = (RecyclerView) itemView.findViewById(R.id.recycler_sub_quote_list);

    }

    public void updateData(ProductCategory.Tags tags) {

        tvCategoryTitle.setText(tags.getName());
        // Bold is applied through the paint's fake-bold flag rather than through a typeface.
        tvCategoryTitle.getPaint().setFakeBoldText(true);

        adapter = new QuoteSubAdapter(mActivity, tags.getGroup_symbol_list(), displayType, tags.getName());
        recyclerSubQuoteList.setAnimation(null);
        // Clearing the item animator turns off the default change animations when the sub adapter
        // refreshes rows.
        recyclerSubQuoteList.setItemAnimator(null);
        recyclerSubQuoteList.setAdapter(adapter);
        recyclerSubQuoteList.setLayoutManager(new LinearLayoutManager(mActivity));

        //监听滑动
        recyclerSubQuoteList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    //停止滑动时
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //当前展示范围
                        RecyclerView.LayoutManager layout = recyclerView.getLayoutManager();
                        if (layout instanceof LinearLayoutManager) {
                            LinearLayoutManager manager = (LinearLayoutManager) layout;
                            // Positions come from the nested list's own layout manager, so the
                            // logged range counts within this category's symbols, for example 0-4
                            // when the first five are visible.
                            int firstVisible = manager.findFirstVisibleItemPosition();
                            int lastVisible = manager.findLastVisibleItemPosition();
                            Logger.d("二级行情 QuoteType1 列表--可见区域index范围" + firstVisible + "-" + lastVisible);

                        }
                        break;
                    default:
                }

            }
        });
    }

    /**
     * Forwards to the adapter built by the latest updateData, which must have run first.
     */
    public void updateRealtimePrice(RealtimePrice realtimePrice) {
        adapter.updateRealtimePrice(realtimePrice);
    }

    public void updateLastPrice(ArrayList<LastPrice> lastPrice) {
        adapter.updateLastPrice(lastPrice);
    }
}
