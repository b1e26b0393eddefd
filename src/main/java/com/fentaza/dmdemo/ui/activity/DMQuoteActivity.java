/*
 * Category quote screen. It builds a QuoteAdapter from the category in the intent, subscribes to
 * snapshot and realtime prices for that category's symbols on every resume, and passes bus updates
 * to the adapter on the main thread. initAdapter and getSymbolIds are package-private hooks that
 * DMQuoteMoreActivity overrides to supply its own list and ids.
 */
package com.fentaza.dmdemo.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.websocket.bean.ProductCategory;
import com.fentaza.dm.websocket.bean.RealtimePrice;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.adapter.QuoteAdapter;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * 行情分类列表: shows the "category" extra (null before the product info has loaded, then the list
 * stays empty) under the "title" extra, in the category's own display type.
 */
public class DMQuoteActivity extends DMBaseActivity {

    RecyclerView recyclerView;
    ProductCategory category;
    QuoteAdapter adapter;

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_quote;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(getIntent().getStringExtra("title"));
        recyclerView = findViewById(R.id.recycler_quote);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // No item animator, so price refreshes redraw rows in place.
        recyclerView.setItemAnimator(null);
        initAdapter();
    }

    void initAdapter() {
        category = (ProductCategory) getIntent().getSerializableExtra("category");
        // Without a category no adapter is set, which is why both bus handlers check adapter for
        // null.
        if (category != null) {
            adapter = new QuoteAdapter(this, category, category.getTagDiplay());
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribing on every resume asks for prices again each time the screen returns to the
        // front; the list is empty when there is no category.
        ArrayList<Long> ids = getSymbolIds();
        DMManager.getInstance().subscribeLastPrice(ids);
        DMManager.getInstance().subscribeRealtimePrice(ids);
    }

    /**
     * Display type "3" lists the category's own ids, the others list their tags' ids.
     */
    ArrayList<Long> getSymbolIds() {
        ArrayList<Long> ids = new ArrayList<>();
        if (category == null) {
            return ids;
        }
        if ("3".equals(category.getTagDiplay())) {
            // Example: a type "3" category with ids [1, 2] subscribes to 1 and 2. Any other type
            // with tags holding [1] and [2, 3] subscribes to 1, 2 and 3, and repeats are not
            // removed.
            ids.addAll(category.getCode_ids());
        } else if (category.getTagsList() != null) {
            for (ProductCategory.Tags tags : category.getTagsList()) {
                ids.addAll(tags.getCode_ids());
            }
        }
        return ids;
    }

    @Override
    public void registerRxBus() {
        // 最新价格的监听
        Disposable mListRxBus = RxBus.getInstance().register("LastPrice", ArrayList.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList>() {
                    @Override
                    public void accept(@NonNull ArrayList data) throws Exception {
                        // The raw ArrayList from the bus goes to the adapter unchecked; the
                        // adapter is null when no category was given.
                        if (data != null && adapter != null) {
                            adapter.updateQuotePrice(data);
                        }
                    }
                });
        bindSubscription(mListRxBus);

        // 实时价格
        Disposable mRealtimePriceRxBus = RxBus.getInstance().register("ProductRealTimePrice", RealtimePrice.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RealtimePrice>() {
                    @Override
                    public void accept(@NonNull RealtimePrice data) throws Exception {
                        // Like the snapshot handler, this one drops data when no adapter exists.
                        if (data != null && adapter != null) {
                            adapter.updateRealtimePrice(data);
                        }
                    }
                });
        bindSubscription(mRealtimePriceRxBus);
    }
}
