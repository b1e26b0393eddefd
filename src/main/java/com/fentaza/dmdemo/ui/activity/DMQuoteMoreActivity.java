/*
 * Reuses the category quote screen for a fixed list of QuoteItems taken from the intent.
 * initAdapter shows them in display type "3" and starts a presenter, and getSymbolIds subscribes
 * to exactly those items' ids. Prices arrive through the inherited bus handlers.
 */
package com.fentaza.dmdemo.ui.activity;

import com.fentaza.dm.websocket.bean.QuoteItem;
import com.fentaza.dmdemo.ui.adapter.QuoteAdapter;
import com.fentaza.dmdemo.ui.contract.DMQuoteMoreContract;
import com.fentaza.dmdemo.ui.presenter.DMQuoteMorePresenter;

import java.util.ArrayList;

/**
 * 更多行情: every quote of one section ("MoreQuoteData" extra) under the "title" extra, with live
 * prices like the category list.
 */
public class DMQuoteMoreActivity extends DMQuoteActivity implements DMQuoteMoreContract.View {

    ArrayList<QuoteItem> quoteItems;
    DMQuoteMoreContract.Presenter mPresenter;

    @Override
    void initAdapter() {
        quoteItems = (ArrayList<QuoteItem>) getIntent().getSerializableExtra("MoreQuoteData");
        adapter = new QuoteAdapter(this, "3");
        recyclerView.setAdapter(adapter);
        // The items are shown at once; the later price updates fill in their values.
        adapter.updateQuoteItem(quoteItems);

        new DMQuoteMorePresenter(this, this);
        // mPresenter is assigned only in setPresenter, so this call relies on the constructor
        // above having called it.
        mPresenter.start();
    }

    @Override
    ArrayList<Long> getSymbolIds() {
        ArrayList<Long> ids = new ArrayList<>();
        for (QuoteItem item : quoteItems) {
            ids.add(item.getGroupSymbol().getId());
        }
        return ids;
    }

    @Override
    public void setPresenter(DMQuoteMoreContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
