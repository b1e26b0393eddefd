/*
 * Shows the confirmation screen after a position is opened, built from the symbol id, serialized
 * OrderAdd and commission passed in the launching intent. initViews resolves the symbol through
 * DMManager and finishes with a toast if the symbol or the order is missing; otherwise it fills
 * name, price, direction, volume, commission, take-profit and stop-loss from them. If the symbol
 * is not yet in the self-symbol list it asks the server to add it and reveals a tip on success.
 * The tick animation starts on window focus, and the two buttons either go back or return
 * GO_POSITION_LIST to the caller. Both ad views are released in onDestroy.
 */
package com.fentaza.dmdemo.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.chengang.library.TickView;
import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.bean.SelfSymbol;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.manager.DMLoginManager;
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

// 开仓成功界面
public class DMResultOpenActivity extends DMBaseActivity{

    @BindView(R.id.tv_symbol_name)
    TextView tvSymbolName;
    @BindView(R.id.tv_symbol_name_en)
    TextView tvSymbolNameEn;
    @BindView(R.id.tv_open_price)
    TextView tvOpenPrice;
    @BindView(R.id.tv_direction)
    TextView tvDirection;
    @BindView(R.id.tv_volume)
    TextView tvVolume;
    @BindView(R.id.tv_margin)
    TextView tvMargin;
    @BindView(R.id.tv_position_detail)
    TextView tvPositionDetail;
    @BindView(R.id.tv_add_self_tips)
    TextView tvAddSelfTips;
    @BindView(R.id.ad_view_top)
    AdView adViewTop;
    @BindView(R.id.ad_view_bottom)
    AdView adViewBottom;
    @BindView(R.id.tv_commission)
    TextView tvCommission;
    @BindView(R.id.tv_take_profit)
    TextView tvTakeProfit;
    @BindView(R.id.tv_stop_loss)
    TextView tvStopLoss;
    @BindView(R.id.rl_commission)
    RelativeLayout rlCommission;
    @BindView(R.id.tick_view_accent)
    TickView tickViewAccent;

    /**
     * Read from the intent in initViews; null means the extra was missing, which ends the screen.
     */
    OrderAdd orderAdd;
    GroupSymbol mGroupSymbol;
    /**
     * Commission amount from the intent, 0 when the extra is absent; shown only when the symbol
     * itself carries a commission.
     */
    double commission = 0;
    @Override
    public int getResourceID() {
        return R.layout.activity_dm_result_open;
    }

    @Override
    public void initViews() {
        super.initViews();
        StatusBarUtil.updateStatusBar(this , getResources().getColor(R.color.bg_general), true);
        // Defaults to 0 when the extra is absent; a null lookup result from DMManager then closes
        // the screen below.
        long id = getIntent().getLongExtra("symbol_id", 0);
        mGroupSymbol = DMManager.getInstance().getGroupSymbolBySymbolId(id);
        orderAdd = (OrderAdd)getIntent().getSerializableExtra("orderAdd");
        commission = getIntent().getDoubleExtra("commission",0);
        // Both values are needed by every line after this, so the method returns right after
        // finish() instead of filling views with null data.
        if(mGroupSymbol == null||orderAdd == null) {
            finish();
            ToastUtils.showShort(R.string.symbol_error);
            return;
        }



        tvSymbolName.setText(mGroupSymbol.getSimplified());
        // Prefers the symbol's code and falls back to its short name when the code is null or
        // empty.
        if(!TextUtils.isEmpty(mGroupSymbol.getCode())){
            tvSymbolNameEn.setText(mGroupSymbol.getCode());
        }else{
            tvSymbolNameEn.setText(mGroupSymbol.getShort_name());
        }
        tvOpenPrice.setText(NumbUtils.displayDouble(orderAdd.getRequest_price(), mGroupSymbol.getDigits()));
        // Volume is shown in hands: request volume divided by contract size, e.g. 200000 / 100000
        // gives 2, followed by the hands string.
        tvVolume.setText(NumbUtils.displayDouble(orderAdd.getRequest_volume()/mGroupSymbol.getContract_size())+getString(R.string.hands));
        // Direction 1 is shown as buy in red; any other value is shown as sell in green.
        tvDirection.setText(orderAdd.getDirection() == 1?R.string.buy:R.string.sell);
        tvDirection.setTextColor(orderAdd.getDirection() == 1? AppColor.getRedColor():AppColor.getGreenColor());
        // The row depends on the symbol's commission settings, but the amount shown is the
        // intent's commission, with 2 decimals and the account currency.
        if(mGroupSymbol.getCommission_type() !=null && mGroupSymbol.getCommission() !=0){
            rlCommission.setVisibility(View.VISIBLE);
            tvCommission.setText(NumbUtils.displayDouble(commission,2)+" "+ DMLoginManager.getInstance().getAccountCurrency());
        }else{
            rlCommission.setVisibility(View.GONE);
        }
        // A take-profit of 0 or less counts as not set and is shown with the font_drak color
        // instead of a price.
        if(orderAdd.getTakeProfit() > 0){
            tvTakeProfit.setText(NumbUtils.displayDouble(orderAdd.getTakeProfit(), mGroupSymbol.getDigits()));
        }else{
            tvTakeProfit.setText(getString(R.string.not_set));
            tvTakeProfit.setTextColor(getResources().getColor(R.color.font_drak));
        }
        if(orderAdd.getStopLoss() > 0){
            tvStopLoss.setText(NumbUtils.displayDouble(orderAdd.getStopLoss(), mGroupSymbol.getDigits()));
        }else{
            tvStopLoss.setText(getString(R.string.not_set));
            tvStopLoss.setTextColor(getResources().getColor(R.color.font_drak));
        }
        // The loop does not stop at the first match; isExit ends true if any self symbol has the
        // same id.
        boolean isExit = false;
        for(GroupSymbol self :DMManager.getInstance().selfSymbols){
            if(self.getId() == mGroupSymbol.getId()){
                isExit = true;
            }
        }
        if(!isExit) {
            // On success the tip becomes visible and getSelfSymbols is called on the manager,
            // whose selfSymbols list is what the check above reads; on failure only the server
            // message is toasted.
            DMHttpService.addSelfSymbol(String.valueOf(mGroupSymbol.getId()), new HttpCallBack<SelfSymbol>() {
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
        adViewTop.addAds("OrderSuccess","top");
        // The tag joins the fixed prefix with the symbol's short name, e.g. a short name of ABC
        // gives OrderSuccess_ABC.
        adViewTop.setTag("OrderSuccess_"+mGroupSymbol.getShort_name());
        adViewBottom.addAds("OrderSuccess","bottom");
        adViewBottom.setTag("OrderSuccess_"+mGroupSymbol.getShort_name());

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, gaining or losing, and always sets the tick to checked.
        tickViewAccent.setChecked(true);
    }

    @Override
    public void initData() {
        super.initData();
    }




    @OnClick(R.id.tv_continue_open)
    void onContinueOpen() {
        UmengUtils.event(this,"OrderSuccess",mGroupSymbol.getShort_name()+"_ContinueOrder");
        // Leaves like the back button without setting a result, so the caller gets no
        // GO_POSITION_LIST signal.
        onBackPressed();
    }

    @OnClick(R.id.tv_position_detail)
    void onPositionDetail(){
        UmengUtils.event(this,"OrderSuccess",mGroupSymbol.getShort_name()+"_CheckPosition");
        // The result code tells the caller to show the position list after this screen closes.
        setResult(ResultCode.GO_POSITION_LIST);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Ad views are released before the base class's onDestroy runs.
        adViewBottom.onViewFinish();
        adViewTop.onViewFinish();
        super.onDestroy();
    }
}
