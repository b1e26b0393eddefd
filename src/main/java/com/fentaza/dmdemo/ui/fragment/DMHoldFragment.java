/*
 * Lists the account's open positions with live prices and lets the user sort them by open time or
 * by profit. initData asks DMPositionManager for positions when the account type is real or demo,
 * and registerRxBus listens for bus events. A PositionListRet event makes initListView rebuild
 * symbolPositions from the manager, then sort and hand it to PositionAdapter. Price and profit
 * events go straight to the adapter, and the two sort headers change sortType, restyle themselves
 * and re-sort the same list. sortType and symbolPositions are shared by the header handlers and
 * the list rebuild, so a rebuilt list keeps the last chosen order.
 */
package com.fentaza.dmdemo.ui.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.common.Logger;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.manager.DMPositionManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.JsonUtils;
import com.fentaza.dm.websocket.bean.DealAdd;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.Position;
import com.fentaza.dm.websocket.bean.RealtimePrice;
import com.fentaza.dm.websocket.bean.SymbolPosition;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.adapter.PositionAdapter;
import com.fentaza.dmdemo.ui.base.DMBaseFragment;
import com.fentaza.dmdemo.ui.view.CustomDialog2;
import com.fentaza.dmdemo.utils.DisplayUtils;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.OtherUtils;
import com.fentaza.dmdemo.utils.UmengUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DMHoldFragment extends DMBaseFragment {
    @Override
    public int getResourceID() {
        return R.layout.fragment_hold;
    }

    @BindView(R.id.recycler_holder)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_records)
    TextView tvNoRecords;
    @BindView(R.id.tv_sort_time)
    TextView tvSortTime;
    @BindView(R.id.tv_sort_profits)
    TextView tvSortProfits;
    /**
     * Created in initViews; the handlers below that touch it rely on that having run.
     */
    public PositionAdapter adapter;
    private final int SORT_TIME_DOWN = 1;   //时间降序排列
    private final int SORT_TIME_UP = 2;     //时间升序排列
    private final int SORT_PROFITS_DOWN = 3;    //盈亏降序排列
    private final int SORT_PROFITS_UP = 4;    //盈亏升序排列

    /**
     * Starts as time descending, so an unsorted first load shows the largest open_time first.
     */
    public int sortType = SORT_TIME_DOWN;
    /**
     * Rebuilt in place by initListView and sorted in place, so the adapter is always given this
     * same list object.
     */
    ArrayList<SymbolPosition> symbolPositions = new ArrayList<>();

    @Override
    public void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new PositionAdapter(activity);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
    }

    @Override
    public void initData() {
        // Positions are requested only for real or demo accounts; for other types the list stays
        // empty until a PositionListRet event arrives.
        if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("real") ||
                DMLoginManager.getInstance().accountType.equalsIgnoreCase("demo")) {
            DMPositionManager.getInstance().getAccountPostions();
        }
    }

    @OnClick(R.id.tv_sort_time)
    void sortTime() {
        // The analytics event is sent before the sort changes.
        UmengUtils.event(activity, "Trade", "Position_SortTime");
        Drawable drawable;
        // Only a time-descending sort turns into ascending; any other state, including a profit
        // sort, becomes time descending. For example, from profit ascending, one tap gives time
        // descending and a second tap gives time ascending.
        if (sortType == SORT_TIME_DOWN) {
            sortType = SORT_TIME_UP;
            drawable = getResources().getDrawable(R.mipmap.ic_sort_arrow_up);
        } else {
            sortType = SORT_TIME_DOWN;
            drawable = getResources().getDrawable(R.mipmap.ic_sort_arrow_down);
        }
        // Compound drawables set with setCompoundDrawables need explicit bounds, otherwise the
        // arrow draws with zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The active header gets padding and the arrow, and the other header is reset to no
        // padding, no arrow and the dark colour, so only one header ever looks selected.
        tvSortTime.setPadding(DisplayUtils.dp2px(activity, 6), 0, DisplayUtils.dp2px(activity, 12), 0);
        tvSortTime.setCompoundDrawables(null, null, drawable, null);
        tvSortTime.setTextColor(getResources().getColor(R.color.font_blue));
        tvSortProfits.setPadding(0, 0, 0, 0);
        tvSortProfits.setCompoundDrawables(null, null, null, null);
        tvSortProfits.setTextColor(getResources().getColor(R.color.font_drak));
        // The sort works on the current list, so it reorders what is already shown and fetches
        // nothing.
        sortPositions();
        adapter.updatePostions(symbolPositions);
    }

    @OnClick(R.id.tv_sort_profits)
    void sortProfits() {
        UmengUtils.event(activity, "Trade", "Position_Sort_PL");
        Drawable drawable;
        // Mirrors sortTime: only profit descending flips to ascending, and every other state,
        // including a time sort, becomes profit descending.
        if (sortType == SORT_PROFITS_DOWN) {
            sortType = SORT_PROFITS_UP;
            drawable = getResources().getDrawable(R.mipmap.ic_sort_arrow_up);
        } else {
            sortType = SORT_PROFITS_DOWN;
            drawable = getResources().getDrawable(R.mipmap.ic_sort_arrow_down);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvSortProfits.setPadding(DisplayUtils.dp2px(activity, 6), 0, DisplayUtils.dp2px(activity, 12), 0);
        tvSortProfits.setCompoundDrawables(null, null, drawable, null);
        tvSortProfits.setTextColor(getResources().getColor(R.color.font_blue));
        tvSortTime.setPadding(0, 0, 0, 0);
        tvSortTime.setCompoundDrawables(null, null, null, null);
        tvSortTime.setTextColor(getResources().getColor(R.color.font_drak));
        sortPositions();
        adapter.updatePostions(symbolPositions);
    }

    /**
     * Any sortType outside the four constants leaves the list unchanged. Collections.sort is
     * stable, so items that compare equal keep their previous order, which matters when switching
     * from one key to the other.
     */
    private void sortPositions() {
        if (sortType == SORT_TIME_DOWN || sortType == SORT_TIME_UP) {
            // The comparator reads sortType on every comparison rather than capturing it, so the
            // direction is whatever is current when the sort runs.
            Collections.sort(symbolPositions, new Comparator<SymbolPosition>() {
                @Override
                public int compare(SymbolPosition t1, SymbolPosition t2) {
                    // Ascending subtracts t1 from t2's counterpart in t1-first order: open times
                    // 100 and 300 give -200, so 100 comes first; descending swaps the operands and
                    // puts 300 first.
                    if (sortType == SORT_TIME_UP)
                        return (int) (t1.getPosition().getOpen_time() - t2.getPosition().getOpen_time());
                    else
                        return (int) (t2.getPosition().getOpen_time() - t1.getPosition().getOpen_time());
                }
            });
        } else if (sortType == SORT_PROFITS_DOWN || sortType == SORT_PROFITS_UP) {
            Collections.sort(symbolPositions, new Comparator<SymbolPosition>() {
                @Override
                public int compare(SymbolPosition t1, SymbolPosition t2) {
                    // Profits are compared as doubles, so fractional differences keep their order.
                    if (sortType == SORT_PROFITS_UP)
                        return Double.compare(t1.getPosition().getProfit(), t2.getPosition().getProfit());
                    else
                        return Double.compare(t2.getPosition().getProfit(), t1.getPosition().getProfit());
                }
            });
        }
    }

    @Override
    public void registerRxBus() {
        // Each subscription is observed on the main thread because its handler touches views or
        // the adapter, and each is passed to bindSubscription.
        Disposable mListRxBus = RxBus.getInstance().register("PositionListRet", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String value) throws Exception {
                        // The event's string payload is ignored; the list is always rebuilt from
                        // DMPositionManager.
                        initListView();
                    }
                });
        bindSubscription(mListRxBus);

        Disposable mPostionUpdateRxBus = RxBus.getInstance().register("PositionUpdateRet", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String closePosition) throws Exception {
                        // The success dialog is skipped when OtherUtils.isFastClick returns true,
                        // but the loading dialog and the adapter's stop dialog are still dismissed
                        // in either case.
                        if(!OtherUtils.isFastClick()) {
                            new CustomDialog2.Builder(getActivity())
                                    .setTitles(getString(R.string.tips))
                                    .setContent(getString(R.string.modify_success))
                                    .setPositiveButton(getString(R.string.ok))
                                    .show();
                        }
                        activity.dismissLoadingDialog();
                        // takeStopDialog can be null when no stop dialog was opened, so both it
                        // and the adapter are checked.
                        if (adapter != null && adapter.takeStopDialog != null)
                            adapter.takeStopDialog.dismiss();
                    }
                });
        bindSubscription(mPostionUpdateRxBus);

        Disposable mRealtimePriceRxBus = RxBus.getInstance().register("ProductRealTimePrice", RealtimePrice.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RealtimePrice>() {
                    @Override
                    public void accept(@NonNull RealtimePrice data) throws Exception {
                        // Prices can arrive before initViews has created the adapter, so such
                        // updates are dropped.
                        if (data != null && adapter != null) {
                            adapter.updateRealTimePrice(data);
                        }
                    }
                });
        bindSubscription(mRealtimePriceRxBus);

        Disposable totalPl = RxBus.getInstance().register("totalProfitLoss", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String data) throws Exception {
                        // The payload is not used; the adapter recomputes its profit display
                        // itself.
                        adapter.updatePl();
                    }
                });
        bindSubscription(totalPl);

        Disposable dealAdd = RxBus.getInstance().register("DealAddRet", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String json) throws Exception {
                        // The loading dialog is dismissed for every deal event, before the deal is
                        // parsed.
                        activity.dismissLoadingDialog();
                        DealAdd dealAdd = JsonUtils.fromJson(json, DealAdd.class);
                        // Only deals whose type is 8 are logged and open the close-result screen;
                        // other types end after the dialog is dismissed.
                        if (dealAdd.getType() == 8) {
                            Logger.d("DealAddRet  " + json);
                            LinkUtils.linkToCloseResultActivity(activity, dealAdd);
                        }
                    }
                });
        bindSubscription(dealAdd);
    }

    /**
     * Positions whose symbol has no GroupSymbol in DMManager are skipped, so three positions with
     * one unknown symbol produce two rows.
     */
    private void initListView() {
        symbolPositions.clear();
        ArrayList<Position> positions = DMPositionManager.getInstance().getPositions();
        for (Position position : positions) {
            SymbolPosition symbolPosition = new SymbolPosition();
            symbolPosition.setPosition(position);
            GroupSymbol groupSymbol = DMManager.getInstance().getGroupSymbolBySymbolId(position.getSymbol());
            if (groupSymbol != null) {
                symbolPosition.setGroupSymbol(groupSymbol);
                symbolPositions.add(symbolPosition);
            }
        }
        // Sorting before the adapter update keeps the order the user last chose across refreshes.
        sortPositions();
        adapter.updatePostions(symbolPositions);

        // An empty result hides the list and shows the no-records text; any rows do the opposite.
        if (symbolPositions.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            tvNoRecords.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            tvNoRecords.setVisibility(View.VISIBLE);
        }
    }
}
