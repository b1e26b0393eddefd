/*
 * Shows a bottom sheet for closing all or part of an open position. The caller sets the product,
 * the position and a lot range through Builder, and show() then fills the views, wires the volume
 * entry and the full, half, third and quarter shortcuts, and subscribes to RxBus price events.
 * Each price event runs updatePrice, which reads the cached quote from DMManager and stores the
 * close-side price in nPrice. It then calls calExpenses, which recomputes floating profit,
 * prorated swap, commission and net result for the volume in the entry. Volume edits write step
 * and range errors into errorMsg, which the confirm button checks before it dismisses and hands
 * the volume to OnPositiveListener.
 */
package com.fentaza.dmdemo.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fentaza.dm.base.AppActivities;
import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.common.Logger;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.utils.SymbolUtils;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.Position;
import com.fentaza.dm.websocket.bean.QuotePrice;
import com.fentaza.dm.websocket.bean.RealtimePrice;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.common.AppColor;
import com.fentaza.dmdemo.utils.UmengUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Builder writes the product, position and lot range straight into package-visible fields before
 * show() reads them. Nothing here checks that they were set, so groupSymbol and position must be
 * non-null when show() runs.
 */
public class CloseDialog extends Dialog {
    /**
     * Only Builder's constructor sets this, and this class's own constructor leaves it null. Event
     * calls and string lookups in updatePositionViews and updatePrice therefore rely on the dialog
     * being made through Builder.
     */
    private Activity mActivity;
    private Context mContext;
    private OnPositiveListener mOnPositiveListener;
    private OnNegativeListener mOnNegativeListener;
    private TextView mTvPositiveTv;
    GroupSymbol groupSymbol;
    /**
     * Lower and upper close volume in lots, set by Builder.setRange. max is also the full-close
     * default and the divisor that prorates swap and commission.
     */
    double min;
    double max;
    /**
     * The last close-side price seen by updatePrice. It starts at 0, so the first quote is colored
     * against 0, and calExpenses uses it as the exit price.
     */
    double nPrice;

    private TextView tvHalf;
    private TextView tvFull;
    private TextView tvThirdOf;
    private TextView tvQuarter;
    private LinearLayout llHalfFull;
    private TextView tvErrMsg;
    private TextView tvOpenPrice;
    private TextView tvCurPrice;
    private TextView tvDirection;
    private TextView tvVolume;
    private TextView tvDistancePoint;
    /**
     * Volume entry in lots. Its value feeds validation, the expense figures and the confirm
     * callback.
     */
    private SubAddView savCloseVolume;
    private TextView tvSymbolName;
    private TextView tvSymbolNameEn;
    private TextView tvProfitLoss;
    private TextView tvShortSwap;
    private TextView tvCommission;
    private TextView tvNetProfits;

    Position position;
    /**
     * Decimals allowed in the volume entry, read again from SymbolUtils on each show.
     */
    int volDigit = 0;
    /**
     * Created lazily by bindSubscription and cleared on dismiss.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Empty means the entered volume passed the step and range checks. The confirm button does
     * nothing while this holds a message.
     */
    String errorMsg = "";

    public CloseDialog(@NonNull Activity activity) {
        super(activity, R.style.NoTitleDialog);
        mContext = activity;
        final Window dialogWindow;

        dialogWindow = getWindow();
        DisplayMetrics d = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The content is set on the window before the findViewById calls below, which search
            // that content.
            dialogWindow.setContentView(R.layout.dialog_close);
            dialogWindow.setGravity(Gravity.BOTTOM);
            // The width matches the default display width so the sheet fills the bottom edge.
            lp.width = (int) display.getWidth();
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawableResource(R.color.bg_dialog);
        }

        // Touching outside cancels the dialog, and a cancel goes through dismiss, which also drops
        // the RxBus subscriptions.
        setCanceledOnTouchOutside(true);

        mTvPositiveTv = findViewById(R.id.tv_positive);
        tvHalf = findViewById(R.id.tv_half);
        tvFull = findViewById(R.id.tv_full);
        tvThirdOf = findViewById(R.id.tv_third_of);
        tvQuarter = findViewById(R.id.tv_quarter);
        llHalfFull = findViewById(R.id.ll_half_full);
        tvErrMsg = findViewById(R.id.tv_err_msg);
        tvOpenPrice = findViewById(R.id.tv_open_price);
        tvCurPrice = findViewById(R.id.tv_cur_price);
        tvDirection = findViewById(R.id.tv_direction);
        tvVolume = findViewById(R.id.tv_volume);
        tvDistancePoint = findViewById(R.id.tv_distance_point);
        savCloseVolume = findViewById(R.id.sav_close_volume);
        tvSymbolName = findViewById(R.id.tv_symbol_name);
        tvSymbolNameEn = findViewById(R.id.tv_symbol_name_en);
        tvProfitLoss = findViewById(R.id.tv_profit_loss);
        tvShortSwap = findViewById(R.id.tv_short_swap);
        tvCommission = findViewById(R.id.tv_commission);
        tvNetProfits = findViewById(R.id.tv_net_profits);

        mTvPositiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm is ignored while validation has left a message, so an invalid volume
                // never reaches the listener.
                if (TextUtils.isEmpty(errorMsg)) {
                    UmengUtils.event(mActivity, "Close", groupSymbol.getShort_name() + "_Confirm");
                    // Dismissing first clears the price subscriptions before the listener acts on
                    // the close.
                    dismiss();
                    if (mOnPositiveListener != null) {
                        // When the range has collapsed (max not above min), max is the only
                        // possible volume, so it is passed directly instead of reading the entry.
                        if (max <= min) {
                            mOnPositiveListener.onPositve(max);
                        } else {
                            mOnPositiveListener.onPositve(savCloseVolume.getNumber());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void show() {
        if(mContext == null)
            return;
        // Each call re-reads the product, rebuilds the entry and registers listeners and
        // subscriptions again, so the Builder setters must run before this.
        volDigit = SymbolUtils.getVolDigit(groupSymbol);

        tvSymbolName.setText(groupSymbol.getSimplified());
        // Uses the product code as the secondary name and falls back to the short name when the
        // code is empty or null.
        if (!TextUtils.isEmpty(groupSymbol.getCode())) {
            tvSymbolNameEn.setText(groupSymbol.getCode());
        } else {
            tvSymbolNameEn.setText(groupSymbol.getShort_name());
        }
        savCloseVolume.setVisibility(View.VISIBLE);
        llHalfFull.setVisibility(View.VISIBLE);

        savCloseVolume.setDigit(volDigit);
        savCloseVolume.setHint(mContext.getString(R.string.close_volume));
        savCloseVolume.setRang(max, min);
        savCloseVolume.setActionLimit(true);
        // The entry starts at max, a full close. On the first show onTextChange is not yet
        // attached here, so no validation runs for this starting value.
        savCloseVolume.setNumber(max);
        savCloseVolume.setWithoutClear();
        savCloseVolume.setTitle(mContext.getString(R.string.close_volume_hand));
        savCloseVolume.setSubTitle(null);
        // The step is converted from units to lots. For example, a volumes_step of 1000 with a
        // contract size of 100000 gives 0.01 lots.
        savCloseVolume.setStep(groupSymbol.getVolumes_step() / groupSymbol.getContract_size());

        // A fraction button stays enabled only while that share of max is still at least min. With
        // min 0.01 and max 0.03, half and a third stay enabled but a quarter is disabled. Nothing
        // here enables them again, so a later show keeps any earlier disabling.
        if (min * 2 > max) {
            tvHalf.setEnabled(false);
        }
        if (min * 3 > max) {
            tvThirdOf.setEnabled(false);
        }
        if (min * 4 > max) {
            tvQuarter.setEnabled(false);
        }
        // Position views are filled before updatePrice, whose calExpenses call reads the entry
        // value set above.
        updatePositionViews();
        updatePrice();

        tvFull.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                UmengUtils.event(mActivity, "Close", groupSymbol.getShort_name() + "_All");
                // Setting the number may run onTextChange, which clears every selection, so the
                // button is selected only after the set.
                savCloseVolume.setNumber(max);
                tvFull.setSelected(true);
            }
        });

        tvHalf.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                UmengUtils.event(mActivity, "Close", groupSymbol.getShort_name() + "_Half");
                // Volume and step are scaled to whole units times 10000 so that integer division
                // rounds down to whole steps. For example, max 1.5 lots, contract size 100000 and
                // volumes_step 1000 give numb 1500000000, step 10000000 and t 75.
                long numb = (long) (max * groupSymbol.getContract_size() * 10000);
                long step = (long) (groupSymbol.getVolumes_step() * 10000);
                long t = numb / step / 2;

                // Converts the whole number of steps back to lots: step * t is in scaled units, so
                // it is divided by the contract size and by 10000. With the figures above this
                // sets 0.75 lots.
                savCloseVolume.setNumber(step * t / (double) groupSymbol.getContract_size() / 10000);
                tvHalf.setSelected(true);
            }
        });

        tvThirdOf.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                UmengUtils.event(mActivity, "Close", groupSymbol.getShort_name() + "_Athird");
                long numb = (long) (max * groupSymbol.getContract_size() * 10000);
                long step = (long) (groupSymbol.getVolumes_step() * 10000);
                // Same rounding as for half: with the figures above, t is 150 / 3 = 50, which sets
                // 0.5 lots.
                long t = numb / step / 3;
                savCloseVolume.setNumber(step * t / (double) groupSymbol.getContract_size() / 10000);
                tvThirdOf.setSelected(true);
            }
        });

        tvQuarter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                UmengUtils.event(mActivity, "Close", groupSymbol.getShort_name() + "_Quarter");
                long numb = (long) (max * groupSymbol.getContract_size() * 10000);
                long step = (long) (groupSymbol.getVolumes_step() * 10000);
                // Integer division drops the remainder: 150 / 4 gives 37 steps, so the quarter
                // sets 0.37 lots rather than 0.375.
                long t = numb / step / 4;
                savCloseVolume.setNumber((step * t) / (double) groupSymbol.getContract_size() / 10000);
                tvQuarter.setSelected(true);
            }
        });
        savCloseVolume.setOnNumberChangeListener(new SubAddView.OnNumberChangeListener() {
            @Override
            public void onTextChange(double t) {
                // Each change starts from no error, so a corrected entry clears the previous
                // message.
                errorMsg = "";
                double curVolume = savCloseVolume.getNumber();
                String s1 = NumbUtils.displayDouble(curVolume);
                // The volume goes through its decimal text into BigDecimal so that multiplying by
                // the contract size and 10000 is exact. For example, 0.375 lots with contract size
                // 100000 becomes 375000000.
                BigDecimal bignum1 = new BigDecimal(s1);
                BigDecimal multiply2 = bignum1.multiply(new BigDecimal(groupSymbol.getContract_size()));
                BigDecimal multiply3 = multiply2.multiply(new BigDecimal(10000));
                long numb = multiply3.longValue();
                String stepStr = NumbUtils.displayDouble(groupSymbol.getVolumes_step() * 10000);
                long stepInt = Long.parseLong(stepStr);
                // A remainder means the volume is not a whole number of steps. With a step of
                // 10000000, 375000000 leaves 5000000 and raises the step message, which shows the
                // step in lots.
                if (numb % stepInt != 0) {
                    errorMsg = String.format(mContext.getString(R.string.step_error_reinput_format2), NumbUtils.displayDouble(groupSymbol.getVolumes_step() / groupSymbol.getContract_size()));
                }
                // The range check runs second, so when both checks fail the range message replaces
                // the step message.
                if (curVolume > max || curVolume < min) {
                    errorMsg = String.format(mContext.getString(R.string.close_error_reinput_format), NumbUtils.displayDouble(min), NumbUtils.displayDouble(max));

                }
                if (TextUtils.isEmpty(errorMsg)) {
                    tvErrMsg.setVisibility(View.GONE);
                    savCloseVolume.setError(false);
                } else {
                    tvErrMsg.setVisibility(View.VISIBLE);
                    tvErrMsg.setText(errorMsg);
                    savCloseVolume.setError(true);
                }
                // Any typed or button-set change clears the shortcut highlights. The expenses are
                // recomputed for the new volume even when it is invalid.
                clearSelect();
                calExpenses(curVolume);
            }
        });
        // Full starts selected because the entry was set to max.
        tvFull.setSelected(true);
        ///////////////////////////////////////////绑定订阅刷新行情数据
        //注册的rxbus
        Disposable lastPriceRxbus = RxBus.getInstance().register("LastPrice", ArrayList.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull ArrayList data) throws Exception {
                // Any LastPrice event refreshes the price; its payload is not read.
                updatePrice();
            }
        });
        // Each show adds its subscriptions here and dismiss clears them all. The observeOn calls
        // run the handlers on the main thread because they change views.
        bindSubscription(lastPriceRxbus);
        Disposable mRealtimePriceRxBus = RxBus.getInstance().register("ProductRealTimePrice", RealtimePrice.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RealtimePrice>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull RealtimePrice data) throws Exception {
                        // Real-time prices refresh only for this product's id; other symbols are
                        // ignored.
                        if (data == null || groupSymbol == null) {
                            return;
                        }
                        if (data.getSym() == groupSymbol.getId()) {
                            updatePrice();
                        }
                    }
                });
        bindSubscription(mRealtimePriceRxBus);
        Disposable totalPl = RxBus.getInstance().register("totalProfitLoss", String.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull String data) throws Exception {
                // Total profit changes also trigger a full refresh; the string payload is not
                // read.
                updatePrice();
            }
        });
        bindSubscription(totalPl);
        // The window appears only after the views and subscriptions are ready.
        super.show();
    }

    /**
     * Unselects all four shortcut buttons. onTextChange calls this on every volume change.
     */
    public void clearSelect() {
        tvFull.setSelected(false);
        tvHalf.setSelected(false);
        tvQuarter.setSelected(false);
        tvThirdOf.setSelected(false);
    }

    /**
     * For the given lot volume, computes floating profit in the product's profit currency and an
     * approximate account-currency value, then swap, commission and net result, and writes them to
     * four views. It uses nPrice as the exit price, so it reflects the last quote seen by
     * updatePrice.
     */
    private void calExpenses(double curVolume) {
        String accCurrency = DMLoginManager.getInstance().getAccountCurrency();
        QuotePrice quotePrice = DMManager.getInstance().quotePriceList.get(groupSymbol.getId());
        ///计算当前平仓浮动盈亏
        StringBuilder sbProfitLoss = new StringBuilder();
        double plProfit = 0;
        // Direction 1 profits when the price rises; any other direction profits when it falls. For
        // example, direction 1 opened at 1.1000 with nPrice 1.1050, 0.5 lots and contract size
        // 100000 gives 0.005 * 0.5 * 100000 = 250.
        if (position.getDirection() == 1) {
            plProfit = (nPrice - position.getOpen_price()) * curVolume * groupSymbol.getContract_size();
        } else {
            plProfit = (position.getOpen_price() - nPrice) * curVolume * groupSymbol.getContract_size();
        }
        String plProfitStr;
        ForegroundColorSpan foregroundColorSpan;
        // Positive amounts get a plus sign and the red color; zero and losses get the green color.
        if (plProfit > 0) {
            plProfitStr = "+" + NumbUtils.displayDouble(plProfit, 2);
            foregroundColorSpan = new ForegroundColorSpan(AppColor.getRedColor());
        } else {
            plProfitStr = NumbUtils.displayDouble(plProfit, 2);
            foregroundColorSpan = new ForegroundColorSpan(AppColor.getGreenColor());
        }
        sbProfitLoss.append(plProfitStr);
        sbProfitLoss.append(" ");
        sbProfitLoss.append(groupSymbol.getProfit_currency());
        double pl = 0d;
        SpannableString spannableString;
        // When the profit currency differs from the account currency, pl is first brought to USD
        // by one of four routes. It stays 0 if the quote or product it needs is missing.
        if (!groupSymbol.getProfit_currency().equalsIgnoreCase(accCurrency)) {
            if ("USD".equalsIgnoreCase(groupSymbol.getProfit_currency())) {
                pl = plProfit;
            } else if ("USD".equalsIgnoreCase(groupSymbol.getBase_currency())) {
                if (quotePrice != null && plProfit > 0) {
                    pl = plProfit / quotePrice.getBuy_price();
                } else if (quotePrice != null) {
                    pl = plProfit / quotePrice.getSell_price();
                }
            } else {
                // Otherwise the code looks up a product quoted as the profit currency against USD,
                // and its current price multiplies the profit into USD.
                GroupSymbol groupSymbolCross = DMManager.getInstance().getProductByCurrency(groupSymbol.getProfit_currency(), "USD");
                if (groupSymbolCross != null) {
                    QuotePrice quoteCross = DMManager.getInstance().quotePriceList.get(groupSymbolCross.getId());
                    if (quoteCross != null) {
                        pl = plProfit * quoteCross.getCur_price();
                    }
                } else {
                    // As a fallback it uses the inverse pair and divides the profit by that pair's
                    // buy or sell price, but only when its current price is positive.
                    groupSymbolCross = DMManager.getInstance().getProductByCurrency("USD", groupSymbol.getProfit_currency());
                    if (groupSymbolCross != null) {
                        QuotePrice quoteCross = DMManager.getInstance().quotePriceList.get(groupSymbolCross.getId());
                        if (quoteCross != null && quoteCross.getCur_price() > 0) {
                            if (plProfit > 0) {
                                pl = plProfit / quoteCross.getBuy_price();
                            } else {
                                pl = plProfit / quoteCross.getSell_price();
                            }
                        }
                    } else {
                        Logger.e("-持仓==" + position.getSymbol() + "没有找到交叉货币");
                    }
                }
            }
            // For CNY accounts the USD value is multiplied by the USD/CNY buy price, or set to 0
            // when that quote is not cached.
            if ("CNY".equalsIgnoreCase(DMLoginManager.getInstance().getAccountCurrency())) {
                QuotePrice quoteCny = DMManager.getInstance().quotePriceList.get(DMConfig.USD_CNY_CODE);
                if (quoteCny != null) {
                    pl = pl * quoteCny.getBuy_price();
                } else {
                    pl = 0d;
                }
            }
            // The second amount is appended as an approximate value in the account currency.
            sbProfitLoss.append("，≈ ");
            String plStr;
            ForegroundColorSpan foregroundColorSpan1;
            if (pl > 0) {
                plStr = "+" + NumbUtils.displayDouble(pl, 2);
                foregroundColorSpan1 = new ForegroundColorSpan(AppColor.getRedColor());
            } else {
                plStr = NumbUtils.displayDouble(pl, 2);
                foregroundColorSpan1 = new ForegroundColorSpan(AppColor.getGreenColor());
            }

            sbProfitLoss.append(plStr);
            sbProfitLoss.append(" ");
            sbProfitLoss.append(accCurrency);
            spannableString = new SpannableString(sbProfitLoss.toString());
            spannableString.setSpan(foregroundColorSpan, 0, plProfitStr.length(), (Spannable.SPAN_INCLUSIVE_EXCLUSIVE));
            // Finds the converted amount in the text so it can be colored separately from the
            // first amount at the start.
            int index = sbProfitLoss.toString().indexOf(plStr);
            spannableString.setSpan(foregroundColorSpan1, index, index + plStr.length(), (Spannable.SPAN_INCLUSIVE_EXCLUSIVE));
        } else {
            // When the currencies match there is no conversion, so pl is the raw profit and only
            // one amount is shown.
            pl = plProfit;
            spannableString = new SpannableString(sbProfitLoss.toString());
            spannableString.setSpan(foregroundColorSpan, 0, plProfitStr.length(), (Spannable.SPAN_INCLUSIVE_EXCLUSIVE));
        }
        spannableString.setSpan(foregroundColorSpan, 0, plProfitStr.length(), (Spannable.SPAN_INCLUSIVE_EXCLUSIVE));
        tvProfitLoss.setText(spannableString);
        /////////计算库存费
        StringBuilder sbSwap = new StringBuilder();
        StringBuilder sbCommission = new StringBuilder();
        StringBuilder sbNetPorfits = new StringBuilder();
        if (position.getDirection() == 1) {
            plProfit = (nPrice - position.getOpen_price()) * curVolume * groupSymbol.getContract_size();
        } else {
            plProfit = (position.getOpen_price() - nPrice) * curVolume * groupSymbol.getContract_size();
        }
        if (plProfit > 0) {
            sbProfitLoss.append("+");
        }
        // Swap and commission are prorated by the share of max being closed. For example, a swap
        // of -6 with max 1.5 and 0.75 lots entered gives -3.
        double swap = position.getSwap() * curVolume / (double) max;
        double commission = position.getCommission() * curVolume / (double) max;

        // The net result adds the prorated costs to the converted profit pl.
        double netPorfits = swap + commission + pl;
        // Swap and commission are already in the account currency, as the position list and
        // detail add them. For CNY accounts without a USD/CNY quote they are shown as 0.
        if ("CNY".equalsIgnoreCase(DMLoginManager.getInstance().getAccountCurrency())) {
            QuotePrice quoteCny = DMManager.getInstance().quotePriceList.get(DMConfig.USD_CNY_CODE);
            if (quoteCny == null) {
                swap = 0d;
                commission = 0d;
                netPorfits = 0d;
            }
        }
        // 换算结果未被使用，显示值保持不变
        if (!groupSymbol.getProfit_currency().equalsIgnoreCase(accCurrency) && !"USD".equalsIgnoreCase(groupSymbol.getProfit_currency())) {
            if ("USD".equalsIgnoreCase(groupSymbol.getBase_currency())) {
                if (quotePrice != null && plProfit > 0) {
                    double swapConverted = swap * quotePrice.getBuy_price();
                    double commissionConverted = commission * quotePrice.getBuy_price();
                    double netPorfitsConverted = netPorfits * quotePrice.getBuy_price();
                } else if (quotePrice != null) {
                    double swapConverted = swap * quotePrice.getSell_price();
                    double commissionConverted = commission * quotePrice.getSell_price();
                    double netPorfitsConverted = netPorfits * quotePrice.getSell_price();
                }
            } else {
                GroupSymbol groupSymbolCross = DMManager.getInstance().getProductByCurrency(groupSymbol.getProfit_currency(), "USD");
                if (groupSymbolCross != null) {
                    QuotePrice quoteCross = DMManager.getInstance().quotePriceList.get(groupSymbolCross.getId());
                    if (quoteCross != null) {
                        double swapConverted = swap / quoteCross.getCur_price();
                        double commissionConverted = commission / quoteCross.getCur_price();
                        double netPorfitsConverted = netPorfits / quoteCross.getCur_price();
                    }
                } else {
                    groupSymbolCross = DMManager.getInstance().getProductByCurrency("USD", groupSymbol.getProfit_currency());
                    if (groupSymbolCross != null) {
                        QuotePrice quoteCross = DMManager.getInstance().quotePriceList.get(groupSymbolCross.getId());
                        if (quoteCross != null && quoteCross.getCur_price() > 0) {
                            if (plProfit > 0) {
                                double swapConverted = quoteCross.getBuy_price() * swap;
                                double commissionConverted = quoteCross.getBuy_price() * commission;
                                double netPorfitsConverted = quoteCross.getBuy_price() * netPorfits;
                            } else {
                                double swapConverted = quoteCross.getSell_price() * swap;
                                double commissionConverted = quoteCross.getSell_price() * commission;
                                double netPorfitsConverted = quoteCross.getSell_price() * netPorfits;
                            }
                        }
                    } else {
                        Logger.e("-持仓==" + position.getSymbol() + "没有找到交叉货币");
                    }
                }
            }
        }
        // The swap, commission and net lines all label their amounts with the account currency;
        // only the net line is colored.
        if (swap > 0) {
            sbSwap.append("+");
        }
        sbSwap.append(NumbUtils.displayDouble(swap, 2));
        sbSwap.append(" ");
        sbSwap.append(DMLoginManager.getInstance().getAccountCurrency());
        tvShortSwap.setText(sbSwap.toString());
        //计算手续费
        if (commission > 0) {
            sbCommission.append("+");
        }
        sbCommission.append(NumbUtils.displayDouble(commission, 2));
        sbCommission.append(" ");
        sbCommission.append(DMLoginManager.getInstance().getAccountCurrency());
        tvCommission.setText(sbCommission.toString());
        String netProfitStr;
        ForegroundColorSpan foregroundColorSpanNet;
        if (netPorfits > 0) {
            netProfitStr = "+" + NumbUtils.displayDouble(netPorfits, 2);
            foregroundColorSpanNet = new ForegroundColorSpan(AppColor.getRedColor());
        } else {
            netProfitStr = NumbUtils.displayDouble(netPorfits, 2);
            foregroundColorSpanNet = new ForegroundColorSpan(AppColor.getGreenColor());
        }
        sbNetPorfits.append(netProfitStr);
        sbNetPorfits.append(" ");
        sbNetPorfits.append(DMLoginManager.getInstance().getAccountCurrency());
        SpannableString spannableStringNet = new SpannableString(sbNetPorfits.toString());
        spannableStringNet.setSpan(foregroundColorSpanNet, 0, netProfitStr.length(), (Spannable.SPAN_INCLUSIVE_EXCLUSIVE));
        tvNetProfits.setText(spannableStringNet);
    }

    /**
     * Fills the fixed position facts: direction text and color, volume in lots and the open price
     * at the product's digits. Direction 1 shows as buy in red, any other direction as sell in
     * green. Strings come from mActivity, so the dialog must be made through Builder.
     */
    private void updatePositionViews() {
        String dirStr = position.getDirection() == 1 ? mActivity.getString(R.string.buy) : mActivity.getString(R.string.sell);
        int color = position.getDirection() == 1 ? AppColor.getRedColor() : AppColor.getGreenColor();
        tvDirection.setText(dirStr);
        tvDirection.setTextColor(color);
        // The volume is converted from units to lots. For example, 50000 with contract size 100000
        // shows 0.5 followed by the hands label.
        tvVolume.setText(NumbUtils.displayDouble(position.getVolume() / groupSymbol.getContract_size()) + mActivity.getString(R.string.hands));
        tvOpenPrice.setText(NumbUtils.displayDouble(position.getOpen_price(), groupSymbol.getDigits()));

    }

    /**
     * Reads the latest cached quote for the product and does nothing when none exists yet, so the
     * views keep their values until a quote arrives.
     */
    private void updatePrice() {
        QuotePrice quotePrice = DMManager.getInstance().quotePriceList.get(groupSymbol.getId());
        if (quotePrice != null) {
            double newPrice;//当前价格
            double difference;//差价
            // A direction 2 position is priced at the buy price and measured as open minus
            // current. Other directions use the sell price and current minus open, so in both
            // cases a positive difference means the price moved in the position's favor.
            if (position.getDirection() == 2) {
                newPrice = quotePrice.getBuy_price();
                difference = position.getOpen_price() - newPrice;
            } else {
                newPrice = quotePrice.getSell_price();
                difference = newPrice - position.getOpen_price();
            }
            tvCurPrice.setText(NumbUtils.displayDouble(newPrice, groupSymbol.getDigits()));
            // The price color follows the move against the previous nPrice and stays the same when
            // the price is equal. nPrice is updated afterwards, so the next quote compares against
            // this one.
            if (newPrice > nPrice) {
                tvCurPrice.setTextColor(AppColor.getRedColor());
            } else if (newPrice < nPrice) {
                tvCurPrice.setTextColor(AppColor.getGreenColor());
            }
            nPrice = newPrice;

            // Products with market id 0, 1, 9 or 2 show the raw price difference; all others show
            // it in points.
            if (groupSymbol.getMarket_id() == 0 ||
                    groupSymbol.getMarket_id() == 1 ||
                    groupSymbol.getMarket_id() == 9 ||
                    groupSymbol.getMarket_id() == 2) {
                if (difference > 0) {
                    tvDistancePoint.setText("+" + NumbUtils.displayDouble(difference));
                } else {
                    tvDistancePoint.setText(NumbUtils.displayDouble(difference));

                }
            } else {
                // One point is 0.1 to the power of digits, times pips_ratio. For example, digits 5
                // and pips_ratio 10 give 0.0001, so a difference of 0.00123 shows as 12.3 points.
                double pip = Math.pow(0.1, groupSymbol.getDigits()) * groupSymbol.getPips_ratio();// 单点值 * 点位比率
                if (difference > 0) {
                    tvDistancePoint.setText("+" + NumbUtils.displayDouble(difference / pip) + mActivity.getString(R.string.point));
                } else {
                    tvDistancePoint.setText(NumbUtils.displayDouble(difference / pip) + mActivity.getString(R.string.point));

                }
            }
            // Expenses are recomputed only after nPrice holds the new price, because calExpenses
            // reads it.
            calExpenses(savCloseVolume.getNumber());
        }
    }

    @Override
    public void dismiss() {
        clearRxBus();
        super.dismiss();
    }

    /**
     * Receives the lot volume chosen on confirm.
     */
    public interface OnPositiveListener {
        void onPositve(double volume);
    }

    public interface OnNegativeListener {
        void onNegative();
    }

    /**
     * Creates the dialog when constructed and writes directly into its fields. The setters must
     * run before show, which reads those fields.
     */
    public static class Builder {
        private CloseDialog mDialog;

        public void dimiss() {
            mDialog.dismiss();
        }

        /**
         * The activity is kept on the dialog for events and string lookups.
         */
        public Builder(@NonNull Activity activity) {
            this.mDialog = new CloseDialog(activity);
            mDialog.mActivity = activity;
        }

        @NonNull
        public Builder setPositiveButton(OnPositiveListener onClickListener) {
            mDialog.mOnPositiveListener = onClickListener;
            return this;
        }

        @NonNull
        public Builder setNegativeButton(OnNegativeListener onClickListener) {
            mDialog.mOnNegativeListener = onClickListener;
            return this;
        }

        /**
         * Both values are in lots. If min is not below max, confirm passes max without reading the
         * entry.
         */
        @NonNull
        public Builder setRange(double min, double max) {
            mDialog.min = min;
            mDialog.max = max;
            return this;
        }

        @NonNull
        public Builder setProduct(GroupSymbol
                                          groupSymbol) {
            mDialog.groupSymbol = groupSymbol;
            return this;
        }

        @NonNull
        public Builder setPosition(Position position) {
            mDialog.position = position;
            return this;
        }

        /**
         * Shows only when AppActivities reports the activity as on top; otherwise the call does
         * nothing and no subscriptions are made.
         */
        public void show() {
            if (AppActivities.isTopActivity(mDialog.mActivity)) {
                mDialog.show();
            }
        }

        /**
         * Returns the dialog without showing it; calling its own show skips the top-activity
         * check.
         */
        public CloseDialog create() {
            return mDialog;
        }

    }

    /**
     * Collects a subscription so that clearRxBus can dispose all of them together.
     */
    public void bindSubscription(Disposable subscription) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(subscription);
    }

    /**
     * CompositeDisposable.clear disposes the held subscriptions but keeps the container usable, so
     * a later show can add new ones.
     */
    private void clearRxBus() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

}
