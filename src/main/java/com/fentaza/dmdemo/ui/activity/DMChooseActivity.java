/*
 * Shows a list of grouped symbols passed in through the intent, and switches to an empty
 * placeholder when the list titled as the self-symbol list has no entries. Rows are drawn by
 * ChooseAdapter, whose sortType and rfShowType the header controls cycle or pick before refreshing
 * the adapter. Prices arrive through RxBus: initPrice asks DMManager for last prices of every
 * symbol and for realtime prices of only the rows near the visible window. registerRxBus routes
 * those events, plus self-symbol and position changes, back into the adapter on the main thread.
 * initPrice runs on every resume and whenever scrolling stops.
 */
package com.fentaza.dmdemo.ui.activity;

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
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.view.AdView;
import com.fentaza.dmdemo.ui.view.RiseFallDisplayPopupWindow;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.UmengUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class DMChooseActivity extends DMBaseActivity {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.ad_view)
    AdView adView;
    @BindView(R.id.ll_no_selfsymbol)
    LinearLayout llNoSelfSymbol;

    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.tv_rise_fall_info)
    TextView tvRiseFallInfo;

    String title;
    ArrayList<GroupSymbol> mGroupSymbols;
    ChooseAdapter mChooseAdapter;
    private boolean hasLastPrice = false;

    @Override
    public int getResourceID() {
        return R.layout.fragment_self_symbol;
    }

    @Override
    public void initViews() {
        // The bundle must carry the product_list and title extras; title drives the placeholder
        // check here and in every later updateSymbols call.
        Bundle bundle = getIntent().getExtras();
        mGroupSymbols = (ArrayList<GroupSymbol>) bundle.getSerializable("product_list");
        title = bundle.getString("title");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        mChooseAdapter = new ChooseAdapter(this, mGroupSymbols);
        recyclerView.setAdapter(mChooseAdapter);
        // With no item animator, rows changed by frequent price updates are redrawn in place
        // without animated transitions.
        recyclerView.setItemAnimator(null);

        // Only a list whose title matches the self_symbol string, compared case-insensitively, can
        // show the placeholder; any other empty list still shows the empty RecyclerView.
        if (title.equalsIgnoreCase(getString(R.string.self_symbol))
                && (mGroupSymbols == null || mGroupSymbols.size() == 0)) {
            recyclerView.setVisibility(View.GONE);
            llNoSelfSymbol.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            llNoSelfSymbol.setVisibility(View.GONE);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 停下滑动
                switch (newState) {
                    // Only the idle state resubscribes, so the realtime window follows the list
                    // once a drag or fling has fully stopped instead of on every scroll event.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        initPrice();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING: //拖动屏幕
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });

        updateSymbols(mGroupSymbols, true);

        adView.setTag("Selected");
        adView.addAds("SelfSymbolIndex", "top");
    }

    /**
     * When title is null nothing changes, neither visibility nor the list. In the placeholder
     * branch mGroupSymbols and the adapter keep their previous list, so only the non-empty branch
     * replaces the list that initPrice subscribes to.
     */
    public void updateSymbols(ArrayList<GroupSymbol> symbolList, boolean subPrice) {
        if (title != null) {
            // The emptiness check reads the incoming symbolList, so a list that was empty shows
            // again once a symbol is added.
            if (title.equalsIgnoreCase(getString(R.string.self_symbol))
                    && (symbolList == null || symbolList.size() == 0)) {
                recyclerView.setVisibility(View.GONE);
                llNoSelfSymbol.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                llNoSelfSymbol.setVisibility(View.GONE);
                mGroupSymbols = symbolList;
                mChooseAdapter.updateSymbols(mGroupSymbols);
            }
        }
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.ll_no_selfsymbol)
    void addSelfSymbol(View view) {
        UmengUtils.event(this, "Selected", "AddSelected");
        // Guests are sent to log in first; any other user goes straight to search to add symbols.
        if (DMLoginManager.getInstance().hasGuest()) {
            LinkUtils.linkToLoginActivity(this);
        } else {
            LinkUtils.linkToSearchActivity(this);
        }
    }

    @OnClick(R.id.iv_search)
    void goSearch(View view) {
        UmengUtils.event(this, "Selected", "Search");
        LinkUtils.linkToSearchActivity(this);
    }

    /**
     * Each tap moves sortType from 101 to 102, from 102 to 103, and from anything else back to
     * 101, setting the matching label, color and arrow icon. Example: starting at 101, three taps
     * give 102, 103, 101.
     */
    @OnClick(R.id.tv_sort)
    void onSortChange(View view) {
        Drawable drawable;
        if (mChooseAdapter.sortType == 101) {
            UmengUtils.event(this, "Selected", "SortRise");
            mChooseAdapter.sortType = 102;
            // 下面这两个是赋值文字以及文字颜色
            tvSort.setText(getString(R.string.sort_by_rise_percent));
            tvSort.setTextColor(getResources().getColor(R.color.font_blue));
            drawable = getResources().getDrawable(R.mipmap.ic_sort_up);
        } else if (mChooseAdapter.sortType == 102) {
            UmengUtils.event(this, "Selected", "SortFall");
            mChooseAdapter.sortType = 103;
            // 下面这两个是赋值文字以及文字颜色
            tvSort.setText(getString(R.string.sort_by_fall_percent));
            tvSort.setTextColor(getResources().getColor(R.color.font_blue));
            drawable = getResources().getDrawable(R.mipmap.ic_sort_down);
        } else {
            UmengUtils.event(this, "Selected", "SortDefault");
            mChooseAdapter.sortType = 101;
            // 下面这两个是赋值文字以及文字颜色
            tvSort.setText(getString(R.string.sort_by_default));
            tvSort.setTextColor(getResources().getColor(R.color.font_drak));
            drawable = getResources().getDrawable(R.mipmap.ic_sort_none);
        }
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvSort.setCompoundDrawables(null, null, drawable, null);
        // updateSort runs last, once sortType already holds the new value.
        mChooseAdapter.updateSort();
    }

    @OnClick(R.id.tv_rise_fall_info)
    void onRiseFallShowChange(View view) {
        UmengUtils.event(this, "Selected", "ShowOption");
        // The popup receives the current rfShowType; onSelect ignores a repeat of that position,
        // so reselecting it neither logs an event nor redraws the list.
        new RiseFallDisplayPopupWindow(this,
                tvRiseFallInfo, mChooseAdapter.rfShowType, new RiseFallDisplayPopupWindow.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                if (mChooseAdapter.rfShowType != position) {
                    mChooseAdapter.rfShowType = position;
                    // Position 201 gets the point label; every other position gets the price
                    // label.
                    if (position == 201) {
                        UmengUtils.event(DMChooseActivity.this, "Selected", "ShowByPoint");
                        tvRiseFallInfo.setText(getString(R.string.show_rise_fall_point));
                    } else {
                        UmengUtils.event(DMChooseActivity.this, "Selected", "ShowByPrice");
                        tvRiseFallInfo.setText(getString(R.string.show_rise_fall_price));
                    }
                    // notifyDataSetChanged rebinds every row so all of them pick up the new
                    // rfShowType.
                    mChooseAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resubscribing on each resume restores price subscriptions for the current window
        // whenever the screen returns to the foreground.
        initPrice();
    }

    /**
     * Last prices are requested for all symbols, even when the id list is empty. Realtime prices
     * cover only indices from first − 2 up to but not including last + 2. Example: with first 5,
     * last 12 and 15 symbols, start is 3 and end is 14, so indices 3 through 13 are subscribed.
     */
    public void initPrice() {
        ArrayList<Long> ids = new ArrayList<>();
        if (mGroupSymbols != null) {
            for (GroupSymbol prd : mGroupSymbols) {
                ids.add(prd.getId());
            }
        }
        DMManager.getInstance().subscribeLastPrice(ids);

        // 增加分页 支持
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;

            int first = linearManager.findFirstVisibleItemPosition();
            int last = linearManager.findLastVisibleItemPosition();
            int start = first - 2;
            int end = last + 2;
            Logger.d("ids 的长度为" + ids.size());
            if (ids.size() > 0) {
                // Both visible-position calls return -1 (RecyclerView.NO_POSITION) before any row
                // is laid out, which gives exactly -3 and 1; the first ten symbols, or all of them
                // if fewer, are then subscribed instead. With 4 symbols end becomes 4.
                if (start == -3 && end == 1) {
                    // 页面尚未显示时的可视区域生成
                    start = 0;
                    end = 10 > ids.size() ? ids.size() : 10;
                } else {
                    // 处理得到的start，end
                    Logger.d("可见区域index范围" + start + "-" + end);
                    if (start < 0) {
                        start = 0;
                    }
                    if (end < 0) {
                        end = 0;
                    }
                    // Clamping keeps the loop below inside the list: for first 0 and last 2 of
                    // three symbols, start -2 becomes 0 and end 4 becomes 3.
                    end = end > ids.size() ? ids.size() : end;
                }
                // 根据可见区域重新生成产品列表，进行分页订阅请求
                ArrayList<Long> visiableIds = new ArrayList<>();
                for (int i = start; i < end; i++) {
                    visiableIds.add(ids.get(i));
                }
                Logger.d("subscribeRealtimePrice----end-------");
                if (visiableIds.size() > 0) {
                    DMManager.getInstance().subscribeRealtimePrice(visiableIds);
                }
            }
        }
    }

    /**
     * Each of the four listeners is observed on the main thread because it touches the adapter or
     * views, and each Disposable is handed to bindSubscription from the base class.
     */
    @Override
    public void registerRxBus() {
        // 最新价格的监听
        Disposable mListRxBus = RxBus.getInstance().register("LastPrice", ArrayList.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull ArrayList data) throws Exception {
                        // Any non-null list updates quotes; the adapter check skips events that
                        // arrive while no adapter exists.
                        if (data != null && mChooseAdapter != null) {
                            hasLastPrice = true;
                            mChooseAdapter.updateQuotePrice(data);
                        }
                    }
                });
        bindSubscription(mListRxBus);

        // 实时价格
        Disposable mRealtimePriceRxBus = RxBus.getInstance().register("ProductRealTimePrice", RealtimePrice.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RealtimePrice>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull RealtimePrice data) throws Exception {
                        if (data != null && mChooseAdapter != null) {
                            mChooseAdapter.updateRealtimePrice(data);
                        }
                    }
                });
        bindSubscription(mRealtimePriceRxBus);

        // 自选列表的监听
        Disposable mSelfSymbolList = RxBus.getInstance().register("slef_symbol_changed", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull String data) throws Exception {
                        // The event's string payload is ignored, and the list is reloaded from
                        // DMManager's selfSymbols. An empty set therefore switches to the
                        // placeholder when this is the self-symbol screen.
                        updateSymbols(DMManager.getInstance().selfSymbols, true);
                    }
                });
        bindSubscription(mSelfSymbolList);

        // 持仓列表或者平仓记录的监听
        Disposable positionList = RxBus.getInstance().register("PositionListRet", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull String data) throws Exception {
                        // 这里直接刷新 不设对比
                        mChooseAdapter.notifyDataSetChanged();
                    }
                });
        bindSubscription(positionList);
    }


    /**
     * Rebinds all rows, and does nothing before the adapter exists.
     */
    public void updateColors() {
        if (mChooseAdapter != null)
            mChooseAdapter.notifyDataSetChanged();
    }
}
