/*
 * Lists the account's closed deals since a chosen start time, switching between today, the last 7
 * days and the last 30 days. Each fetch goes through updateDeals: the HTTP result is stored in
 * DMDealManager, then initListView reads it back, pairs each deal with its GroupSymbol and shows
 * either the list or the no-records label. initData selects today and fetches, tab clicks reset
 * startTime and refetch behind a loading dialog, and onShow refetches each time the tab is shown.
 */
package com.fentaza.dmdemo.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.bean.Deal;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.manager.DMDealManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.SymbolDeal;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.adapter.DealAdapter;
import com.fentaza.dmdemo.ui.base.DMBaseFragment;
import com.fentaza.dmdemo.utils.UmengUtils;

import java.util.ArrayList;

/**
 * 已平仓的fragment
 */

public class DMClosedFragment extends DMBaseFragment {

    @BindView(R.id.recycler_deal)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_records)
    TextView tvNoRecords;
    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.tv_recent_week)
    TextView tvRecentWeek;
    @BindView(R.id.tv_recent_month)
    TextView tvRecentMonth;
    DealAdapter adapter;
    ArrayList<SymbolDeal> symbolDeals = new ArrayList<>();
    /**
     * Start of the queried range in epoch milliseconds; it begins at construction time, the same
     * value the today tab sets.
     */
    long startTime = System.currentTimeMillis();

    @Override
    public int getResourceID() {
        return R.layout.fragment_closed;
    }

    @Override
    public void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new DealAdapter(activity);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
    }

    @Override
    public void initData() {
        tvToday.setSelected(true);
        updateDeals();
    }

    @OnClick({R.id.tv_today, R.id.tv_recent_week, R.id.tv_recent_month})
    void onDateChoice(View view) {
        // All tabs are cleared first, so only the clicked one ends up selected.
        tvToday.setSelected(false);
        tvRecentWeek.setSelected(false);
        tvRecentMonth.setSelected(false);
        switch (view.getId()) {
            case R.id.tv_today:
                UmengUtils.event(activity, "Trade", "Close_Today");
                startTime = System.currentTimeMillis();
                tvToday.setSelected(true);
                break;
            case R.id.tv_recent_week:
                UmengUtils.event(activity, "Trade", "Close_Month");
                tvRecentWeek.setSelected(true);
                //最近7天
                startTime = System.currentTimeMillis() - 24 * 3600 * 1000 * 7;
                break;
            case R.id.tv_recent_month:
                UmengUtils.event(activity, "Trade", "Close_Year");
                tvRecentMonth.setSelected(true);
                // The L suffix keeps this product in long: 30 days is 2,592,000,000 ms, past the
                // int maximum, while 7 days above is 604,800,000 and fits.
                startTime = System.currentTimeMillis() - 24L * 3600 * 1000 * 30;
                break;
        }
        if (activity != null) {
            activity.showLoadingDialog();
        }
        updateDeals();
    }

    public void updateDeals(){
        // Without an attached activity, no request is made and no dialog is touched.
        if (activity != null) {
            DMHttpService.getAccountDeals(startTime, new HttpCallBack<ArrayList<Deal>>() {
                @Override
                public void onSuccess(ArrayList<Deal> data) {
                    DMDealManager.getInstance().setDeals(data);
                    initListView();
                    activity.dismissLoadingDialog();
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    // A 401 code shows no toast; every failure still dismisses the loading dialog.
                    if (!"401".equalsIgnoreCase(errorCode)) {
                        ToastUtils.showShort(errorMsg);
                    }
                    activity.dismissLoadingDialog();
                }
            });
        }
    }

    @Override
    public void onShow() {
        updateDeals();
        super.onShow();
    }

    private void initListView() {
        // Cleared first so each fetch replaces the rows rather than appending to them.
        symbolDeals.clear();
        ArrayList<Deal> deals = DMDealManager.getInstance().getDeals();
        if (deals != null) {
            for (Deal deal : deals) {
                SymbolDeal symbolDeal = new SymbolDeal();
                symbolDeal.setDeal(deal);
                GroupSymbol groupSymbol = DMManager.getInstance().getGroupSymbolBySymbolId(deal.getSymbolName());
                // Deals whose symbol name has no matching GroupSymbol are dropped. Example: three
                // deals with one unknown symbol give two rows.
                if (groupSymbol != null) {
                    symbolDeal.setSymbolItem(groupSymbol);
                    symbolDeals.add(symbolDeal);
                }
            }

            adapter.updateDeals(symbolDeals);
        }
        // Visibility follows the rows actually kept, so a fetch whose deals all lack a known
        // symbol still shows the no-records label.
        if (symbolDeals.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            tvNoRecords.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            tvNoRecords.setVisibility(View.VISIBLE);
        }
    }
}
