/*
 * Shows one tab of product symbols passed in through the fragment arguments, with sort and
 * rise/fall display controls, an empty placeholder for the self-symbol tab, and live prices.
 * initViews reads the arguments, builds the adapter and then hands the list to updateSymbols;
 * later list changes from the event bus go through updateSymbols too. Prices come in two tiers:
 * initPrice subscribes last prices for every listed product and real-time prices only for rows
 * near the visible window, and the RxBus handlers feed the replies into the adapter on the main
 * thread. initViews must run before updateSymbols or initPrice, since both use the bound views and
 * the adapter.
 */
package com.fentaza.dmdemo.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.common.Logger;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.RealtimePrice;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.adapter.ChooseAdapter;
import com.fentaza.dmdemo.ui.base.DMBaseFragment;
import com.fentaza.dmdemo.ui.view.AdView;
import com.fentaza.dmdemo.ui.view.RiseFallDisplayPopupWindow;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.UmengUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * 自选产品的fragment
 */

public class DMChooseFragment extends DMBaseFragment{

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @BindView(R.id.ad_view)
    AdView adView;

    @BindView(R.id.ll_no_selfsymbol)
    LinearLayout llNoSelfSymbol;

    /**
     * mGroupSymbols is the list initPrice reads ids from; updateSymbols replaces it only in the
     * branch that shows the list.
     */
    ChooseAdapter mChooseAdapter;
    ArrayList<GroupSymbol> mGroupSymbols;
    String title;
    private boolean hasLastPrice = false;

    @BindView(R.id.tv_sort)
    TextView tvSort;

    @BindView(R.id.tv_rise_fall_info)
    TextView tvRiseFallInfo;

    @Override
    public int getResourceID() {
        return R.layout.fragment_self_symbol;
    }

    @Override
    public void initViews() {
        // Expects arguments carrying a serializable "product_list" and a "title"; the title is
        // dereferenced below, so a bundle without it throws.
        Bundle bundle = getArguments();
        mGroupSymbols = (ArrayList<GroupSymbol>) bundle.getSerializable("product_list");
        title = bundle.getString("title");
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mChooseAdapter = new ChooseAdapter(getActivity(), mGroupSymbols);
        recyclerView.setAdapter(mChooseAdapter);
        recyclerView.setItemAnimator(null);
        // Only the self-symbol tab shows the placeholder when empty; tabs with other titles keep
        // the list visible even with no items.
        if (title.equalsIgnoreCase(getString(R.string.self_symbol))
                && (mGroupSymbols == null || mGroupSymbols.size() == 0)) {
            recyclerView.setVisibility(View.GONE);
            llNoSelfSymbol.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            llNoSelfSymbol.setVisibility(View.GONE);
        }
        // Each time scrolling stops, prices are resubscribed so the real-time window follows the
        // rows now on screen.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE://停止滚动的状态
                        initPrice();
                        break;
                }
            }
        });

        // Pushes the initial list through the same visibility check and into the adapter.
        updateSymbols(mGroupSymbols, true);

        adView.setTag("Selected");
        adView.addAds("SelfSymbolIndex","top");
    }


    public void updateSymbols(ArrayList<GroupSymbol> symbolList, boolean isNeedinitPrice) {
        // Returns early until initViews has set title. In the placeholder branch, mGroupSymbols
        // and the adapter keep their previous list.
        if (title == null) {
            return;
        }
        // This checks the incoming symbolList, so a self-symbol tab switches between the
        // placeholder and the list as symbols are added or removed.
        if (title.equalsIgnoreCase(getStringSafe(R.string.self_symbol))
                && (symbolList == null || symbolList.size() == 0)) {
            recyclerView.setVisibility(View.GONE);
            llNoSelfSymbol.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            llNoSelfSymbol.setVisibility(View.GONE);

            // The field and the adapter are updated together, so initPrice subscribes the same
            // products the adapter holds.
            mGroupSymbols = symbolList;
            mChooseAdapter.updateSymbols(mGroupSymbols);
        }
    }

    @OnClick(R.id.ll_no_selfsymbol)
    void addSelfSymbol(View view) {
        UmengUtils.event(activity, "Selected", "AddSelected");
        // A guest is sent to the login screen; any other user goes straight to search.
        if (DMLoginManager.getInstance().hasGuest()) {
            LinkUtils.linkToLoginActivity(activity);
        } else {
            LinkUtils.linkToSearchActivity(activity);
        }
    }

    @OnClick(R.id.iv_search)
    void goSearch(View view) {
        UmengUtils.event(activity, "Selected", "Search");
        LinkUtils.linkToSearchActivity(activity);
    }


    @OnClick(R.id.tv_sort)
    void onSortChange(View view) {
        Drawable drawable;
        // sortType cycles 101 to 102 to 103 and back to 101; any value other than 101 or 102 falls
        // to the last branch and resets to 101. Example: from 102 a tap sets 103, shows the
        // fall-percent label and the down icon.
        if (mChooseAdapter.sortType == 101) {
            UmengUtils.event(activity, "Selected", "SortRise");
            mChooseAdapter.sortType = 102;
            tvSort.setText(activity.getString(R.string.sort_by_rise_percent));
            tvSort.setTextColor(activity.getResources().getColor(R.color.font_blue));
            drawable = activity.getResources().getDrawable(R.mipmap.ic_sort_up);

        } else if (mChooseAdapter.sortType == 102) {
            UmengUtils.event(activity, "Selected", "SortFall");
            mChooseAdapter.sortType = 103;
            tvSort.setText(activity.getString(R.string.sort_by_fall_percent));
            tvSort.setTextColor(activity.getResources().getColor(R.color.font_blue));
            drawable = activity.getResources().getDrawable(R.mipmap.ic_sort_down);

        } else {
            UmengUtils.event(activity, "Selected", "SortDefault");
            mChooseAdapter.sortType = 101;
            tvSort.setText(activity.getString(R.string.sort_by_default));
            tvSort.setTextColor(activity.getResources().getColor(R.color.font_drak));
            drawable = activity.getResources().getDrawable(R.mipmap.ic_sort_none);
        }
        // setCompoundDrawables draws nothing for a drawable without bounds, so its minimum size is
        // applied first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvSort.setCompoundDrawables(null, null, drawable, null);
        // Re-sorting runs after sortType is set, so the adapter sorts by the new mode.
        mChooseAdapter.updateSort();
    }

    @OnClick(R.id.tv_rise_fall_info)
    void onRiseFallShowChange(View view) {
        UmengUtils.event(activity, "Selected", "ShowOption");
        new RiseFallDisplayPopupWindow(activity, tvRiseFallInfo,
                mChooseAdapter.rfShowType, new RiseFallDisplayPopupWindow.OnSelectListener() {
            @Override
            public void onSelect(int showType) {
                // Picking the current option again does nothing. Otherwise 201 selects the point
                // label and any other value the price label, and all rows are redrawn in the new
                // mode.
                if (mChooseAdapter.rfShowType != showType) {
                    mChooseAdapter.rfShowType = showType;
                    if (showType == 201) {
                        UmengUtils.event(activity, "Selected", "ShowByPoint");
                        tvRiseFallInfo.setText(activity.getString(R.string.show_rise_fall_point));
                    } else {
                        UmengUtils.event(activity, "Selected", "ShowByPrice");
                        tvRiseFallInfo.setText(activity.getString(R.string.show_rise_fall_price));
                    }
                    mChooseAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onShow() {
        super.onShow();
        // Runs each time the tab is shown, so price subscriptions are renewed for this tab's
        // products.
        initPrice();
    }

    @Override
    public void registerRxBus() {
        // Each of the four handlers runs on the main thread and is handed to bindSubscription; the
        // adapter null check drops events that arrive before initViews.
        Disposable mListRxBus = RxBus.getInstance().register("LastPrice", ArrayList.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull ArrayList objects)
                            throws Exception {
                        if(objects != null && mChooseAdapter != null){
                            hasLastPrice = true;
                            mChooseAdapter.updateQuotePrice(objects);
                        }
                    }
                });
        bindSubscription(mListRxBus);

        Disposable mRealtimePriceRxBus = RxBus.getInstance().register("ProductRealTimePrice", RealtimePrice.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RealtimePrice>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull RealtimePrice data)
                            throws Exception {
                        if(data != null && mChooseAdapter != null){
                            // Real-time prices arrive one RealtimePrice at a time and go straight
                            // to the adapter.
                            mChooseAdapter.updateRealtimePrice(data);
                        }
                    }
                });
        bindSubscription(mRealtimePriceRxBus);

        Disposable mSelfSymbolList = RxBus.getInstance().register("slef_symbol_changed", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull String data)
                            throws Exception {
                        // The String payload is ignored; the list is re-read from
                        // DMManager.selfSymbols and passed through updateSymbols, which also
                        // switches between list and placeholder.
                        updateSymbols(DMManager.getInstance().selfSymbols,true);

                    }
                });
        bindSubscription(mSelfSymbolList);

        Disposable positionList = RxBus.getInstance().register("PositionListRet", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull String message)
                            throws Exception {
                        // Only redraws the rows; the message text is not read.
                        mChooseAdapter.notifyDataSetChanged();
                    }
                });
        bindSubscription(positionList);
    }

    public void initPrice() {
        // ids follow the order of mGroupSymbols, and the window below indexes into this order.
        ArrayList<Long> ids = new ArrayList<>();
        if (mGroupSymbols != null) {
            for (GroupSymbol prd : mGroupSymbols) {
                ids.add(prd.getId());
            }
        }
        // Last prices are requested for every listed product, with an empty list when there are
        // none.
        DMManager.getInstance().subscribeLastPrice(ids);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            // The window is widened by two rows on each side. Example: rows 5 to 12 visible with
            // 30 ids gives start 3 and end 14, so ids 3 to 13 get real-time prices.
            int start = linearManager.findFirstVisibleItemPosition() - 2;
            int end = linearManager.findLastVisibleItemPosition() + 2;
            Logger.d("ids 的长度为" + ids.size());
            if (ids.size() > 0) {
                // With nothing laid out, both find calls return RecyclerView.NO_POSITION (-1),
                // which gives -3 and 1; the first ten ids, or fewer, are used instead. Example: 25
                // ids gives ids 0 to 9.
                if(start == -3 && end == 1){
                    start = 0;
                    end = Math.min(10, ids.size());
                }else {
                    Logger.d("可见区域index范围" + start + "-" + end);
                    // Clamping keeps the loop inside ids: start is at least 0 and end is at most
                    // ids.size(). If end is not above start, the loop adds nothing.
                    if (start < 0) {
                        start = 0;
                    }
                    if (end < 0) {
                        end = 0;
                    }
                    end = Math.min(end, ids.size());
                }
                ArrayList<Long> visiableIds = new ArrayList<>();
                for (int i = start; i < end; i++) {
                    visiableIds.add(ids.get(i));
                }
                Logger.d("subscribeRealtimePrice----end-------");
                // No real-time request is sent when the window holds no ids.
                if (visiableIds.size() > 0) {
                    DMManager.getInstance().subscribeRealtimePrice(visiableIds);
                }
            }
        }
    }

    public void updateColors() {
        // The null check lets this run before initViews has built the adapter; it only redraws the
        // rows.
        if (mChooseAdapter != null) {
            mChooseAdapter.notifyDataSetChanged();
        }
    }

}
