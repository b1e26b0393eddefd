/*
 * Bottom-anchored dialog for editing the take-profit and stop-loss prices of an open position. A
 * caller fills it through the nested Builder (position, digit count, starting price), then show()
 * resolves the position's symbol, fills the header labels, configures the two SubAddViewTakeStop
 * inputs and makes each edit rerun checkAllInput(). setNowPrice() reads the latest cached quote
 * from DMManager, refreshes the price and distance labels, pushes the price into both inputs and
 * revalidates; it reads mGroupSymbol, so show() must have run first. The confirm button calls
 * DMManager.updateTakeStop only when the quote socket is connected, no error label is visible and
 * at least one value differs from the position's.
 */
package com.fentaza.dmdemo.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dm.websocket.QuoteClient;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.Position;
import com.fentaza.dm.websocket.bean.QuotePrice;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.common.AppColor;
import com.fentaza.dmdemo.utils.UmengUtils;

/**
 * 止盈止损对话框
 */
public class TakeStopDialog extends Dialog {
    /**
     * Looked up in show() from the position's symbol id; setNowPrice() and the confirm listener
     * dereference it.
     */
    private GroupSymbol mGroupSymbol;

    private double takeMin;
    private double takeMax;
    private double stopMin;
    private double stopMax;
    /**
     * Decimal places used for the initial price label and for the min/max values quoted in error
     * messages; it reaches both inputs through setDigit in show().
     */
    private int digit;
    /**
     * Position being edited; it must be set through the Builder before show(), which reads its
     * symbol, direction, prices and volume.
     */
    public Position position;

    private boolean dialogStay = false;

    private SubAddViewTakeStop savTakeProfit;
    private SubAddViewTakeStop savStopLoss;
    private TextView mTvNegativeTv;

    private TextView tvSymbolName;
    private TextView tvSymbolNameEn;
    private TextView tvCurPrice;
    private TextView tvErrMsg;
    private TextView tvDirection;
    private TextView tvOpenPrice;
    private TextView tvVolume;
    private TextView tvDistancePoint;

    private DMBaseActivity mContext;

    /**
     * Last displayed price: seeded by Builder.setNowPrice, shown by show(), and compared with each
     * new quote in setNowPrice() to pick the rising or falling colour.
     */
    private double nPrice = 0;

    public TakeStopDialog(@NonNull Context context) {
        super(context, R.style.NoTitleDialog);
        // The context is cast here to DMBaseActivity and below to Activity, so only such an
        // activity can host the dialog; the loading dialog shown on confirm comes from it.
        mContext = (DMBaseActivity) context;
        Window dialogWindow = this.getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        Display d = ((Activity)context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽度用
        if (dialogWindow != null ){
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The content view is set before the findViewById calls below, which need the inflated
            // layout to find the widgets.
            dialogWindow.setContentView(R.layout.dialog_take_stop);
            dialogWindow.setGravity(Gravity.BOTTOM);
            // Full display width, so the bottom-gravity dialog spans the screen.
            lp.width = (int) (d.getWidth()); // 宽度
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawableResource(R.color.bg_dialog);
        }

        this.setCanceledOnTouchOutside(true);

        savTakeProfit = findViewById(R.id.sav_take_profit);
        savStopLoss = findViewById(R.id.sav_stop_loss);

        mTvNegativeTv = findViewById(R.id.tv_negative);
        tvCurPrice = findViewById(R.id.tv_cur_price);
        tvErrMsg = findViewById(R.id.tv_err_msg);
        tvSymbolName = findViewById(R.id.tv_symbol_name);
        tvSymbolNameEn = findViewById(R.id.tv_symbol_name_en);
        tvOpenPrice = findViewById(R.id.tv_open_price);
        tvCurPrice = findViewById(R.id.tv_cur_price);
        tvDirection = findViewById(R.id.tv_direction);
        tvVolume = findViewById(R.id.tv_volume);
        tvDistancePoint = findViewById(R.id.tv_distance_point);

        savTakeProfit.setTitle(mContext.getString(R.string.take_profit));
        savStopLoss.setTitle(mContext.getString(R.string.stop_loss));
    }

    public void setNowPrice(){
        // Quotes are keyed by the group symbol id; when none is cached yet, the method does
        // nothing and leaves the labels and validation unchanged.
        QuotePrice quotePrice = DMManager.getInstance().quotePriceList.get(mGroupSymbol.getId());
        if (quotePrice!=null){
            double newPrice = 0d;
            double changeAmount = 0;
            // Direction 2 is priced against the Ask, and its gain grows as the price falls: open
            // 1.2000 and Ask 1.1950 give +0.0050. Any other direction uses the Bid, and its gain
            // is new minus open.
            if (position.getDirection() == 2) {
                newPrice = quotePrice.getBuy_price(); //Ask
                changeAmount = position.getOpen_price() - newPrice;
            } else {
                newPrice = quotePrice.getSell_price(); // Bid
                changeAmount = newPrice - position.getOpen_price();
            }
            tvCurPrice.setText(NumbUtils.displayDouble(newPrice, mGroupSymbol.getDigits()));

            // A rising price turns the label red and a falling one green; an equal price keeps the
            // previous colour.
            if(newPrice > nPrice){
                tvCurPrice.setTextColor(AppColor.getRedColor());
            }else if(newPrice < nPrice){
                tvCurPrice.setTextColor(AppColor.getGreenColor());
            }
            nPrice = newPrice;

            // 这些市场直接显示价差，其余市场按点数显示
            if (mGroupSymbol.getMarket_id() == 0
                    || mGroupSymbol.getMarket_id() == 1
                    || mGroupSymbol.getMarket_id() == 9
                    || mGroupSymbol.getMarket_id() == 2) {
                if (changeAmount > 0) {
                    tvDistancePoint.setText("+" + NumbUtils.displayDouble(changeAmount));
                } else {
                    tvDistancePoint.setText(NumbUtils.displayDouble(changeAmount));
                }
            } else {
                // One point is 0.1^digits times pips_ratio: with 5 digits and pips_ratio 10, a
                // point is 0.0001, so a change of 0.0025 shows as +25 points.
                double pips_size = Math.pow(0.1, mGroupSymbol.getDigits()) * mGroupSymbol.getPips_ratio();
                if (changeAmount>0)
                    tvDistancePoint.setText("+"+NumbUtils.displayDouble(changeAmount / pips_size) + mContext.getString(R.string.point));
                else
                    tvDistancePoint.setText(NumbUtils.displayDouble(changeAmount / pips_size) + mContext.getString(R.string.point));
            }

            // The inputs get the new price first and checkAllInput() runs last, so the error label
            // reflects this quote.
            savTakeProfit.updatePrice(newPrice);
            savStopLoss.updatePrice(newPrice);

            checkAllInput();
        }
    }

    @Override
    public void show() {
        if (mContext == null) return;
        // Resolved first because every later step, and setNowPrice(), read mGroupSymbol.
        mGroupSymbol = DMManager.getInstance().getGroupSymbolBySymbolId(position.getSymbol());
        tvSymbolName.setText(mGroupSymbol.getSimplified());
        // The secondary name prefers the code and falls back to the short name when the code is
        // empty.
        if(!TextUtils.isEmpty(mGroupSymbol.getCode())){
            tvSymbolNameEn.setText(mGroupSymbol.getCode());
        }else{
            tvSymbolNameEn.setText(mGroupSymbol.getShort_name());
        }

        mTvNegativeTv.setVisibility(View.VISIBLE);
        mTvNegativeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengUtils.event(mContext,"TakeStop", mGroupSymbol.getShort_name()+"_Confirm");
                if(mContext != null){
                    // Submission is refused with a network toast while the quote socket is not
                    // connected.
                    if(QuoteClient.getInstance().status != QuoteClient.WsStatus.CONNECT_SUCCESS) {
                        ToastUtils.showShort(mContext.getString(R.string.net_error));
                        return;
                    }
                    // Validation reruns on click so the decision uses the current inputs; a
                    // visible error label blocks submission, and its text is toasted.
                    checkAllInput();
                    if (tvErrMsg.getVisibility() == View.VISIBLE) {
                        ToastUtils.showShort(tvErrMsg.getText().toString());
                        return;
                    }
                    // Exact comparison with the stored values: if neither changed, a failure toast
                    // is shown and nothing is sent.
                    if (savTakeProfit.getNumber() == position.getTake_profit() && savStopLoss.getNumber() == position.getStop_loss()){
                        ToastUtils.showShort(mContext.getString(R.string.submit_fail));
                    }else{
                        mContext.showLoadingDialog();
                        DMManager.getInstance().updateTakeStop(position,getTakeProfitValue(),getStopLossValue());
                    }
                }
            }
        });
        savTakeProfit.setDigit(digit);
        savStopLoss.setDigit(digit);
        savTakeProfit.setStayPrice(position.getOpen_price());
        savStopLoss.setStayPrice(position.getOpen_price());
        savTakeProfit.setGroupSymbol(mGroupSymbol);
        savStopLoss.setGroupSymbol(mGroupSymbol);
        savTakeProfit.setType(101);
        savStopLoss.setType(102);
        // Shows the Builder-supplied price first; setNowPrice() below replaces it when a cached
        // quote exists.
        tvCurPrice.setText(NumbUtils.displayDouble(nPrice, digit));
        // A stored value of zero or less means no level is set, so the input goes to its not-set
        // state instead of showing 0.
        if (position.getTake_profit()>0)
            savTakeProfit.setNumber(position.getTake_profit());
        else
            savTakeProfit.setNotSet();
        if (position.getStop_loss()>0)
            savStopLoss.setNumber(position.getStop_loss());
        else
            savStopLoss.setNotSet();

        // Volume divided by contract_size gives the lot count shown with the hands label, e.g.
        // 200000 / 100000 = 2.
        savTakeProfit.updateVolume(position.getVolume() / mGroupSymbol.getContract_size());
        savStopLoss.updateVolume(position.getVolume() / mGroupSymbol.getContract_size());

        savTakeProfit.updateDirection(position.getDirection());
        savStopLoss.updateDirection(position.getDirection());
        {
            // Direction 1 is labelled buy in red; any other value is labelled sell in green.
            String dirStr = (position.getDirection() == 1 ?
                    mContext.getString(R.string.buy) : mContext.getString(R.string.sell));
            int color = (position.getDirection() == 1 ? AppColor.getRedColor()
                    : AppColor.getGreenColor());
            tvDirection.setText(dirStr);
            tvDirection.setTextColor(color);
        }
        tvVolume.setText(NumbUtils.displayDouble(position.getVolume() / mGroupSymbol.getContract_size()) + mContext.getString(R.string.hands));
        tvOpenPrice.setText(NumbUtils.displayDouble(position.getOpen_price(), mGroupSymbol.getDigits()));

        // Each edit in either input revalidates both, because the two inputs share the single
        // error label.
        savTakeProfit.setOnNumberChangeListener(new SubAddViewTakeStop.OnNumberChangeListener() {
            @Override
            public void onTextChange(double numb) {
                checkAllInput();
            }
        });

        savStopLoss.setOnNumberChangeListener(new SubAddViewTakeStop.OnNumberChangeListener() {
            @Override
            public void onTextChange(double numb) {
                checkAllInput();
            }
        });

        // The inputs are refreshed after all their settings are applied and before setNowPrice()
        // pushes the live price.
        savTakeProfit.update();
        savStopLoss.update();

        setNowPrice();

        savTakeProfit.setUmengTag("TakeStop_"+mGroupSymbol.getShort_name()+"_Take");
        savStopLoss.setUmengTag("TakeStop_"+mGroupSymbol.getShort_name()+"_Stop");
        // The dialog becomes visible only after every field and listener above is set up.
        super.show();
    }

    public double getTakeProfitValue(){
        return savTakeProfit.getNumber();
    }

    public double getStopLossValue(){
        return savStopLoss.getNumber();
    }

    /**
     * Clears both error flags, then checks each non-empty input against that input's own mMin and
     * mMax. For direction 1, a take profit above max is too far, and one below min gets the
     * re-input message quoting min. For other directions the two checks swap, and the stop-loss
     * checks mirror the take-profit ones. Each failing check overwrites errorMsg, so a stop-loss
     * message replaces a take-profit one, and within one input the second check wins. An empty
     * errorMsg hides the label.
     */
    private void checkAllInput() {
        String errorMsg = "";
        savTakeProfit.setError(false);
        savStopLoss.setError(false);
        if (!TextUtils.isEmpty(savTakeProfit.subAddView.etNumb.getText().toString())){
            double number = savTakeProfit.getNumber();
            if (position.getDirection() == 1){
                if (number>savTakeProfit.mMax){
                    errorMsg=String.format(mContext.getString(R.string.take_error_too_far));
                    savTakeProfit.setError(true);
                }
                if (number<savTakeProfit.mMin){
                    errorMsg=String.format(mContext.getString(R.string.take_error_reinput_format1),NumbUtils.displayDouble(savTakeProfit.mMin, digit));
                    savTakeProfit.setError(true);
                }
            }else{
                if (number<savTakeProfit.mMin){
                    errorMsg=String.format(mContext.getString(R.string.take_error_too_far));
                    savTakeProfit.setError(true);
                }
                if (number>savTakeProfit.mMax){
                    errorMsg=String.format(mContext.getString(R.string.take_error_reinput_format2),NumbUtils.displayDouble(savTakeProfit.mMax, digit));
                    savTakeProfit.setError(true);
                }
            }
        }
        if (!TextUtils.isEmpty(savStopLoss.subAddView.etNumb.getText().toString())){
            double number = savStopLoss.getNumber();
            if (position.getDirection() == 1){
                if (number<savStopLoss.mMin){
                    errorMsg=String.format(mContext.getString(R.string.stop_error_too_far));
                    savStopLoss.setError(true);
                }
                if (number>savStopLoss.mMax){
                    errorMsg=String.format(mContext.getString(R.string.stop_error_reinput_format2), NumbUtils.displayDouble(savStopLoss.mMax, digit));
                    savStopLoss.setError(true);
                }
            }else{
                if (number>savStopLoss.mMax){
                    errorMsg=String.format(mContext.getString(R.string.stop_error_too_far));
                    savStopLoss.setError(true);
                }
                if (number<savStopLoss.mMin){
                    errorMsg=String.format(mContext.getString(R.string.stop_error_reinput_format1), NumbUtils.displayDouble(savStopLoss.mMin, digit));
                    savStopLoss.setError(true);
                }
            }
        }

        if (TextUtils.isEmpty(errorMsg))
            tvErrMsg.setVisibility(View.GONE);
        else {
            tvErrMsg.setVisibility(View.VISIBLE);
            tvErrMsg.setText(errorMsg);
        }
    }

    /**
     * Writes settings straight into one dialog created in the constructor; create(), build() and
     * show() all act on that same instance, so repeated calls never make a new dialog.
     */
    public static class Builder {
        private TakeStopDialog mDialog;

        public void dimiss() {
            mDialog.dismiss();
        }

        public Builder(@NonNull Context context) {
            mDialog = new TakeStopDialog(context);
        }

        public Builder setTakeProfitRange(double min, double max){
            mDialog.takeMin = min;
            mDialog.takeMax = max;
            return this;
        }

        public Builder setStopLossRange(double min, double max){
            mDialog.stopMin = min;
            mDialog.stopMax = max;
            return this;
        }

        public Builder setPosition(Position posi){
            mDialog.position = posi;
            return this;
        }

        public Builder setDigit(int d){
            mDialog.digit = d;
            return this;
        }

        /**
         * Seeds the last-known price used for the first display and the first colour comparison.
         */
        public Builder setNowPrice(double p){
            mDialog.nPrice = p;
            return this;
        }

        @NonNull
        public Builder setCancelable(boolean cancelable) {
            mDialog.setCancelable(cancelable);
            return this;
        }

        public void show() {
            mDialog.show();
        }

        public TakeStopDialog create() {
            return mDialog;
        }

        public TakeStopDialog build() {
            return mDialog;
        }

    }
}
