/*
 * Shows one pending order in detail and lets the user open its symbol, cancel the order after a
 * confirmation, or edit it. initViews finds the order by the id passed in the intent, then its
 * symbol, and closes the screen if either is missing. It then fills the static fields, subscribes
 * to price feeds for the symbol and shows the current price. registerRxBus listens for realtime
 * and last price events, which refresh the price line through updatePrice, and for the cancel
 * result, which closes the screen. order is replaced after a successful edit.
 */
package com.fentaza.dmdemo.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.manager.DMPendingManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.utils.TimeUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.Order;
import com.fentaza.dm.websocket.bean.QuotePrice;
import com.fentaza.dm.websocket.bean.RealtimePrice;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.common.AppColor;
import com.fentaza.dmdemo.ui.common.ResultCode;
import com.fentaza.dmdemo.ui.view.CustomDialog;
import com.fentaza.dmdemo.utils.DisplayUtils;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.UmengUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class DMPendingDetailActivity extends DMBaseActivity{

    @BindView(R.id.ll_content)
    LinearLayout llContent;

    @BindView(R.id.tv_symbol_name)
    TextView tvSymbolName;

    @BindView(R.id.tv_short_name)
    TextView tvShortName;

    @BindView(R.id.tv_order_type)
    TextView tvOrderType;

    @BindView(R.id.tv_last_price)
    TextView tvLastPrice;

    @BindView(R.id.tv_volume)
    TextView tvVolume;

    @BindView(R.id.tv_direction)
    TextView tvDirection;

    @BindView(R.id.tv_pending_price)
    TextView tvPendingPrice;

    @BindView(R.id.tv_take_profit_price)
    TextView tvTakeProfitPrice;

    @BindView(R.id.tv_stop_loss_price)
    TextView tvStopLossPrice;

    @BindView(R.id.tv_pending_time)
    TextView tvPendingTime;

    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;

    @BindView(R.id.tv_expiry_time)
    TextView tvExpiryTime;

    /**
     * Resolved from the order's symbol in initViews. Its id selects the quote, and its digits set
     * the display precision.
     */
    private GroupSymbol mGroupSymbol;

    /**
     * Read from the intent with a default of 0. It is kept so the order can be fetched again after
     * an edit.
     */
    long orderId;
    private Order order;

    /**
     * The last price shown by updatePrice, starting at 0. It is used to decide whether the next
     * price rose or fell.
     */
    double nPrice;
    /**
     * Number of decimal places for this symbol's prices, taken from getDigits and truncated to an
     * int.
     */
    int digit;

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_pending_detail;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(getString(R.string.pending_detail));
        orderId = this.getIntent().getLongExtra("order_id", 0);

        order = DMPendingManager.getInstance().getOrderById(orderId);
        // Without the order or its symbol nothing below can be filled, so the screen closes. The
        // return also skips the price subscription and the first updatePrice.
        if(order==null){
            ToastUtils.showShort(getString(R.string.order_not_exist));
            finish();
            return;
        }
        mGroupSymbol = DMManager.getInstance().getGroupSymbolBySymbolId(order.getSymbol());
        if(mGroupSymbol==null){
            ToastUtils.showShort(getString(R.string.symbol_error));
            finish();
            return;
        }
        digit = (int) mGroupSymbol.getDigits();
        tvSymbolName.setText(mGroupSymbol.getSimplified());
        // The code is preferred as the short label. The short name is used only when the code is
        // null or empty.
        if(!TextUtils.isEmpty(mGroupSymbol.getCode())) {
            tvShortName.setText(mGroupSymbol.getCode());
        }else{
            tvShortName.setText(mGroupSymbol.getShort_name());
        }

        String dirStr;
        int color;
        // Direction 1 is shown as buy in red, and any other value as sell in green. updatePrice
        // uses the same test to pick the quote side.
        if(order.getDirection()==1){
            dirStr = getString(R.string.buy);
            color = AppColor.getRedColor();
        }else{
            dirStr = getString(R.string.sell);
            color = AppColor.getGreenColor();
        }
        tvDirection.setText(dirStr);
        tvDirection.setTextColor(color);

        // Requested volume is divided by the contract size before display. For example, 200000
        // with a contract size of 100000 shows as 2 followed by the hands string.
        tvVolume.setText(NumbUtils.displayDouble(order.getRequest_volume()/mGroupSymbol.getContract_size())+getString(R.string.hands));
        tvPendingPrice.setText(NumbUtils.displayDouble(order.getRequest_price(),digit));
        // A take profit or stop loss of 0 or less shows the not-set text instead of a price.
        if(order.getTake_profit()>0){
            tvTakeProfitPrice.setText(NumbUtils.displayDouble(order.getTake_profit(),digit));
        }else{
            tvTakeProfitPrice.setText(getString(R.string.not_set));
        }
        if(order.getStop_loss()>0){
            tvStopLossPrice.setText(NumbUtils.displayDouble(order.getStop_loss(),digit));
        }else{
            tvStopLossPrice.setText(getString(R.string.not_set));
        }
        // Multiplying by 1000L makes the product a long, so the stored time is scaled by a
        // thousand without int overflow before formatting.
        tvPendingTime.setText(TimeUtils.getFormatTime2(order.getRequest_time()*1000L));
        tvOrderNo.setText("ID:"+order.getId());

        String typeStr="";
        // Any type other than 1, 2, 4 or 8 leaves the label empty.
        switch(order.getType()){
            case 1:
                //普通单
                typeStr = getString(R.string.market_order);
                break;
            case 2:
                //限价单
                typeStr = getString(R.string.limit_price_order2);
                break;
            case 4:
                //止损单
                typeStr = getString(R.string.stop_loss_order2);
                break;
            case 8:
                //平仓
                typeStr = getString(R.string.close_order);
                break;
        }
        tvOrderType.setText(typeStr);

        String validityStr="";
        // Expiry types outside 1 to 4 leave the label empty. For type 3 only the label is shown,
        // not the chosen time.
        switch(order.getExpireType()){
            case 1:
                //当天有效
                validityStr=getString(R.string.day_avariable1);
                break;
            case 2:
                //本周有效
                validityStr=getString(R.string.week_avariable1);
                break;
            case 3:
                //指定时间
                validityStr=getString(R.string.specify_time);
                break;
            case 4:
                //取消前有效
                validityStr=getString(R.string.always_avariable);
                break;
        }
        tvExpiryTime.setText(validityStr);

        // The subscription comes before the first updatePrice, which reads whatever quote
        // DMManager already holds and shows nothing if none is held.
        subscribeNprice();

        int h = DisplayUtils.getScreenHeigth(this);
        int statusBarH = DisplayUtils.getStatusBarHeight(this);
        int titleH = DisplayUtils.dp2px(this,46);
        // The minimum height is the screen height less the status bar, a 46 dp title bar and 3
        // more pixels. For example, 1920 − 60 − 138 − 3 = 1719 when 46 dp converts to 138 px.
        llContent.setMinimumHeight(h-statusBarH-titleH-3);
        updatePrice();
    }

    /**
     * Both price subscriptions take a list that holds only this symbol's id.
     */
    private void subscribeNprice(){
        ArrayList<Long> idList = new ArrayList<>();
        idList.add(mGroupSymbol.getId());
        DMManager.getInstance().subscribeLastPrice(idList);
        DMManager.getInstance().subscribeRealtimePrice(idList);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @OnClick({R.id.ll_symbol_info})
    void goSymbolDetail(){
        // Logs the click under PendingDetail before opening the detail screen for this symbol's
        // id.
        UmengUtils.event(this, "PendingDetail", "Detail");
        LinkUtils.linkToSymbolDetailActivity(this,mGroupSymbol.getId());
    }

    @OnClick({R.id.tv_cancel})
    void onCancel(){
        UmengUtils.event(this, "PendingDetail", "Cancel");
        // Confirm is wired as the negative button and cancel as the positive one. Only the confirm
        // path shows the loading dialog and sends the cancel request. That dialog stays up until
        // the OrderCancelRet handler in registerRxBus dismisses it.
        new CustomDialog.Builder(this)
                .setTitles(getString(R.string.cancel_order))
                .setContent(getString(R.string.cancel_order_confirm))
                .setNegativeButton(getString(R.string.confirm), new CustomDialog.OnNegativeListener() {
                    @Override
                    public void onNegative() {
                        UmengUtils.event(DMPendingDetailActivity.this, "PendingCancel", "Confirm");
                        showLoadingDialog();
                        DMManager.getInstance().cancelOrder(order.getId());
                    }
                }).setPositiveButton(getString(R.string.cancel), new CustomDialog.OnPositiveListener() {
            @Override
            public void onPositve() {
                UmengUtils.event(DMPendingDetailActivity.this, "PendingCancel", "Cancel");
            }
        }).show();
    }

    @OnClick({R.id.tv_update})
    void onUpdate(){
        LinkUtils.linkToUpdatePengdingActivity(this,order.getId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this result code reloads the order; any other result leaves the screen unchanged.
        if(resultCode== ResultCode.RESULT_UPDATE_ORDER_SUCCESS){
            // The order is fetched again by orderId because it may have changed or been removed.
            // If it was removed, the screen closes.
            Order updated = DMPendingManager.getInstance().getOrderById(orderId);
            if(updated==null){
                ToastUtils.showShort(getString(R.string.order_not_exist));
                finish();
                return;
            }
            order = updated;
            if(order!=null){
                // Only the pending, take profit and stop loss prices are redrawn, each formatted
                // with digit. The other fields keep the values set in initViews.
                tvPendingPrice.setText(NumbUtils.displayDouble(order.getRequest_price(),digit));
                tvTakeProfitPrice.setText(NumbUtils.displayDouble(order.getTake_profit(),digit));
                tvStopLossPrice.setText(NumbUtils.displayDouble(order.getStop_loss(),digit));
            }
        }
    }

    @Override
    public void registerRxBus() {
        Disposable mRealtimePriceRxBus = RxBus.getInstance().register("ProductRealTimePrice", RealtimePrice.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RealtimePrice>() {
                    @Override
                    public void accept(@NonNull RealtimePrice realtimePrice) throws Exception {
                        // Null events are skipped. Realtime prices for other symbols are ignored
                        // by comparing getSym with this symbol's id.
                        if(realtimePrice==null) return;
                        if(realtimePrice.getSym()==mGroupSymbol.getId())
                            updatePrice();
                    }
                });
        bindSubscription(mRealtimePriceRxBus);

        Disposable lastPriceRxbus = RxBus.getInstance().register("LastPrice", ArrayList.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList>() {
                    @Override
                    public void accept(@NonNull ArrayList data) throws Exception {
                        // Every LastPrice event refreshes the display, whatever it holds, because
                        // updatePrice reads the quote from DMManager and not from the event.
                        updatePrice();
                    }
                });
        bindSubscription(lastPriceRxbus);

        Disposable mCanceclOrderRxBus = RxBus.getInstance().register("OrderCancelRet", Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer index) throws Exception {
                        // Any OrderCancelRet value, whatever it is, dismisses the loading dialog
                        // and closes this screen.
                        dismissLoadingDialog();
                        finish();
                    }
                });
        bindSubscription(mCanceclOrderRxBus);
    }

    private void updatePrice(){
        // Reads the cached quote for this symbol and changes nothing if no quote is held yet.
        QuotePrice data = DMManager.getInstance().quotePriceList.get(mGroupSymbol.getId());
        if(data!=null){
            double newPrice;
            // A direction-1 order tracks the buy price, and any other order tracks the sell price.
            if(order.getDirection()==1){
                newPrice = data.getBuy_price();
            }else{
                newPrice = data.getSell_price();
            }
            tvLastPrice.setText(NumbUtils.displayDouble(newPrice,mGroupSymbol.getDigits()));
            // A rise turns the price red and a fall turns it green; an unchanged price keeps its
            // previous color. Because nPrice starts at 0, the first positive price shows red.
            if(newPrice>nPrice){
                tvLastPrice.setTextColor(AppColor.getRedColor());
            }else if(newPrice<nPrice){
                tvLastPrice.setTextColor(AppColor.getGreenColor());
            }
            nPrice = newPrice;
            // The distance is one unit of the last displayed digit times pips_ratio times
            // MAX_NOTICE_PIP. For example, with 5 digits and a pips_ratio of 10, one pip is
            // 0.00001 × 10 = 0.0001, so the distance is 0.0001 × MAX_NOTICE_PIP.
            double noticeDis = Math.pow(0.1,mGroupSymbol.getDigits())* mGroupSymbol.getPips_ratio()* DMConfig.MAX_NOTICE_PIP;
            // The pending price is highlighted yellow while the current price is within that
            // distance of the requested price, and set back to white otherwise.
            if(Math.abs(nPrice-order.getRequest_price())<= noticeDis){
                tvPendingPrice.setBackgroundResource(R.color.notice_yellow);
            }else{
                tvPendingPrice.setBackgroundResource(R.color.white);
            }
        }
    }
}
