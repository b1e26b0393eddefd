/*
 * Pending-order list. initData shows the orders the pending manager already holds and, for real or
 * demo accounts, asks it to fetch them again; bus events then drive every later redraw. A rebuild
 * pairs each order with its symbol from DMManager and hands the whole list to the adapter, while
 * price events go straight to the adapter without a rebuild. The list and the empty-state text
 * swap visibility on every rebuild.
 */
package com.fentaza.dmdemo.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.manager.DMPendingManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.Order;
import com.fentaza.dm.websocket.bean.RealtimePrice;
import com.fentaza.dm.websocket.bean.SymbolOrder;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.adapter.PendingAdapter;
import com.fentaza.dmdemo.ui.base.DMBaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * Lists the account's pending orders from DMPendingManager and refreshes them from bus events.
 */
public class DMPendingFragment extends DMBaseFragment {

    RecyclerView recyclerView;
    TextView tvNoRecords;
    PendingAdapter adapter;
    /**
     * One list is reused by every rebuild: initListView clears and refills it rather than creating
     * a new one.
     */
    ArrayList<SymbolOrder> symbolOrders = new ArrayList<>();

    @Override
    public int getResourceID() {
        return R.layout.fragment_dm_pending;
    }

    @Override
    public void initViews() {
        recyclerView = contentView.findViewById(R.id.recycler_pending);
        tvNoRecords = contentView.findViewById(R.id.tv_no_records);
        // activity is the host screen supplied by DMBaseFragment, which also provides the loading
        // dialog used below.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new PendingAdapter(activity);
        recyclerView.setAdapter(adapter);
        // No item animator, so price refreshes do not animate each row change.
        recyclerView.setItemAnimator(null);
    }

    @Override
    public void initData() {
        // Shows what is already cached, then asks again; the "OrderListRet" event refills the list.
        initListView();
        // The comparison ignores case, so "REAL" or "Demo" also match; any other account type only
        // shows the cached list.
        if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("real") ||
                DMLoginManager.getInstance().accountType.equalsIgnoreCase("demo")) {
            DMPendingManager.getInstance().getAccountPendings();
        }
    }

    @Override
    public void registerRxBus() {
        // The string payload is ignored; the list is always rebuilt from the pending manager.
        Disposable mListRxBus = RxBus.getInstance().register("OrderListRet", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String value) throws Exception {
                        initListView();
                    }
                });
        bindSubscription(mListRxBus);

        // The order is already removed from the manager; the loading dialog comes from the
        // adapter's cancel button.
        Disposable mCancelRxBus = RxBus.getInstance().register("OrderCancelRet", Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer index) throws Exception {
                        // The Integer payload is not used; the whole list is rebuilt rather than a
                        // single row being removed.
                        activity.dismissLoadingDialog();
                        initListView();
                    }
                });
        bindSubscription(mCancelRxBus);

        Disposable mRealtimePriceRxBus = RxBus.getInstance().register("ProductRealTimePrice", RealtimePrice.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RealtimePrice>() {
                    @Override
                    public void accept(@NonNull RealtimePrice data) throws Exception {
                        // Price ticks only update the adapter, so the rows and the empty-state
                        // visibility stay as the last rebuild left them.
                        if (data != null && adapter != null) {
                            adapter.updateRealTimePrice(data);
                        }
                    }
                });
        bindSubscription(mRealtimePriceRxBus);

        Disposable lastPriceRxbus = RxBus.getInstance().register("LastPrice", ArrayList.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList>() {
                    @Override
                    public void accept(@NonNull ArrayList data) throws Exception {
                        // The payload is not read; every existing row is simply redrawn.
                        adapter.notifyDataSetChanged();
                    }
                });
        bindSubscription(lastPriceRxbus);
    }

    /**
     * Rebuilds the rows from the pending manager; orders whose symbol is unknown are not shown.
     */
    private void initListView() {
        symbolOrders.clear();
        ArrayList<Order> orders = DMPendingManager.getInstance().getOrders();
        if (orders != null) {
            for (Order order : orders) {
                // Example: three orders, one of them for a symbol DMManager does not know, give
                // two rows, and the list stays visible.
                GroupSymbol groupSymbol = DMManager.getInstance().getGroupSymbolBySymbolId(order.getSymbol());
                if (groupSymbol != null) {
                    SymbolOrder symbolOrder = new SymbolOrder();
                    symbolOrder.setOrder(order);
                    symbolOrder.setGroupSymbol(groupSymbol);
                    symbolOrders.add(symbolOrder);
                }
            }
        }
        // Called even when the list is empty, so the adapter drops rows left over from an earlier
        // rebuild.
        adapter.updatePostions(symbolOrders);

        if (symbolOrders.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            tvNoRecords.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            tvNoRecords.setVisibility(View.VISIBLE);
        }
    }
}
