/*
 * Screen for editing a pending order, found by the id passed in the intent. It loads the order and
 * its symbol, fills the volume, pending price, take-profit and stop-loss inputs from them, and
 * sends new values through DMManager.modifyOrder on save. Live prices arrive over RxBus, update
 * the shown price and nPrice, and re-derive the allowed pending-price range. Each pending-price
 * change re-derives the take-profit and stop-loss ranges. initViews must keep its helper order:
 * initSymbolViews sets digit and step for initSubAddViews, and updatePriceRange sets orderType
 * before updateTakeStopRange reads it. An OrderUpdateRet event closes the screen with a success
 * result.
 */
package com.fentaza.dmdemo.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.common.Logger;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.manager.DMPendingManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.utils.SymbolUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.Order;
import com.fentaza.dm.websocket.bean.QuotePrice;
import com.fentaza.dm.websocket.bean.RealtimePrice;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.common.ResultCode;
import com.fentaza.dmdemo.ui.view.SubAddView;
import com.fentaza.dmdemo.utils.DisplayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class DMUpdatePendingActivity extends DMBaseActivity {
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.sub_volume)
    SubAddView subVolume;
    @BindView(R.id.sub_price)
    SubAddView subPrice;
    @BindView(R.id.sub_take_profit)
    SubAddView subTakeProfit;
    @BindView(R.id.sub_stop_loss)
    SubAddView subStopLoss;
    @BindView(R.id.cb_take_stop)
    CheckBox cbTakeStop;
    @BindView(R.id.tv_symbol_name)
    TextView tvSymbolNameCn;
    @BindView(R.id.tv_short_name)
    TextView tvSymbolNameEn;
    @BindView(R.id.tv_last_price)
    TextView tvCurPrice;
    @BindView(R.id.tv_day_validity)
    TextView tvDayValidity;
    @BindView(R.id.tv_week_validity)
    TextView tvWeekValidity;
    @BindView(R.id.tv_stop_loss)
    TextView tvStopLoss;
    @BindView(R.id.tv_limit_price)
    TextView tvLimitPrice;
    /**
     * The order's symbol, looked up in initViews. Every range calculation reads its level and
     * digit values from here.
     */
    GroupSymbol mGroupSymbol;
    /**
     * The current price shown (bid for direction 1, ask otherwise); updatePriceRange centres the
     * price bounds on it.
     */
    double nPrice;
    /**
     * Price decimal places from the symbol. One price point is 10^-digit, e.g. 0.00001 for 5.
     */
    int digit;
    /**
     * 1 for day, 2 for week. It is set only by onValidityClick and starts at 0.
     */
    int expirType;
    /**
     * 2 for the limit-price view, 4 for the stop-loss view. updatePriceRange overwrites it with
     * the order's own type whenever it runs.
     */
    int orderType;
    /**
     * Step for the price inputs, from SymbolUtils for the symbol's digit count.
     */
    double step =0.0d;

    private Order order;

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_update_pending;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(getString(R.string.update_pending));
        // A missing extra gives 0, which goes to the lookup like any other id.
        long orderId = getIntent().getLongExtra("order_id", 0);
        // An id that isn't in the pending manager closes the screen.
        order = DMPendingManager.getInstance().getOrderById(orderId);
        // Returning after finish matters, because the rest of setup dereferences order.
        if (order == null) {
            finish();
            return;
        }
        mGroupSymbol = DMManager.getInstance().getGroupSymbolBySymbolId(order.getSymbol());
        // A symbol id the manager doesn't know also ends the screen, since every later step reads
        // mGroupSymbol.
        if(mGroupSymbol==null){
            finish();
            ToastUtils.showShort(getString(R.string.symbol_error));
            return;
        }
        // Order matters here: initSymbolViews sets digit and step before initSubAddViews copies
        // them into the inputs.
        initSymbolViews();
        initSubAddViews();
        // Asks DMManager for last and realtime prices of this one symbol.
        subscribeNprice();
        initTypeAndExpire();
        int screenHeight = DisplayUtils.getScreenHeigth(this);
        int statusBar = DisplayUtils.getStatusBarHeight(this);
        int titleBarHeight = DisplayUtils.dp2px(this,46);
        // Minimum height is the screen height minus the status bar, a 46 dp title bar and 3 px.
        // For example, 1920 - 72 - 138 - 3 = 1707 px at a density of 3.
        llContent.setMinimumHeight(screenHeight-statusBar-titleBarHeight-3);

        // The box only shows or hides the two inputs and keeps their values; onUpdate sends zeros
        // while it is unchecked. This listener is attached after initSubAddViews, so that method
        // sets visibility itself.
        cbTakeStop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    subTakeProfit.setVisibility(View.VISIBLE);
                    subStopLoss.setVisibility(View.VISIBLE);
                } else {
                    subTakeProfit.setVisibility(View.GONE);
                    subStopLoss.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initTypeAndExpire() {
        // Expire type 1 selects day; any other value shows week.
        if(order.getExpireType()== 1){
            tvDayValidity.setSelected(true);
            tvWeekValidity.setSelected(false);
        }else{
            tvWeekValidity.setSelected(true);
            tvDayValidity.setSelected(false);
        }
        if(order.getType()==2){  // limit order
            tvLimitPrice.setSelected(true);
            tvStopLoss.setSelected(false);
        }else{
            // Any type other than 2 selects the stop view.
            tvStopLoss.setSelected(true);
            tvLimitPrice.setSelected(false);
        }
    }

    private void subscribeNprice() {
        ArrayList<Long> symbols = new ArrayList<>();
        symbols.add(mGroupSymbol.getId());
        DMManager.getInstance().subscribeLastPrice(symbols);
        DMManager.getInstance().subscribeRealtimePrice(symbols);
    }

    private void initSubAddViews() {
        subVolume.setNotSet();
        subVolume.setDigit(digit);
        subVolume.setStep(mGroupSymbol.getVolumes_step());
        subVolume.setRang(mGroupSymbol.getVolumes_max(), mGroupSymbol.getVolumes_min());
        subVolume.setWithoutClear();
        subVolume.setTitle(getString(R.string.trade_volume));
        subVolume.setSubTitle(getString(R.string.volume));
        // Volume is the requested volume divided by contract size, e.g. 100000 / 100000 = 1. The
        // input is disabled, so it cannot change here.
        subVolume.setNumber(order.getRequest_volume() / mGroupSymbol.getContract_size());
        subVolume.setEnabled(false);

        subTakeProfit.setDigit(digit);
        subTakeProfit.setStep(step);
        subTakeProfit.setTitle(getString(R.string.take_profit));
        // A take-profit of 0 or less counts as none and leaves the input not set; stop-loss below
        // follows the same rule.
        if (order.getTake_profit()>0) {
            subTakeProfit.setNumber(order.getTake_profit());
        } else {
            subTakeProfit.setNotSet();
        }

        subStopLoss.setNotSet();
        subStopLoss.setDigit(digit);
        subStopLoss.setStep(step);
        subStopLoss.setTitle(getString(R.string.stop_loss));
        if (order.getStop_loss()>0) {
            subStopLoss.setNumber(order.getStop_loss());
        } else {
            subStopLoss.setNotSet();
        }
        // Either level being set opens the section and ticks the box.
        if(order.getTake_profit()>0||order.getStop_loss()>0){
            subTakeProfit.setVisibility(View.VISIBLE);
            subStopLoss.setVisibility(View.VISIBLE);
            cbTakeStop.setChecked(true);
        }else {
            subTakeProfit.setVisibility(View.GONE);
            subStopLoss.setVisibility(View.GONE);
            cbTakeStop.setChecked(false);
        }
        subPrice.setNotSet();
        subPrice.setDigit(digit);
        subPrice.setStep(step);
        subPrice.setTitle(getString(R.string.pending_price));
        subPrice.setWithoutClear();
        subPrice.setNumber(order.getRequest_price());
        // Each pending-price change moves the take-profit and stop-loss ranges along with it.
        subPrice.setOnNumberChangeListener(new SubAddView.OnNumberChangeListener() {
            @Override
            public void onTextChange(double numb) {
                updateTakeStopRange();
            }
        });
        // updatePriceRange must run first because it sets orderType. nPrice is still 0 at this
        // point, so the first range is based on 0 until a price event arrives.
        updatePriceRange();
        updateTakeStopRange();

    }

    /**
     * Limits take-profit and stop-loss to the allowed distance from the pending price.
     */
    private void updateTakeStopRange() {
        double rs = mGroupSymbol.getStop_level();
        double rd = mGroupSymbol.getMax_stop_level();
        // One price point; with digit 5 this is 0.00001.
        double dotCur = 1 / Math.pow(10, digit);
        // nMin comes from max_stop_level and nMax from stop_level, each converted from points to
        // price. For example, 50 and 10 points with digit 5 give 0.0005 and 0.0001.
        double nMin = rd * dotCur;
        double nMax = rs * dotCur;
        int consignDirection = order.getDirection();
        // Types 2 and 4 get the same ranges; only direction decides which side each level is on.
        if (orderType == 2) {
            double cur = subPrice.getNumber();
            // Direction 1 puts take-profit above the pending price and stop-loss below; other
            // directions swap them. For example, cur 1.10000 with nMin 0.0005 and nMax 0.0001
            // gives take-profit bounds 1.10050 and 1.10010.
            if (consignDirection == 1) {
                subTakeProfit.setRang(cur + nMin, cur + nMax);
                subStopLoss.setRang(cur - nMax, cur - nMin);
            } else {
                subStopLoss.setRang(cur + nMin, cur + nMax);
                subTakeProfit.setRang(cur - nMax, cur - nMin);
            }
        } else if (orderType == 4) {
            double cur = subPrice.getNumber();
            if (consignDirection == 1) {
                subTakeProfit.setRang(cur + nMin, cur + nMax);
                subStopLoss.setRang(cur - nMax, cur - nMin);
            } else {
                subStopLoss.setRang(cur + nMin, cur + nMax);
                subTakeProfit.setRang(cur - nMax, cur - nMin);
            }
        } else {
            // Any other type only shows a toast, and the previous ranges stay.
            ToastUtils.showShort(getString(R.string.order_type_error));
        }
    }

    private void updatePriceRange() {
        double rs = mGroupSymbol.getStop_level();
        double rd = mGroupSymbol.getMax_stop_level();
        double dotCur = 1 / Math.pow(10, digit);
        // The type comes from the order on every call, so a type picked by tapping is replaced on
        // the next price event.
        orderType = order.getType();
        // Direction 1 with type 2 bounds the price above nPrice, and other types below; other
        // directions mirror this. For example, nPrice 1.10000, stop_level 10, max_stop_level 50
        // and digit 5 give 1.10010 and 1.10050 for direction 1, type 2.
        if (order.getDirection() == 1) {
            if (orderType == 2) {
                double nMin = nPrice + rs * dotCur;
                double nMax = nPrice + rd * dotCur;
                subPrice.setRang(nMax, nMin);
            } else {
                double nMax = nPrice - rs * dotCur;
                double nMin = nPrice - rd * dotCur;
                subPrice.setRang(nMax, nMin);
            }
        } else {
            if (orderType == 2) {
                double nMax = nPrice - rs * dotCur;
                double nMin = nPrice - rd * dotCur;
                subPrice.setRang(nMax, nMin);
            } else {
                double nMin = nPrice + rs * dotCur;
                double nMax = nPrice + rd * dotCur;
                subPrice.setRang(nMax, nMin);
            }
        }
    }

    private void initSymbolViews() {
        tvSymbolNameCn.setText(mGroupSymbol.getSimplified());
        // The code is preferred; the short name shows when the code is null or empty.
        if (!TextUtils.isEmpty(mGroupSymbol.getCode())) {
            tvSymbolNameEn.setText(mGroupSymbol.getCode());
        } else {
            tvSymbolNameEn.setText(mGroupSymbol.getShort_name());
        }
        // The symbol's digits are cast to int, and the step is derived from that count.
        digit = (int) mGroupSymbol.getDigits();
        step = SymbolUtils.getStep(digit);
    }

    @Override
    public void initData() {
        super.initData();

    }

    @OnClick({R.id.tv_day_validity, R.id.tv_week_validity})
    void onValidityClick(View view) {
        switch (view.getId()) {
            // Ids other than these two leave the selection unchanged.
            case R.id.tv_day_validity:
                tvDayValidity.setSelected(true);
                tvWeekValidity.setSelected(false);
                expirType = 1;
                break;
            case R.id.tv_week_validity:
                tvWeekValidity.setSelected(true);
                tvDayValidity.setSelected(false);
                expirType = 2;
                break;
        }
    }

    @OnClick({R.id.tv_stop_loss, R.id.tv_limit_price})
    void onOrderTypeClick(View view) {
        switch (view.getId()) {
            case R.id.tv_limit_price:
                tvLimitPrice.setSelected(true);
                tvStopLoss.setSelected(false);
                // A tap only changes the selection and orderType. Ranges are not recomputed until
                // the next price or pending-price change.
                orderType = 2;
                break;
            case R.id.tv_stop_loss:
                tvStopLoss.setSelected(true);
                tvLimitPrice.setSelected(false);
                orderType = 4;
                break;
        }
    }

    @OnClick(R.id.tv_save)
    void onUpdate(View view) {
        // The dialog stays until an OrderUpdateRet event dismisses it.
        showLoadingDialog();
        boolean takeStop = cbTakeStop.isChecked();
        // While unchecked, both levels are sent as 0, the value that loading treats as none.
        DMManager.getInstance().modifyOrder(order, subPrice.getNumber(), takeStop ? subTakeProfit.getNumber() : 0, takeStop ? subStopLoss.getNumber() : 0);
    }

    @Override
    public void registerRxBus() {
        // Realtime events are filtered to this symbol. The bid shows for direction 1 and the ask
        // otherwise, and nPrice follows it so the pending-price range tracks the market.
        Disposable mRealtimePriceRxBus = RxBus.getInstance().register("ProductRealTimePrice", RealtimePrice.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RealtimePrice>() {
                    @Override
                    public void accept(@NonNull RealtimePrice data) throws Exception {
                        if (data != null && data.getSym() == mGroupSymbol.getId()) {
                            if (order.getDirection() == 1) {
                                tvCurPrice.setText(NumbUtils.displayDouble(data.getB1(), mGroupSymbol.getDigits()));
                            } else {
                                tvCurPrice.setText(NumbUtils.displayDouble(data.getA1(), mGroupSymbol.getDigits()));
                            }
                            nPrice = order.getDirection() == 1 ? data.getB1() : data.getA1();
                            updatePriceRange();
                        }
                    }
                });
        bindSubscription(mRealtimePriceRxBus);

        // LastPrice events are not filtered by symbol. The quote is read from quotePriceList by
        // this symbol's id, using the sell price for direction 1 and the buy price otherwise.
        Disposable lastPriceRxbus = RxBus.getInstance().register("LastPrice", ArrayList.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList>() {
                    @Override
                    public void accept(@NonNull ArrayList data) throws Exception {
                        QuotePrice quotePrice = DMManager.getInstance().quotePriceList.get(mGroupSymbol.getId());
                        if (order.getDirection() == 1) {
                            tvCurPrice.setText(NumbUtils.displayDouble(quotePrice.getSell_price(), mGroupSymbol.getDigits()));
                        } else {
                            tvCurPrice.setText(NumbUtils.displayDouble(quotePrice.getBuy_price(), mGroupSymbol.getDigits()));
                        }
                        nPrice = order.getDirection() == 1 ? quotePrice.getSell_price() : quotePrice.getBuy_price();
                        updatePriceRange();
                    }
                });
        bindSubscription(lastPriceRxbus);

        // Any non-null order result counts as success: the caller gets the success result code and
        // the screen closes. A null result only hides the dialog.
        Disposable mOrderSucRxBus = RxBus.getInstance().register("OrderUpdateRet", Order.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Order>() {
                    @Override
                    public void accept(@NonNull Order data) throws Exception {
                        Logger.d("\u4e0b\u5355   data=" + data);
                        dismissLoadingDialog();
                        if (null != data) {
                            setResult(ResultCode.RESULT_UPDATE_ORDER_SUCCESS);
                            ToastUtils.showShort(getString(R.string.update_pending_success));
                            finish();
                        }
                    }
                });
        bindSubscription(mOrderSucRxBus);
    }
}
