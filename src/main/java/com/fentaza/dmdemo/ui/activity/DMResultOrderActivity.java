/*
 * Shows the confirmation screen after a pending order is placed, built from the symbol id and
 * serialized OrderAdd passed in the launching intent. initViews resolves the symbol through
 * DMManager and finishes with a toast if it or the order is missing. Otherwise it fills name,
 * order price, direction, volume, take-profit, stop-loss and validity from them, and adds the
 * symbol to the self-symbol list on the server if it is absent. The tick animation starts on
 * window focus, and the two buttons either go back or return GO_ORDER_LIST to the caller.
 */
package com.fentaza.dmdemo.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.chengang.library.TickView;
import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.bean.SelfSymbol;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.OrderAdd;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.common.AppColor;
import com.fentaza.dmdemo.ui.common.ResultCode;
import com.fentaza.dmdemo.ui.statusbar.StatusBarUtil;
import com.fentaza.dmdemo.ui.view.AdView;
import com.fentaza.dmdemo.utils.UmengUtils;

// 挂单成功界面
public class DMResultOrderActivity extends DMBaseActivity{

    @BindView(R.id.tv_symbol_name)
    TextView tvSymbolName;
    @BindView(R.id.tv_symbol_name_en)
    TextView tvSymbolNameEn;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_direction)
    TextView tvDirection;
    @BindView(R.id.tv_volume)
    TextView tvVolume;
    @BindView(R.id.tv_add_self_tips)
    TextView tvAddSelfTips;
    @BindView(R.id.tv_take_profit)
    TextView tvTakeProfit;
    @BindView(R.id.tv_date_validity)
    TextView tvDateValidity;
    @BindView(R.id.tv_stop_loss)
    TextView tvStopLoss;
    @BindView(R.id.ad_view_top)
    AdView adViewTop;
    @BindView(R.id.ad_view_bottom)
    AdView adViewBottom;
    @BindView(R.id.tick_view_accent)
    TickView tickViewAccent;

    /**
     * Both are filled in initViews and read again by the click handlers for the analytics label.
     */
    OrderAdd orderAdd;
    GroupSymbol groupSymbol;

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_result_order;
    }

    @Override
    public void initViews() {
        super.initViews();
        StatusBarUtil.updateStatusBar(this , getResources().getColor(R.color.bg_general), true);
        // Defaults to 0 when the extra is absent; a null lookup result closes the screen below.
        long id = getIntent().getLongExtra("symbol_id", 0);
        groupSymbol = DMManager.getInstance().getGroupSymbolBySymbolId(id);
        orderAdd = (OrderAdd)getIntent().getSerializableExtra("orderAdd");
        // Everything after this reads groupSymbol and orderAdd, so the method returns right after
        // finish().
        if(groupSymbol == null||orderAdd == null) {
            finish();
            ToastUtils.showShort(R.string.symbol_error);
            return;
        }

        tvSymbolName.setText(groupSymbol.getSimplified());
        // Uses the code when it is non-empty, otherwise the short name; TextUtils.isEmpty also
        // treats null as empty.
        if(!TextUtils.isEmpty(groupSymbol.getCode())){
            tvSymbolNameEn.setText(groupSymbol.getCode());
        }else{
            tvSymbolNameEn.setText(groupSymbol.getShort_name());
        }

        tvOrderPrice.setText(NumbUtils.displayDouble(orderAdd.getRequest_price(), groupSymbol.getDigits()));
        // Shown in hands: request volume over contract size, e.g. 50000 / 100000 gives 0.5,
        // followed by the hands string.
        tvVolume.setText(NumbUtils.displayDouble(orderAdd.getRequest_volume() / groupSymbol.getContract_size()) + getString(R.string.hands));
        // Direction 1 is buy in red; every other value is sell in green.
        tvDirection.setText(orderAdd.getDirection() == 1 ? R.string.buy : R.string.sell);
        tvDirection.setTextColor(orderAdd.getDirection() == 1 ? AppColor.getRedColor() : AppColor.getGreenColor());
        // Values of 0 or less count as not set, so the text switches to the not-set string with
        // the font_drak color.
        if (orderAdd.getTakeProfit() > 0) {
            tvTakeProfit.setText(NumbUtils.displayDouble(orderAdd.getTakeProfit(), groupSymbol.getDigits()));
        } else {
            tvTakeProfit.setText(getString(R.string.not_set));
            tvTakeProfit.setTextColor(getResources().getColor(R.color.font_drak));
        }
        if (orderAdd.getStopLoss() > 0) {
            tvStopLoss.setText(NumbUtils.displayDouble(orderAdd.getStopLoss(), groupSymbol.getDigits()));
        } else {
            tvStopLoss.setText(getString(R.string.not_set));
            tvStopLoss.setTextColor(getResources().getColor(R.color.font_drak));
        }
        // Expire type 1 shows the day validity string; any other value shows the week one.
        tvDateValidity.setText(orderAdd.getExpireType() == 1?R.string.day_avariable:R.string.week_avariable);
        // isExit becomes true if any entry shares the symbol's id; the loop scans the whole list.
        boolean isExit = false;
        for (GroupSymbol self : DMManager.getInstance().selfSymbols) {
            if (self.getId() == groupSymbol.getId()) {
                isExit = true;
            }
        }
        if (!isExit) {
            // Only sent when the symbol is absent; success reveals the tip and calls
            // getSelfSymbols on the manager, failure toasts the server message.
            DMHttpService.addSelfSymbol(String.valueOf(groupSymbol.getId()), new HttpCallBack<SelfSymbol>() {
                @Override
                public void onSuccess(SelfSymbol symbol) {
                    tvAddSelfTips.setVisibility(View.VISIBLE);
                    DMManager.getInstance().getSelfSymbols();
                }

                @Override
                public void onFailure(String error, String msg) {
                    ToastUtils.showShort(msg);
                }
            });
        }
        // The ads are requested under the OrderSuccess placement, while the tags below use the
        // PendingSuccess_ prefix plus the short name.
        adViewTop.addAds("OrderSuccess","top");
        adViewBottom.addAds("OrderSuccess","bottom");
        adViewTop.setTag("PendingSuccess_"+groupSymbol.getShort_name());
        adViewBottom.setTag("PendingSuccess_"+groupSymbol.getShort_name());
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change and always sets the tick to checked.
        tickViewAccent.setChecked(true);
    }

    @Override
    public void initData() {

        super.initData();

    }

    @OnClick(R.id.btn_continue_open)
    void onContinueOpen() {
        UmengUtils.event(this,"PendingSuccess",groupSymbol.getShort_name()+"_ContinueOrder");
        // Goes back without a result, so the caller is not asked to show the order list.
        onBackPressed();
    }

    @OnClick(R.id.tv_detail)
    void onDetail() {
        UmengUtils.event(this,"PendingSuccess",groupSymbol.getShort_name()+"_CheckPosition");
        // The result code asks the caller to show the pending-order list once this screen has
        // finished.
        setResult(ResultCode.GO_ORDER_LIST);
        finish();
    }
}
