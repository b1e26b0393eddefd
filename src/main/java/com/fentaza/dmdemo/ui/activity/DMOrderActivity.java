/*
 * Order-entry screen for one symbol: reads direction and symbolId from the intent, finds the
 * GroupSymbol and, once full symbol data is present, builds the volume, take-profit/stop-loss and
 * limit-price editors and subscribes to prices for the symbol and the currency crosses its
 * conversions need. RxBus handlers run on the main thread; price events go through updatePrice,
 * which sets nPrice and refreshes limit range, margin, commission and validation. Fields
 * direction, orderType, expirType, digit and nPrice carry state between handlers. onCommit
 * validates again, checks margin against free funds, sends openOrder and waits up to 60 seconds
 * for orderSuccess.
 */
package com.fentaza.dmdemo.ui.activity;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.common.Logger;
import com.fentaza.dm.manager.DMAssetsManager;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.manager.DMPendingManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.JsonUtils;
import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.utils.SymbolUtils;
import com.fentaza.dm.utils.TimeoutTask;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dm.websocket.QuoteClient;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.LeveRage;
import com.fentaza.dm.websocket.bean.OrderAdd;
import com.fentaza.dm.websocket.bean.PositionAdd;
import com.fentaza.dm.websocket.bean.QuotePrice;
import com.fentaza.dm.websocket.bean.RealtimePrice;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.adapter.LeveRageAdapter;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.view.CustomDialog2;
import com.fentaza.dmdemo.ui.view.ExplainContractPointDialog;
import com.fentaza.dmdemo.ui.view.ExplainMarginDialog;
import com.fentaza.dmdemo.ui.view.RxClickView;
import com.fentaza.dmdemo.ui.view.SubAddView;
import com.fentaza.dmdemo.ui.view.SubAddViewTakeStop;
import com.fentaza.dmdemo.ui.view.TipsView;
import com.fentaza.dmdemo.utils.DisplayUtils;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.OtherUtils;
import com.fentaza.dmdemo.utils.UmengUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.TimerTask;

public class DMOrderActivity extends DMBaseActivity {
    /**
     * Assigned by DMOrderActivity$$ViewBinder and set back to null by its unbind; code that runs
     * after unbinding must not use these view fields.
     */
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.sub_volume)
    SubAddView subVolume;
    @BindView(R.id.sub_take_profit)
    SubAddViewTakeStop subTakeProfit;
    @BindView(R.id.sub_stop_loss)
    SubAddViewTakeStop subStopLoss;
    @BindView(R.id.cb_take_stop)
    CheckBox cbTakeStop;
    @BindView(R.id.sub_limit_price)
    SubAddView subLimitPrice;

    /**
     * Shown only in limit mode: onOrderTypeClick makes it visible and onTypeOpen hides it.
     */
    @BindView(R.id.rl_date_validity_zone)
    RelativeLayout rlDateValidityZone;
    @BindView(R.id.ll_by_volume_zone)
    LinearLayout llByVolumeZone;

    @BindView(R.id.tv_symbol_name_cn)
    TextView tvSymbolNameCn;
    @BindView(R.id.tv_symbol_name_en)
    TextView tvSymbolNameEn;
    @BindView(R.id.tv_spread)
    TextView tvSpread;
    /**
     * The selected state of llSell and llBuy mirrors direction and is set in updateDirection.
     */
    @BindView(R.id.ll_sell)
    LinearLayout llSell;
    @BindView(R.id.ll_buy)
    LinearLayout llBuy;
    @BindView(R.id.tv_sell_price)
    TextView tvSellPrice;
    @BindView(R.id.tv_buy_price)
    TextView tvBuyPrice;
    @BindView(R.id.tv_sell)
    TextView tvSell;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    /**
     * tvLimit.isSelected() is what checkAllInput reads to decide whether the limit price is
     * validated, so the two selections must stay exclusive.
     */
    @BindView(R.id.tv_market)
    TextView tvMarket;
    @BindView(R.id.tv_limit)
    TextView tvLimit;

    @BindView(R.id.tv_additional)
    TextView tvAdditional;
    @BindView(R.id.ll_quick_zone)
    LinearLayout llQuickZone;

    /**
     * Texts are set by updateQuickChoice to signed amounts such as "-0.04" or "+0.02", and
     * onQuickChoice parses them back as the volume change.
     */
    @BindView(R.id.tv_quick_choice_1)
    TextView tvQuickChoice1;
    @BindView(R.id.tv_quick_choice_2)
    TextView tvQuickChoice2;
    @BindView(R.id.tv_quick_choice_3)
    TextView tvQuickChoice3;
    @BindView(R.id.tv_quick_choice_4)
    TextView tvQuickChoice4;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    @BindView(R.id.tv_day_validity)
    TextView tvDayValidity;
    @BindView(R.id.tv_week_validity)
    TextView tvWeekValidity;
    /**
     * Shows free funds from DMAssetsManager in account currency, refreshed at the end of
     * updateMargin.
     */
    @BindView(R.id.tv_margin_available2)
    TextView tvMarginAvailable2;

    @BindView(R.id.tv_expect_amount)
    TextView tvExpectAmount;
    /**
     * Value of one pip for the current volume, plus an account-currency estimate when currencies
     * differ; filled by updateMargin.
     */
    @BindView(R.id.tv_contract_points)
    TextView tvContactPoints;
    @BindView(R.id.tv_commission)
    TextView tvCommission;

    /**
     * Shows the message returned by checkAllInput and is hidden when that message is empty.
     */
    @BindView(R.id.tv_err_msg)
    TextView tvErrMsg;

    /**
     * Floating hints beside the volume and limit-price editors; their top margins are moved by
     * onTypeOpen and onOrderTypeClick to follow the rows shown above them.
     */
    @BindView(R.id.tip_view_volume)
    TipsView mTipsViewVolume;
    @BindView(R.id.tip_view_price)
    TipsView mTipsViewPrice;
    @BindView(R.id.rl_commission)
    RelativeLayout rlCommission;
    /**
     * Lists the symbol's relate_symbols; an empty list hides llLeverage, see updateLeveRage.
     */
    @BindView(R.id.recycler_leverage)
    RecyclerView recyclerLeverage;
    @BindView(R.id.ll_leverage)
    LinearLayout llLeverage;

    private LeveRageAdapter adapter;

    /**
     * Replaced by the SymbolInfo and leverage_changed handlers, so methods read it on each call
     * instead of caching its values, apart from digit and volDigit set in initSymbolViews.
     */
    GroupSymbol mGroupSymbol;
    /**
     * 1 means market; limit mode sets 2 in onOrderTypeClick, and onCommit may change it to 4
     * depending on which side of nPrice the limit price lies.
     */
    int orderType = 1;
    /**
     * 1 is buy and 2 is sell, as set by onDirectionClick; the intent extra defaults to 1.
     */
    private int direction;
    private long symbolId;
    /**
     * 1 is day validity and 2 is week; the starting value comes from DMConfig.defalut_validity,
     * which onCommit writes back for limit orders so the next order screen starts with the same
     * choice.
     */
    int expirType = DMConfig.defalut_validity;

    /**
     * Current price on the chosen side: the buy price when direction is 1, the sell price
     * otherwise; set only by updatePrice and 0 until a quote has been read.
     */
    double nPrice;
    int offset;
    private int selection;
    private String text;

    /**
     * Price decimal places, set in initSymbolViews; one point is 10^-digit throughout, e.g.
     * 0.00001 for digit 5.
     */
    int digit;

    /**
     * Take-profit and stop-loss values saved when the take/stop box is unchecked, so rechecking it
     * in market mode restores them.
     */
    private double tempTakeProfit = 0;
    private double temStopLoss = 0;

    /**
     * Ids subscribed by subscribeNprice; realtime price events for any of them trigger
     * updatePrice.
     */
    ArrayList<Long> mIds = new ArrayList<>();
    private double maxVol = 0;
    /**
     * Decimal places for volume text, from SymbolUtils.getVolDigit in initSymbolViews.
     */
    private int volDigit = 0;
    /**
     * Margin and commission in account currency, set by updateMargin and updateCommission; the
     * volume tip adds them to show their share of free funds.
     */
    private double marginAcc = 0;
    private double commissionAcc = 0;

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_order;
    }

    /**
     * A missing symbolId extra falls back to 0, which just fails the lookup below. The adapter is
     * attached before the symbol check because updateLeveRage only swaps the layout manager and
     * feeds the adapter later.
     */
    @Override
    public void initViews() {
        super.initViews();
        adapter = new LeveRageAdapter();
        recyclerLeverage.setAdapter(adapter);

        direction = getIntent().getIntExtra("direction", 1);
        long id = getIntent().getLongExtra("symbolId", 0);
        this.symbolId = id;
        mGroupSymbol = DMManager.getInstance().getGroupSymbolBySymbolId(symbolId);
        DMAssetsManager.getInstance().updateAssets();
        // Without a symbol nothing below can run, so the screen closes before touching
        // symbol-dependent views.
        if (mGroupSymbol == null) {
            finish();
            ToastUtils.showShort(getString(R.string.symbol_error));
            return;
        }
        // Full data supplies volume limits, stop levels and currencies; when it is absent,
        // initFullViews is left to the SymbolInfo handler, and updateDirection below is what
        // requests that data.
        if (mGroupSymbol.isFull()) {
            initFullViews();
        }
        updateDirection();
        onTypeOpen();
        // The deposit link stays visible only when the account type equals "real", ignoring case.
        if (!DMLoginManager.getInstance().accountType.equalsIgnoreCase("real")) {
            tvAdditional.setVisibility(View.GONE);
        }
        initListener();
    }

    private void initListener() {
        // The commit button is wired through RxClickView rather than a ButterKnife binding; it
        // logs a "Submit" event before calling onCommit.
        btnCommit.setOnClickListener(new RxClickView(view -> {
            umengAction("Submit");
            onCommit((View) view);
        }));
    }

    /**
     * Order matters: initSymbolViews sets digit and volDigit, which initSubAddViews and
     * initVolumes use, and subscribeNprice fills mIds before realtime events are filtered. The
     * SymbolInfo handler can call this again, which resets the volume to the minimum and the
     * take/stop editors to not set.
     */
    private void initFullViews() {
        initSymbolViews();
        initSubAddViews();
        initVolumes();
        subscribeNprice();
        initLimitViews();
        // Minimum height is screen height minus status bar, a 46dp title and 3px, e.g. 1920 − 72 −
        // 138 (46dp at density 3) − 3 = 1707 px, so the content fills the area below the title.
        int displayHeigth = DisplayUtils.getScreenHeigth(DMOrderActivity.this);
        int statusHeigth = DisplayUtils.getStatusBarHeight(DMOrderActivity.this);
        int titleHeigth = DisplayUtils.dp2px(DMOrderActivity.this, 46);
        llContent.setMinimumHeight(displayHeigth - statusHeigth - titleHeigth - 3);

        // Checking shows both take/stop editors and, for market orders only, restores values saved
        // at the last uncheck; unchecking saves the current numbers, hides the editors and resets
        // them with setNotSet. Either way checkAllInput runs again, since take/stop checks apply
        // only while the box is checked.
        cbTakeStop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    umengAction("TakeStopOpen");
                    subTakeProfit.setVisibility(View.VISIBLE);
                    subStopLoss.setVisibility(View.VISIBLE);
                    double stop_level = mGroupSymbol.getStop_level();
                    double doubleDigits = 1d / (Math.pow(10, digit));
                    double adjust = 10 * (stop_level) * doubleDigits;
                    if (orderType == 1) {
                        if (direction == 1) {
                            if (tempTakeProfit > 0)
                                subTakeProfit.setNumber(tempTakeProfit);
                            if (temStopLoss > 0)
                                subStopLoss.setNumber(temStopLoss);
                        } else {
                            if (temStopLoss > 0)
                                subStopLoss.setNumber(temStopLoss);
                            if (tempTakeProfit > 0)
                                subTakeProfit.setNumber(tempTakeProfit);
                        }
                    }
                } else {
                    umengAction("TakeStopClose");
                    // Saved before setNotSet resets the editors, otherwise the typed values would
                    // be lost.
                    tempTakeProfit = subTakeProfit.getNumber();
                    temStopLoss = subStopLoss.getNumber();
                    subTakeProfit.setVisibility(View.GONE);
                    subStopLoss.setVisibility(View.GONE);
                    subStopLoss.setNotSet();
                    subTakeProfit.setNotSet();
                }
                checkAllInput();
            }
        });
        // Runs last so price texts, nPrice and every figure derived from them reflect the symbol
        // just set up.
        updatePrice();
    }

    /**
     * Symbol limits are held in units and divided by contract_size to get lots: volumes_min 1000
     * with contract_size 100000 gives a minimum of 0.01, and a volumes_step of 1000 gives a step
     * of 0.01. setRang takes the maximum first.
     */
    private void initVolumes() {
        subVolume.setRang(mGroupSymbol.getVolumes_max() / mGroupSymbol.getContract_size(),
                mGroupSymbol.getVolumes_min() / mGroupSymbol.getContract_size());
        subVolume.setTitle(getString(R.string.volume_hand));
        subVolume.setDigit(volDigit);
        subVolume.setStep(mGroupSymbol.getVolumes_step() / mGroupSymbol.getContract_size());
        subVolume.setActionLimit(true);
        subVolume.setSubTitle(null);
        subVolume.setWithoutClear();
        // The starting number is set before the change listener is attached, so the refresh calls
        // at the end of this method do by hand what the listener would have done.
        subVolume.setNumber(mGroupSymbol.getVolumes_min() / mGroupSymbol.getContract_size());
        subVolume.setOnNumberChangeListener(new SubAddView.OnNumberChangeListener() {
            @Override
            public void onTextChange(double numb) {
                // updateMargin and updateCommission must run before per is computed, because per
                // reads the marginAcc and commissionAcc they set.
                updateMargin();
                checkAllInput();
                updateQuickChoice();
                subTakeProfit.updateVolume(numb);
                subStopLoss.updateVolume(numb);
                updateCommission();
                String per = "0.00";
                // per is the share of free funds, (marginAcc + commissionAcc) / free × 100, e.g.
                // (50 + 5) / 1000 × 100 = 5.50; with no free funds it stays "0.00" instead of
                // dividing by zero.
                if (DMAssetsManager.getInstance().free > 0) {
                    per = NumbUtils.displayDouble((marginAcc + commissionAcc) / DMAssetsManager.getInstance().free * 100, 2);
                }
                String tip = getString(R.string.format_order_tips).replace("per", per);
                // The tip appears only when the previously stored number is non-zero and differs
                // from the new one, so the first stored value never shows it; the new number is
                // then stored for the next comparison.
                if (mTipsViewVolume.getNumb() != 0 && mTipsViewVolume.getNumb() != numb) {
                    mTipsViewVolume.setText(tip);
                    mTipsViewVolume.show();
                }
                mTipsViewVolume.setNumb(numb);
            }
        });
        subVolume.setOnSubClickListener(new SubAddView.OnSubClickListener() {
            @Override
            public void onSubClick() {
                umengAction("VolumeMinus");
            }
        });
        subVolume.setOnAddClickListener(new SubAddView.OnAddClickListener() {
            @Override
            public void onAddClick() {
                umengAction("VolumePlus");
            }
        });
        updateMargin();
        checkAllInput();
        updateQuickChoice();

        subTakeProfit.updateVolume(subVolume.getNumber());
        subStopLoss.updateVolume(subVolume.getNumber());
        updateCommission();
        // Called here once per initFullViews run, since it depends only on the symbol and not on
        // the volume.
        updateLeveRage();
    }

    /**
     * A non-empty relate_symbols list shows the leverage row and uses a grid with one column per
     * entry, so all entries share a single row; otherwise the row is hidden and a vertical layout
     * manager is set. The adapter receives the current leverage with the list.
     */
    private void updateLeveRage() {
        ArrayList<LeveRage> leverageList = mGroupSymbol.getRelate_symbols();
        int leverage = mGroupSymbol.getLeverage();
        if (leverageList != null && leverageList.size() > 0) {
            llLeverage.setVisibility(View.VISIBLE);
            recyclerLeverage.setLayoutManager(new GridLayoutManager(this, leverageList.size()));
        } else {
            llLeverage.setVisibility(View.GONE);
            recyclerLeverage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        }
        adapter.updateLeveRageList(leverage, leverageList);
    }

    /**
     * Picks two step sizes from the band the current volume falls into, using 2× and 4× the
     * minimum when the minimum itself lies in that band. E.g. vMin 0.01 and v 0.05 fall in the v <
     * 0.1 band with vMin in [0.01, 0.1), so n1 is 0.02, n2 is 0.04, and the buttons read -0.04,
     * -0.02, +0.02, +0.04.
     */
    private void updateQuickChoice() {
        double v = subVolume.getNumber();
        double vMin = mGroupSymbol.getVolumes_min() / mGroupSymbol.getContract_size();
        double vMax = mGroupSymbol.getVolumes_max() / mGroupSymbol.getContract_size();
        // These defaults only survive in the final band: with v ≥ 500 and vMin < 500 only n1 is
        // set there, so n2 keeps 100 and the buttons read ±50 and ±100.
        double n1 = 2 * vMin;
        double n2 = 100;
        if (v < vMin) {
            n1 = 2 * vMin;
            n2 = 4 * vMin;
        } else if (v < 0.01) {
            n1 = 2 * vMin;
            n2 = 4 * vMin;
        } else if (v < 0.1) {
            if (vMin < 0.1 && vMin >= 0.01) {
                n1 = 2 * vMin;
                n2 = 4 * vMin;
            } else {
                n1 = 0.02;
                n2 = 0.04;
            }
        } else if (v < 1) {
            if (vMin < 1 && vMin >= 0.1) {
                n1 = 2 * vMin;
                n2 = 4 * vMin;
            } else {
                n1 = 0.2;
                n2 = 0.4;
            }
        } else if (v < 10) {
            if (vMin < 10 && vMin >= 1) {
                n1 = 2 * vMin;
                n2 = 4 * vMin;
            } else {
                n1 = 2;
                n2 = 4;
            }
        } else if (v < 50) {
            if (vMin < 50 && vMin >= 10) {
                n1 = 2 * vMin;
                n2 = 4 * vMin;
            } else {
                n1 = 2;
                n2 = 4;
            }
        } else if (v < 100) {
            if (vMin < 100 && vMin >= 50) {
                n1 = 2 * vMin;
                n2 = 4 * vMin;
            } else {
                n1 = 5;
                n2 = 10;
            }
        } else if (v < 500) {
            if (vMin < 500 && vMin >= 100) {
                n1 = 2 * vMin;
                n2 = 4 * vMin;
            } else {
                n1 = 10;
                n2 = 20;
            }
        } else {
            if (vMin >= 500) {
                n1 = 2 * vMin;
                n2 = 4 * vMin;
            } else {
                n1 = 50;
            }
        }
        // Outer buttons use the larger step n2 and inner buttons n1; the sign is part of the text
        // onQuickChoice parses.
        tvQuickChoice1.setText("-" + NumbUtils.displayDouble(n2, volDigit));
        tvQuickChoice2.setText("-" + NumbUtils.displayDouble(n1, volDigit));
        tvQuickChoice3.setText("+" + NumbUtils.displayDouble(n1, volDigit));
        tvQuickChoice4.setText("+" + NumbUtils.displayDouble(n2, volDigit));

        // All buttons are enabled first, then each is disabled if its step would leave [vMin,
        // vMax]; e.g. v 0.01 with vMin 0.01 disables both minus buttons, since 0.01 − 0.02 and
        // 0.01 − 0.04 fall below 0.01.
        tvQuickChoice1.setEnabled(true);
        tvQuickChoice2.setEnabled(true);
        tvQuickChoice3.setEnabled(true);
        tvQuickChoice4.setEnabled(true);
        // Each result goes through displayDouble and back to a double before the comparison, so
        // the bound is tested against the formatted value rather than the raw double arithmetic.
        if (Double.parseDouble(NumbUtils.displayDouble(v - n2)) <vMin) {
            tvQuickChoice1.setEnabled(false);
        }
        if (Double.parseDouble(NumbUtils.displayDouble(v - n1)) < vMin) {
            tvQuickChoice2.setEnabled(false);
        }
        if (Double.parseDouble(NumbUtils.displayDouble(v + n1)) > vMax) {
            tvQuickChoice3.setEnabled(false);
        }
        if (Double.parseDouble(NumbUtils.displayDouble(v + n2)) > vMax) {
            tvQuickChoice4.setEnabled(false);
        }
    }

    /**
     * Counts the characters after the first dot and accepts at most volDigit of them: with
     * volDigit 2, "1.25" passes and "1.234" fails; text without a dot always passes.
     */
    private boolean digitValid(@NonNull String str) {
        int dotindex = str.indexOf(".");
        if (dotindex >= 0 && str.length() > 0) {
            int backLenth = str.length() - (str.indexOf(".") + 1);
            return !(backLenth > volDigit);
        }
        return true;
    }

    /**
     * Clears all error flags, then runs the volume, take/stop and limit checks in that order;
     * every failing editor keeps its flag, but errMsg is overwritten, so the last failing check
     * supplies the message. Returns an empty string when all pass and shows or hides tvErrMsg to
     * match; onCommit relies on the return value.
     */
    private String checkAllInput() {
        String errMsg = "";
        subVolume.setError(false);
        subTakeProfit.setError(false);
        subStopLoss.setError(false);
        subLimitPrice.setError(false);
        double curVolume = subVolume.getNumber();
        double volumeMin = mGroupSymbol.getVolumes_min() / mGroupSymbol.getContract_size();
        double volumeMax = mGroupSymbol.getVolumes_max() / mGroupSymbol.getContract_size();
        // Range is tested in lots, the same units the volume editor shows.
        if (curVolume > volumeMax || curVolume < volumeMin) {
            errMsg = String.format(getString(R.string.volume_error_reinput_format), NumbUtils.displayDouble(volumeMin),
                    NumbUtils.displayDouble(volumeMax));
            subVolume.setError(true);
        }
        // The step test runs in thousandths of a unit to stay in whole numbers: contract_size
        // 100000, volume 0.015 and step 1000 give 1500 units, so 1,500,000 against stepInt
        // 1,000,000 leaves 500,000 and the step message is set. Formatting the unit count first
        // trims floating error from the multiplication.
        String volStr = NumbUtils.displayDouble(mGroupSymbol.getContract_size() * curVolume);
        double numb = Double.valueOf(volStr) * 1000;
        int stepInt = (int) (1000 * mGroupSymbol.getVolumes_step());
        if (numb % stepInt != 0) {
            errMsg = String.format(getString(R.string.step_error_reinput_format),
                    NumbUtils.displayDouble(mGroupSymbol.getVolumes_step()/mGroupSymbol.getContract_size()));
            subVolume.setError(true);
        }
        // Take/stop limits apply only while the box is checked, and an editor with empty text
        // counts as not set and is skipped.
        if (cbTakeStop.isChecked()) {
            // 止盈价
            if (!TextUtils.isEmpty(subTakeProfit.subAddView.etNumb.getText().toString())) {
                double number = subTakeProfit.getNumber();
                // For a buy, a take-profit above mMax is too far and one below mMin gets the
                // minimum message; for a sell the roles swap. mMin and mMax belong to the editor
                // and follow the price and direction passed to it through updatePrice and
                // updateDirection.
                if (direction == 1) {
                    if (number > subTakeProfit.mMax) {
                        errMsg = String.format(getString(R.string.take_error_too_far));
                        subTakeProfit.setError(true);
                    }
                    if (number < subTakeProfit.mMin) {
                        errMsg = String.format(getString(R.string.take_error_reinput_format1),
                                NumbUtils.displayDouble(subTakeProfit.mMin, digit));
                        subTakeProfit.setError(true);
                    }
                } else {
                    if (number < subTakeProfit.mMin) {
                        errMsg = String.format(getString(R.string.take_error_too_far));
                        subTakeProfit.setError(true);
                    }
                    if (number > subTakeProfit.mMax) {
                        errMsg = String.format(getString(R.string.take_error_reinput_format2),
                                NumbUtils.displayDouble(subTakeProfit.mMax, digit));
                        subTakeProfit.setError(true);
                    }
                }
            }
            // 止损价
            if (!TextUtils.isEmpty(subStopLoss.subAddView.etNumb.getText().toString())) {
                double number = subStopLoss.getNumber();
                // Stop-loss mirrors take-profit: for a buy, below mMin is too far and above mMax
                // gets the maximum message; for a sell the opposite.
                if (direction == 1) {
                    if (number < subStopLoss.mMin) {
                        errMsg = String.format(getString(R.string.stop_error_too_far));
                        subStopLoss.setError(true);
                    }
                    if (number > subStopLoss.mMax) {
                        errMsg = String.format(getString(R.string.stop_error_reinput_format2),
                                NumbUtils.displayDouble(subStopLoss.mMax, digit));
                        subStopLoss.setError(true);
                    }
                } else {
                    // 卖
                    if (number > subStopLoss.mMax) {
                        errMsg = String.format(getString(R.string.stop_error_too_far));
                        subStopLoss.setError(true);
                    }
                    if (number < subStopLoss.mMin) {
                        errMsg = String.format(getString(R.string.stop_error_reinput_format1),
                                NumbUtils.displayDouble(subStopLoss.mMin, digit));
                        subStopLoss.setError(true);
                    }
                }

            }

        }
        // 限价
        if (tvLimit.isSelected()) {
            if (!TextUtils.isEmpty(subLimitPrice.etNumb.getText().toString())) {
                double number = subLimitPrice.getNumber();

                double stop_level = mGroupSymbol.getStop_level();
                double max_stop_level = mGroupSymbol.getMax_stop_level();
                double doubleDigits = 1d / (Math.pow(10, digit));

                double minDis = stop_level * doubleDigits;
                double maxDis = max_stop_level * doubleDigits;

                // Both branches run the same tests and differ only in maxDis. onCommit repeats
                // these rules as toasts, so a change here must be made there as well.
                if (mGroupSymbol.getMarket_id() == 0 || mGroupSymbol.getMarket_id() == 1 || mGroupSymbol.getMarket_id() == 2 || mGroupSymbol.getMarket_id() == 9) {
                    minDis = stop_level * doubleDigits;
                    maxDis = nPrice * 0.4;
                    if (number > nPrice - minDis && number < nPrice + minDis) {
                        errMsg = getString(R.string.limit_price_near);
                        subLimitPrice.setError(true);
                    }
                    if (number > nPrice + maxDis || number < nPrice - maxDis) {
                        errMsg = getString(R.string.limit_pirce_far);
                        subLimitPrice.setError(true);
                    }
                } else {
                    minDis = stop_level * doubleDigits;
                    maxDis = max_stop_level * doubleDigits;
                    if (number > nPrice - minDis && number < nPrice + minDis) {
                        errMsg = getString(R.string.limit_price_near);
                        subLimitPrice.setError(true);
                    }
                    if (number > nPrice + maxDis || number < nPrice - maxDis) {
                        errMsg = getString(R.string.limit_pirce_far);
                        subLimitPrice.setError(true);
                    }
                }
            }

        }
        if (TextUtils.isEmpty(errMsg)) {
            tvErrMsg.setVisibility(View.GONE);
        } else {
            tvErrMsg.setVisibility(View.VISIBLE);
            tvErrMsg.setText(errMsg);
        }
        return errMsg;
    }

    /**
     * expirType 1 selects day; any other value selects week.
     */
    private void initLimitViews() {
        if (expirType == 1) {
            tvWeekValidity.setSelected(false);
            tvDayValidity.setSelected(true);
        } else {
            tvWeekValidity.setSelected(true);
            tvDayValidity.setSelected(false);
        }
    }

    /**
     * Symbol info is asked for, behind the loading dialog, only while full data is missing: the
     * SymbolInfo handler dismisses the dialog and rebuilds the views, which would reset the volume,
     * take-profit and stop-loss already typed.
     */
    private void subScibeSymbolInfo() {
        if (!mGroupSymbol.isFull()) {
            showLoadingDialog();
            DMManager.subscribeSymbolInfo(symbolId);
        }
    }

    /**
     * Collects the ids the conversions need: the symbol itself, a USD product for the base and for
     * the profit currency when each is not USD, and USD_CNY_CODE for CNY accounts. For each
     * currency X, getProductByCurrency("USD", X) is tried before getProductByCurrency(X, "USD"),
     * and contains checks keep out duplicates. The list is copied into mIds, which filters
     * realtime events, and then subscribed for both last and realtime prices.
     */
    private void subscribeNprice() {
        ArrayList<Long> ids = new ArrayList<>();
        ids.clear();
        ids.add(mGroupSymbol.getId());
        if (!"USD".equalsIgnoreCase(mGroupSymbol.getBase_currency())) {
            GroupSymbol groupSymbolCross = DMManager.getInstance().getProductByCurrency("USD", mGroupSymbol.getBase_currency());
            if (groupSymbolCross != null) {
                if (!ids.contains(groupSymbolCross.getId()))
                    ids.add(groupSymbolCross.getId());
            } else {
                groupSymbolCross = DMManager.getInstance().getProductByCurrency(mGroupSymbol.getBase_currency(), "USD");
                if (groupSymbolCross != null)
                    if (!ids.contains(groupSymbolCross.getId()))
                        ids.add(groupSymbolCross.getId());
            }
        }
        if (!"USD".equalsIgnoreCase(mGroupSymbol.getProfit_currency())) {
            GroupSymbol groupSymbolCross = DMManager.getInstance().getProductByCurrency("USD", mGroupSymbol.getProfit_currency());
            if (groupSymbolCross != null) {
                if (!ids.contains(groupSymbolCross.getId()))
                    ids.add(groupSymbolCross.getId());
            } else {
                groupSymbolCross = DMManager.getInstance().getProductByCurrency(mGroupSymbol.getProfit_currency(), "USD");
                if (groupSymbolCross != null)
                    if (!ids.contains(groupSymbolCross.getId()))
                        ids.add(groupSymbolCross.getId());
            }
        }
        if (DMLoginManager.getInstance().getAccountCurrency().equalsIgnoreCase("CNY")) {
            if (!ids.contains(DMConfig.USD_CNY_CODE))
                ids.add(DMConfig.USD_CNY_CODE);
        }

        mIds.clear();
        mIds.addAll(ids);
        DMManager.getInstance().subscribeLastPrice(ids);
        DMManager.getInstance().subscribeRealtimePrice(ids);
    }

    /**
     * Take-profit and stop-loss editors get digit and the symbol so they can work out their own
     * ranges; both start not set.
     */
    private void initSubAddViews() {
        subTakeProfit.setDigit(digit);
        subTakeProfit.setGroupSymbol(mGroupSymbol);
        subTakeProfit.setTitle(getString(R.string.take_profit_price));
        subTakeProfit.setType(101);
        subTakeProfit.setNotSet();

        subTakeProfit.setOnNumberChangeListener(new SubAddViewTakeStop.OnNumberChangeListener() {
            @Override
            public void onTextChange(double numb) {
                checkAllInput();
            }
        });


        subStopLoss.setUmengTag("Order_" + mGroupSymbol.getShort_name() + "_" + "Take");

        subStopLoss.setDigit(digit);
        subStopLoss.setTitle(getString(R.string.stop_loss_price));
        subStopLoss.setGroupSymbol(mGroupSymbol);
        subStopLoss.setType(102);
        subStopLoss.setNotSet();
        subStopLoss.setOnNumberChangeListener(new SubAddViewTakeStop.OnNumberChangeListener() {
            @Override
            public void onTextChange(double numb) {
                checkAllInput();
            }
        });
        subStopLoss.setUmengTag("Order_" + mGroupSymbol.getShort_name() + "_" + "Stop");

        // The limit-price +/- step is one pip, pips_ratio points: pips_ratio 10 with digit 5 gives
        // 10 × 0.00001 = 0.0001 per tap.
        double doubleDigits = 1d / (Math.pow(10, digit));
        double adjust =  mGroupSymbol.getPips_ratio() * doubleDigits;


        subLimitPrice.setDigit(digit);
        subLimitPrice.setStep(adjust);
        subLimitPrice.setTitle(getString(R.string.price));
        subLimitPrice.setWithoutClear();
        // In limit mode the take/stop editors use the typed limit price as their reference, since
        // updatePrice feeds them the market price only in market mode; the price tip is refreshed
        // only while the limit editor is shown.
        subLimitPrice.setOnNumberChangeListener(new SubAddView.OnNumberChangeListener() {
            @Override
            public void onTextChange(double numb) {
                checkAllInput();
                if (orderType != 1) {
                    subTakeProfit.updatePrice(numb);
                    subStopLoss.updatePrice(numb);
                }

                if (subLimitPrice.getVisibility() == View.VISIBLE) {
                    updateTipsPrice();
                    mTipsViewPrice.show();
                }
            }
        });
        // Bounds must be set before setCompoundDrawables, which draws the drawable at its existing
        // bounds; this places the explain icon right of the title, and tapping the title opens the
        // price explanation dialog.
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_explain);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        subLimitPrice.getTvSubAddTitle().setCompoundDrawables(null, null, drawable, null);
        subLimitPrice.getTvSubAddTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new CustomDialog2.Builder(DMOrderActivity.this)
                        .setTitles(getString(R.string.price_explain))
                        .setContent(getString(R.string.price_explain_content))
                        .setPositiveButton(getString(R.string.confirm))
                        .show();
            }
        });
        subLimitPrice.setOnAddClickListener(new SubAddView.OnAddClickListener() {
            @Override
            public void onAddClick() {
                umengAction("PricePlus");
            }
        });
        subLimitPrice.setOnSubClickListener(new SubAddView.OnSubClickListener() {
            @Override
            public void onSubClick() {
                umengAction("PriceMinus");
            }
        });
        // Gives the limit editor its range subtitle and default value; until updatePrice has run,
        // nPrice is 0 here, and updatePrice calls this again on every quote.
        updateLimitRange();
    }

    /**
     * Describes how far the limit price is from the current price on the chosen side: in pips for
     * market ids 0, 1, 2 and 9, in percent otherwise. E.g. a buy at 1.09900 against 1.10000 with
     * digits 5 and pips_ratio 10 is (1.10000 − 1.09900) / 0.0001 = 10 pips below; a percent case
     * of 203 against 200 gives 1.50% above. Without a quote the tip text is left as it was.
     */
    private void updateTipsPrice() {
        // XXX higher than current buy price 0.15%, XXX higher than current sell price 0.15%
        StringBuilder sbPriceTips = new StringBuilder();
        QuotePrice quotePrice = DMManager.getInstance().quotePriceList.get(mGroupSymbol.getId());
        double numb = subLimitPrice.getNumber();
        if (quotePrice != null) {
            if (mGroupSymbol.getMarket_id() == 0 || mGroupSymbol.getMarket_id() == 2 || mGroupSymbol.getMarket_id() == 9 || mGroupSymbol.getMarket_id() == 1) {
                double doubleDigits = Math.pow(0.1, mGroupSymbol.getDigits());
                double adjust = mGroupSymbol.getPips_ratio() * doubleDigits;
                if (direction == 1) {
                    double nowPrice = quotePrice.getBuy_price();
                    double point;
                    if (numb >= nowPrice) {
                        sbPriceTips.append(getString(R.string.more_than));
                        point = (numb - nowPrice) / adjust;
                    } else {
                        sbPriceTips.append(getString(R.string.less_than));
                        point = (nowPrice - numb) / adjust;
                    }
                    sbPriceTips.append(getString(R.string.buy_price));
                    sbPriceTips.append(NumbUtils.displayDouble(point));
                    sbPriceTips.append(getString(R.string.point));
                } else {
                    double nowPrice = quotePrice.getSell_price();
                    double point;
                    if (numb >= nowPrice) {
                        sbPriceTips.append(getString(R.string.more_than));
                        point = (numb - nowPrice) / adjust;
                    } else {
                        point = (nowPrice - numb) / adjust;
                        sbPriceTips.append(getString(R.string.less_than));
                    }
                    sbPriceTips.append(getString(R.string.sell_price));
                    sbPriceTips.append(NumbUtils.displayDouble(point));
                    sbPriceTips.append(getString(R.string.point));
                }
            } else {
                if (direction == 1) {
                    double nowPrice = quotePrice.getBuy_price();
                    double per;
                    if (numb >= nowPrice) {
                        sbPriceTips.append(getString(R.string.more_than));
                        per = (numb - nowPrice) / nowPrice;
                    } else {
                        per = (nowPrice - numb) / nowPrice;
                        sbPriceTips.append(getString(R.string.less_than));
                    }
                    sbPriceTips.append(getString(R.string.buy_price));
                    sbPriceTips.append(NumbUtils.displayDouble(per * 100, 2));
                    sbPriceTips.append("%");
                } else {
                    double nowPrice = quotePrice.getSell_price();
                    double per;
                    if (numb >= nowPrice) {
                        sbPriceTips.append(getString(R.string.more_than));
                        per = (numb - nowPrice) / nowPrice;
                    } else {
                        per = (nowPrice - numb) / nowPrice;
                        sbPriceTips.append(getString(R.string.less_than));
                    }
                    sbPriceTips.append(getString(R.string.sell_price));
                    sbPriceTips.append(NumbUtils.displayDouble(per * 100, 2));
                    sbPriceTips.append("%");
                }
            }
            mTipsViewPrice.setText(sbPriceTips.toString());
        }
    }

    /**
     * The subtitle shows the band the limit price must avoid, nPrice ± stop_level points: nPrice
     * 1.10000, stop_level 30 and digit 5 give "≤ 1.09970 or ≥ 1.10030". The default value lies
     * (DEFAULT_STEP_PIP + stop_level) points below nPrice for a buy and above it for a sell.
     */
    private void updateLimitRange() {
        double stop_level = mGroupSymbol.getStop_level();
        double doubleDigits = 1d / (Math.pow(10, digit));
        double small = nPrice - stop_level * doubleDigits;
        double lager = nPrice + stop_level * doubleDigits;
        subLimitPrice.setSubTitle("≤ " + NumbUtils.displayDouble(small, digit) + " " + getString(R.string.or) + " ≥ " + NumbUtils.displayDouble(lager, digit));
        double defVal;
        if (direction == 1) {
            defVal = nPrice - (DMConfig.DEFAULT_STEP_PIP + stop_level) * doubleDigits;
        } else {
            defVal = nPrice + (DMConfig.DEFAULT_STEP_PIP + stop_level) * doubleDigits;
        }
        subLimitPrice.setDefaultValue(defVal);
    }

    /**
     * Must run before the editors are configured because it sets volDigit and digit; code is shown
     * as the English name, with short_name as the fallback when code is empty.
     */
    private void initSymbolViews() {
        volDigit = SymbolUtils.getVolDigit(mGroupSymbol);
        tvSymbolNameCn.setText(mGroupSymbol.getSimplified());
        if (!TextUtils.isEmpty(mGroupSymbol.getCode())) {
            tvSymbolNameEn.setText(mGroupSymbol.getCode());
        } else {
            tvSymbolNameEn.setText(mGroupSymbol.getShort_name());
        }
        digit = (int) (mGroupSymbol.getDigits());
    }

    private void initDirectionViews() {
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Created anew by each onCommit and stopped by orderSuccess, handleError and onDestroy, so the
     * timeout toast only shows when none of those happened within 60 seconds.
     */
    TimeoutTask timeTask;

    /**
     * Stops the pending timeout before the base error handling, so a failed order does not also
     * report a timeout later.
     */
    @Override
    public void handleError() {
        if (timeTask != null)
            timeTask.stop();
        super.handleError();
    }

    /**
     * Every subscription observes on the main thread, so handlers can touch views directly, and
     * each Disposable is handed to bindSubscription.
     */
    @Override
    public void registerRxBus() {
        Disposable mOrderSucRxBus = RxBus.getInstance().register("OrderAddRet", String.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull String data) throws Exception {
                        // Each reply is stored and orderSuccess checks whether the set is
                        // complete, so a market order's OrderAddRet and PositionAddRet can arrive
                        // in either order.
                        mOrderAdd = JsonUtils.fromJson(data, OrderAdd.class);
                        orderSuccess();
                    }
                });
        bindSubscription(mOrderSucRxBus);

        Disposable mPositionSucRxBus = RxBus.getInstance().register("PositionAddRet", String.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull String data) throws Exception {
                        mPositionAdd = JsonUtils.fromJson(data, PositionAdd.class);
                        orderSuccess();
                    }
                });
        bindSubscription(mPositionSucRxBus);

        Disposable mOrderFailRxBus = RxBus.getInstance().register("", String.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull String str) throws Exception {
                        // This handler only dismisses the loading dialog; timeTask keeps running.
                        dismissLoadingDialog();
                    }
                });
        bindSubscription(mOrderFailRxBus);

        Disposable mRealtimePriceRxBus = RxBus.getInstance().register("ProductRealTimePrice", RealtimePrice.class)
                .observeOn(AndroidSchedulers.mainThread()).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e("onError:!!!!!!!!!!!!!!!!!mRealtimePriceRxBus");
                    }
                }).subscribe(new Consumer<RealtimePrice>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull RealtimePrice data) throws Exception {
                        // Only ids in mIds count, that is the symbol and the crosses used for
                        // conversion, so a cross-rate tick also refreshes the converted margin,
                        // commission and the limit-price tip.
                        if (data != null) {
                            if (mIds.contains(data.getSym())) {
                                updatePrice();
                                updateTipsPrice();
                            }
                        }
                    }
                });
        bindSubscription(mRealtimePriceRxBus);

        Disposable lastPriceRxbus = RxBus.getInstance().register("LastPrice", ArrayList.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull ArrayList data) throws Exception {

                        // LastPrice events are not filtered by id; any batch refreshes the figures
                        // from the current quote list.
                        updatePrice();
                    }
                });
        bindSubscription(lastPriceRxbus);

        Disposable totalPl = RxBus.getInstance().register("totalProfitLoss", String.class)
                .observeOn(AndroidSchedulers.mainThread()).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e("onError:!!!!!!!!!!!!!!!!!totalPl");
                    }
                }).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull String data) throws Exception {
                        // Free funds move with open profit and loss, so the assets are refreshed
                        // and the margin texts redrawn; the symbol check skips the redraw when no
                        // symbol is loaded.
                        DMAssetsManager.getInstance().updateAssets();
                        if (mGroupSymbol != null) {
                            updateMargin();
                        }
                    }
                });
        bindSubscription(totalPl);

        Disposable symbolInfoRxBus = RxBus.getInstance().register("SymbolInfo", String.class)
                .observeOn(AndroidSchedulers.mainThread()).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e("onError:!!!!!!!!!!!!!!!!!symbolInfoRxBus");
                    }
                }).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull String data) throws Exception {
                        // The symbol is reloaded from DMManager; only full data dismisses the
                        // loading dialog shown by subScibeSymbolInfo and rebuilds every editor
                        // through initFullViews.
                        mGroupSymbol = DMManager.getInstance().getGroupSymbolBySymbolId(symbolId);
                        if (mGroupSymbol.isFull()) {
                            dismissLoadingDialog();
                            initFullViews();
                        }
                    }
                });
        bindSubscription(symbolInfoRxBus);

        Disposable leverageRxus = RxBus.getInstance().register("leverage_changed", LeveRage.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LeveRage>() {
                    @Override
                    public void accept(LeveRage leveRage) throws Exception {
                        // Switches the screen to the chosen related symbol: symbolId and
                        // mGroupSymbol change together, the intent extra is updated so later reads
                        // of it see the new id, and the info request leads to the SymbolInfo
                        // handler, which rebuilds the views and resubscribes prices once the data
                        // is full.
                        symbolId = Long.valueOf(leveRage.getId());
                        mGroupSymbol = DMManager.getInstance().getGroupSymbolBySymbolId(symbolId);
                        getIntent().putExtra("symbolId", symbolId);
                        DMManager.subscribeSymbolInfo(symbolId);
                    }
                });
        bindSubscription(leverageRxus);
    }

    /**
     * Latest replies waiting to be paired in orderSuccess; each is cleared once used.
     */
    OrderAdd mOrderAdd;
    PositionAdd mPositionAdd;

    /**
     * Only replies for the current symbolId count. Type 1 waits for the PositionAdd, whose
     * commission goes to the result screen; types 2 and 4, the codes onCommit uses for limit
     * orders, need only the OrderAdd and also refresh the pending list. Clearing the fields and
     * stopping the timer afterwards keeps a later reply from being paired with this order.
     */
    private void orderSuccess() {
        if (mOrderAdd != null && symbolId == mOrderAdd.getSymbol()) {
            if (mOrderAdd.getType() == 1) {
                if (mPositionAdd != null) {
                    dismissLoadingDialog();
                    LinkUtils.linkToOpenResultActivity(DMOrderActivity.this, mGroupSymbol.getId(), mOrderAdd, mPositionAdd.getCommission());
                    mOrderAdd = null;
                    mPositionAdd = null;
                    if (timeTask != null)
                        timeTask.stop();
                }
            } else if (mOrderAdd.getType() == 2 || mOrderAdd.getType() == 4) {
                dismissLoadingDialog();
                DMPendingManager.getInstance().getAccountPendings();
                LinkUtils.linkToOrderResultActivity(DMOrderActivity.this, mGroupSymbol.getId(), mOrderAdd);
                mOrderAdd = null;
                if (timeTask != null)
                    timeTask.stop();
            }
        }
    }


    /**
     * Without a quote for symbolId nothing changes and nPrice keeps its last value. nPrice is set
     * before the calls below because updateLimitRange and updateCommission read it; take/stop
     * editors follow it only in market mode.
     */
    private void updatePrice() {
        QuotePrice price = DMManager.getInstance().quotePriceList.get(symbolId);
        if (price != null) {
            tvBuyPrice.setText(NumbUtils.displayDouble(price.getBuy_price(), mGroupSymbol.getDigits()));
            tvSellPrice.setText(NumbUtils.displayDouble(price.getSell_price(), mGroupSymbol.getDigits()));
            if (direction == 1) {
                nPrice = price.getBuy_price();
            } else {
                nPrice = price.getSell_price();
            }
            double doubleDigits = Math.pow(0.1, mGroupSymbol.getDigits());
            double adjust = mGroupSymbol.getPips_ratio() * doubleDigits;
            // Spread in pips: buy 1.10012 and sell 1.10000 with digits 5 and pips_ratio 10 give
            // 0.00012 / 0.0001 = 1.2, shown with log10(10) = 1 decimal.
            double speadDisplay = (price.getBuy_price() - price.getSell_price()) / adjust;

            double pipDigit = Math.log10(mGroupSymbol.getPips_ratio());
            tvSpread.setText(NumbUtils.displayDouble(speadDisplay, (int) pipDigit));
            updateLimitRange();
            updateMargin();
            if (orderType == 1) {
                subTakeProfit.updatePrice(nPrice);
                subStopLoss.updatePrice(nPrice);
            }
            checkAllInput();
            updateCommission();
        }
    }

    /**
     * Shows the margin for the current volume in profit currency and, when the account currency
     * differs, also in account currency, which is stored in marginAcc for the volume tip; with
     * equal currencies marginAcc is the profit-currency value. Then it computes and converts the
     * value of one pip for the volume and refreshes free funds.
     */
    private void updateMargin() {
        StringBuilder sbContractPoints = new StringBuilder();
        StringBuilder sbExpect = new StringBuilder();

        double curVolume = subVolume.getNumber();
        double v = DMManager.getInstance().calMarginValueProfitCurrency(curVolume * mGroupSymbol.getContract_size(), direction, mGroupSymbol);
        sbExpect.append(NumbUtils.displayDouble(v, 2));
        sbExpect.append(" ");
        sbExpect.append(mGroupSymbol.getProfit_currency());
        if (!DMLoginManager.getInstance().getAccountCurrency().equalsIgnoreCase(mGroupSymbol.getProfit_currency())) {
            marginAcc = DMManager.getInstance().calMarginValueByAccountCurrency(curVolume * mGroupSymbol.getContract_size(), direction, mGroupSymbol);
            sbExpect.append("，≈ ");
            sbExpect.append(NumbUtils.displayDouble(marginAcc, 2));
            sbExpect.append(DMLoginManager.getInstance().getAccountCurrency());
        } else {
            marginAcc = v;
        }
        tvExpectAmount.setText(sbExpect.toString());


        QuotePrice quotePrice = DMManager.getInstance().quotePriceList.get(mGroupSymbol.getId());
        // Without a quote the method stops here, leaving the contract-point and free-funds texts
        // as they were.
        if (quotePrice == null)
            return;
        double doubleDigits = Math.pow(0.1, mGroupSymbol.getDigits());
        double adjust = mGroupSymbol.getPips_ratio() * doubleDigits;
        // Value of one pip for the volume: contract_size × pip size × lots, e.g. 100000 × 0.0001 ×
        // 0.1 = 1.00 in profit currency.
        double contactPoint = mGroupSymbol.getContract_size() * adjust * curVolume;
        sbContractPoints.append(NumbUtils.displayDouble(contactPoint, 2));
        sbContractPoints.append(" ");
        sbContractPoints.append(mGroupSymbol.getProfit_currency());
        if (!DMLoginManager.getInstance().getAccountCurrency().equalsIgnoreCase(mGroupSymbol.getProfit_currency())) {
            // Conversion first reaches USD: unchanged when the profit currency is USD, divided by
            // the symbol's sell price when the base currency is USD, otherwise multiplied by the
            // buy price of getProductByCurrency(profit, "USD") or, failing that, divided by the
            // sell price of getProductByCurrency("USD", profit); with no such product or quote it
            // stays 0.
            double expAcc = 0d;
            if ("USD".equalsIgnoreCase(mGroupSymbol.getProfit_currency())) {
                expAcc = contactPoint;
            } else if ("USD".equalsIgnoreCase(mGroupSymbol.getBase_currency())) {
                expAcc = contactPoint / quotePrice.getSell_price();
            } else {
                GroupSymbol groupSymbolCross = DMManager.getInstance().getProductByCurrency(mGroupSymbol.getProfit_currency(), "USD");
                if (groupSymbolCross != null) {
                    QuotePrice quoteCross = DMManager.getInstance().quotePriceList.get(groupSymbolCross.getId());
                    if (quoteCross != null) {
                        expAcc = contactPoint * quoteCross.getBuy_price();
                    }
                } else {
                    groupSymbolCross = DMManager.getInstance().getProductByCurrency("USD", mGroupSymbol.getProfit_currency());
                    if (groupSymbolCross != null) {
                        QuotePrice quoteCross = DMManager.getInstance().quotePriceList.get(groupSymbolCross.getId());
                        if (quoteCross != null) {
                            expAcc = contactPoint / quoteCross.getSell_price();
                        }
                    }
                }
            }
            // CNY accounts multiply the USD amount by the USD_CNY_CODE buy price; without that
            // quote the estimate shows 0 rather than a USD figure.
            if ("CNY".equalsIgnoreCase(DMLoginManager.getInstance().getAccountCurrency())) {
                QuotePrice quoteCny = DMManager.getInstance().quotePriceList.get(DMConfig.USD_CNY_CODE);
                if (quoteCny != null)
                    expAcc *= quoteCny.getBuy_price();
                else
                    expAcc = 0;

            }
            sbContractPoints.append("，≈ ");
            sbContractPoints.append(NumbUtils.displayDouble(expAcc, 2));
            sbContractPoints.append(DMLoginManager.getInstance().getAccountCurrency());
        }
        tvContactPoints.setText(sbContractPoints.toString());

        // 保证金信息
        DMAssetsManager.getInstance().updateAssets();
        String freeStr = NumbUtils.displayDouble(DMAssetsManager.getInstance().free, 2);
        tvMarginAvailable2.setText(freeStr + " " + DMLoginManager.getInstance().getAccountCurrency());
    }

    /**
     * Hidden when the symbol has no commission type or a zero rate. Type 1 is per lot in account
     * currency: 0.5 lots × 7 = 3.50. Otherwise it scales with notional value, lots × contract_size
     * × nPrice × commission / 1,000,000, e.g. 1 × 100000 × 1.1 × 30 / 1e6 = 3.30 in profit
     * currency, then converted like the pip value except that a USD base divides by nPrice. The
     * account-currency figure goes to commissionAcc.
     */
    public void updateCommission() {
        StringBuilder sbCommission = new StringBuilder();
        // getCommission_type is compared with null first, so unboxing it in the == 1 test below
        // cannot fail.
        if (mGroupSymbol.getCommission_type() == null || mGroupSymbol.getCommission() == 0) {
            rlCommission.setVisibility(View.GONE);
        } else {
            if (mGroupSymbol.getCommission_type() == 1) {
                double accCurrency = subVolume.getNumber() * mGroupSymbol.getCommission();
                commissionAcc = accCurrency;
                sbCommission.append(NumbUtils.displayDouble(accCurrency, 2));
                sbCommission.append(DMLoginManager.getInstance().getAccountCurrency());
            } else {
                double profitCurrencyCommision = subVolume.getNumber() * mGroupSymbol.getContract_size() * nPrice
                        * mGroupSymbol.getCommission() / 1000000d;
                sbCommission.append(NumbUtils.displayDouble(profitCurrencyCommision, 2));
                sbCommission.append(mGroupSymbol.getProfit_currency());
                if (!DMLoginManager.getInstance().getAccountCurrency().equalsIgnoreCase(mGroupSymbol.getProfit_currency())) {
                    double expAcc = 0d;
                    if ("USD".equalsIgnoreCase(mGroupSymbol.getProfit_currency())) {
                        expAcc = profitCurrencyCommision;
                    } else if ("USD".equalsIgnoreCase(mGroupSymbol.getBase_currency())) {
                        expAcc = profitCurrencyCommision / nPrice;
                    } else {
                        GroupSymbol groupSymbolCross = DMManager.getInstance().getProductByCurrency(mGroupSymbol.getProfit_currency(), "USD");
                        if (groupSymbolCross != null) {
                            QuotePrice quoteCross = DMManager.getInstance().quotePriceList.get(groupSymbolCross.getId());
                            if (quoteCross != null) {
                                expAcc = profitCurrencyCommision * quoteCross.getBuy_price();
                            }
                        } else {
                            groupSymbolCross = DMManager.getInstance().getProductByCurrency("USD", mGroupSymbol.getProfit_currency());
                            if (groupSymbolCross != null) {
                                QuotePrice quoteCross = DMManager.getInstance().quotePriceList.get(groupSymbolCross.getId());
                                if (quoteCross != null) {
                                    expAcc = profitCurrencyCommision / quoteCross.getSell_price();
                                }
                            }
                        }
                    }

                    if ("CNY".equalsIgnoreCase(DMLoginManager.getInstance().getAccountCurrency())) {
                        QuotePrice quoteCny = DMManager.getInstance().quotePriceList.get(DMConfig.USD_CNY_CODE);
                        if (quoteCny != null)
                            expAcc *= quoteCny.getBuy_price();
                        else
                            expAcc = 0;

                    }
                    commissionAcc = expAcc;
                    sbCommission.append("，≈ ");
                    sbCommission.append(NumbUtils.displayDouble(expAcc, 2));
                    sbCommission.append(DMLoginManager.getInstance().getAccountCurrency());
                } else {
                    commissionAcc = profitCurrencyCommision;
                }
            }
            tvCommission.setText(sbCommission.toString());
        }
    }

    /**
     * Logs which button was tapped, then, when NumbUtils.isNumeric accepts the text, adds the
     * signed amount such as "-0.02" to the volume; setNumber fires the volume listener, which
     * redoes every dependent figure. Disabled buttons receive no clicks, which is how
     * updateQuickChoice keeps the result within range.
     */
    @OnClick({R.id.tv_quick_choice_1, R.id.tv_quick_choice_2, R.id.tv_quick_choice_3, R.id.tv_quick_choice_4})
    void onQuickChoice(View view) {
        switch (view.getId()) {
            case R.id.tv_quick_choice_1:
                umengAction("VolumeQuick1");
                break;
            case R.id.tv_quick_choice_2:
                umengAction("VolumeQuick2");
                break;
            case R.id.tv_quick_choice_3:
                umengAction("VolumeQuick3");
                break;
            case R.id.tv_quick_choice_4:
                umengAction("VolumeQuick4");
                break;
        }
        String volumeStr = ((TextView) view).getText().toString();
        if (NumbUtils.isNumeric(volumeStr)) {
            subVolume.setNumber(subVolume.getNumber() + Double.parseDouble(volumeStr));
        }
    }

    @OnClick(R.id.tv_additional)
    void goDeposit(View view) {
        LinkUtils.linkToDeposit(this);
    }

    /**
     * ll_buy sets direction 1 and ll_sell 2; updateDirection then redraws the side and recomputes
     * prices for it.
     */
    @OnClick({R.id.ll_sell, R.id.ll_buy})
    void onDirectionClick(View view) {
        switch (view.getId()) {
            case R.id.ll_buy:
                umengAction("Buy");
                direction = 1;
                break;
            case R.id.ll_sell:
                umengAction("Sell");
                direction = 2;
                break;
        }
        updateDirection();
    }

    /**
     * 点击买卖，需要切换买价和卖价
     * 切换点差和合约点数，收益和佣金
     * 更新止盈止损限价的范围
     */
    void updateDirection() {
        if (direction == 2) {
            tvSellPrice.setTextColor(getResources().getColor(R.color.white));
            tvBuyPrice.setTextColor(getResources().getColor(R.color.font_black));
            tvSell.setTextColor(getResources().getColor(R.color.white));
            tvBuy.setTextColor(getResources().getColor(R.color.font_black));
            llSell.setSelected(true);
            llBuy.setSelected(false);
            btnCommit.setText(R.string.sell_commit);
        } else {
            tvSellPrice.setTextColor(getResources().getColor(R.color.font_black));
            tvBuyPrice.setTextColor(getResources().getColor(R.color.white));
            tvSell.setTextColor(getResources().getColor(R.color.font_black));
            tvBuy.setTextColor(getResources().getColor(R.color.white));
            llSell.setSelected(false);
            llBuy.setSelected(true);
            btnCommit.setText(R.string.buy_commit);
        }
        // subScibeSymbolInfo asks for full data only when it is missing, and updatePrice must run
        // before the default is computed so nPrice is the new side's price. This default offsets
        // by (DEFAULT_STEP_PIP + stop_level) pips of pips_ratio points each, whereas
        // updateLimitRange and onOrderTypeClick offset by the same count of plain points.
        subScibeSymbolInfo();
        updatePrice();

        double stop_level = mGroupSymbol.getStop_level();
        double doubleDigits = 1d / (Math.pow(10, digit));
        double adjust =  mGroupSymbol.getPips_ratio() * doubleDigits;
        double defVal;
        if (direction == 1) {
            defVal = nPrice - (DMConfig.DEFAULT_STEP_PIP + stop_level) * adjust;
        } else {
            defVal = nPrice + (DMConfig.DEFAULT_STEP_PIP + stop_level) * adjust;
        }

        subLimitPrice.setNumber(defVal);
        // The take/stop editors learn the new side after updatePrice has already passed them the
        // price.
        subTakeProfit.updateDirection(direction);
        subStopLoss.updateDirection(direction);
    }

    /**
     * Only records the choice; expirType is read at commit, and onOrderTypeClick may override it
     * for market id 13.
     */
    @OnClick({R.id.tv_day_validity, R.id.tv_week_validity})
    void onValidityClick(View view) {
        switch (view.getId()) {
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

    /**
     * Market restores the market layout through onTypeOpen. Limit selects tvLimit, sets orderType
     * 2, settles validity, refreshes the range and resets the price to the default on every tap,
     * then moves the tips and shows the price and validity rows.
     */
    @OnClick({R.id.tv_market, R.id.tv_limit})
    void onOrderTypeClick(View view) {
        switch (view.getId()) {
            case R.id.tv_market:
                umengAction("Market");
                onTypeOpen();
                break;
            case R.id.tv_limit:
                umengAction("Pending");
                tvLimit.setSelected(true);
                tvMarket.setSelected(false);
                if (mGroupSymbol.getMarket_id()==13){
                    tvWeekValidity.setVisibility(View.GONE);
                }
                orderType = 2;
                // Market id 13 offers day validity only, so the week option is hidden and
                // expirType forced to 1; other markets keep whichever option is selected.
                if (mGroupSymbol.getMarket_id() == 13) {
                    tvWeekValidity.setVisibility(View.GONE);
                    expirType = 1;
                } else {
                    if (tvWeekValidity.isSelected()) {
                        expirType = 2;
                    } else {
                        expirType = 1;
                    }
                }
                updateLimitRange();
                double stop_level = mGroupSymbol.getStop_level();
                double doubleDigits = 1d / (Math.pow(10, digit));
                double defVal;
                // The offset here is (DEFAULT_STEP_PIP + stop_level) points below nPrice for a buy
                // and above for a sell, matching the default set in updateLimitRange.
                if (direction == 1) {
                    defVal = nPrice - (DMConfig.DEFAULT_STEP_PIP + stop_level) * doubleDigits;
                } else {
                    defVal = nPrice + (DMConfig.DEFAULT_STEP_PIP + stop_level) * doubleDigits;
                }
                subLimitPrice.setNumber(defVal);
                subLimitPrice.setDefaultValue(defVal);
                // Top margins follow the rows above each tip: with the leverage row hidden the
                // volume tip sits at 134dp; with it shown the volume tip moves to 190dp and the
                // price tip takes 134dp. These values track the layout.
                if (llLeverage.getVisibility() == View.GONE) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTipsViewVolume.getLayoutParams();
                    layoutParams.setMargins(0, DisplayUtils.dp2px(this, 134), DisplayUtils.dp2px(this, 16), 0);
                    mTipsViewVolume.setLayoutParams(layoutParams);
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTipsViewVolume.getLayoutParams();
                    layoutParams.setMargins(0, DisplayUtils.dp2px(this, 190), DisplayUtils.dp2px(this, 16), 0);
                    mTipsViewVolume.setLayoutParams(layoutParams);

                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mTipsViewPrice.getLayoutParams();
                    layoutParams2.setMargins(0, DisplayUtils.dp2px(this, 134), DisplayUtils.dp2px(this, 16), 0);
                    mTipsViewPrice.setLayoutParams(layoutParams2);
                }
                subLimitPrice.setVisibility(View.VISIBLE);
                rlDateValidityZone.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick(R.id.iv_contract_point_explain)
    void explainContractPoint(View view) {
        // Both explain dialogs read the current mGroupSymbol at the moment they open.
        new ExplainContractPointDialog.Builder(this).setGroupSymbol(mGroupSymbol).show();
    }

    @OnClick(R.id.iv_expect_explain)
    void explainExpect(View view) {
        new ExplainMarginDialog.Builder(this).setGroupSymbol(mGroupSymbol).show();
    }

    /**
     * Switches to market mode: hides the limit editor and validity row and sets orderType 1; the
     * volume tip sits at 78dp, or 134dp when the leverage row is shown.
     */
    void onTypeOpen() {
        tvMarket.setSelected(true);
        tvLimit.setSelected(false);
        subLimitPrice.setVisibility(View.GONE);
        rlDateValidityZone.setVisibility(View.GONE);
        orderType = 1;
        if (llLeverage.getVisibility() == View.GONE) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTipsViewVolume.getLayoutParams();
            layoutParams.setMargins(0, DisplayUtils.dp2px(this, 78), DisplayUtils.dp2px(this, 16), 0);
            mTipsViewVolume.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTipsViewVolume.getLayoutParams();
            layoutParams.setMargins(0, DisplayUtils.dp2px(this, 134), DisplayUtils.dp2px(this, 16), 0);
            mTipsViewVolume.setLayoutParams(layoutParams);
        }
    }

    /**
     * Runs its checks in order and returns at the first failure: quote connection, then for limit
     * orders an empty price and the near/far rules, then checkAllInput, then margin against free
     * funds, then the fast-click guard. Only after all of them are the loading dialog shown,
     * openOrder sent and the timeout started.
     */
    void onCommit(View view) {
        if (QuoteClient.getInstance().status != QuoteClient.WsStatus.CONNECT_SUCCESS) {
            ToastUtils.showShort(getString(R.string.net_error));
            return;
        }
        double price;
        // Market orders are sent at the current nPrice of the chosen side.
        if (orderType == 1) {
            price = nPrice;
        } else {
            // 限价
            price = subLimitPrice.getNumber();

            // An empty price field is reported before any range test runs.
            if (TextUtils.isEmpty(subLimitPrice.etNumb.getText().toString())) {
                ToastUtils.showShort(getString(R.string.input_correct_number));
                return;
            } else {

                double number = subLimitPrice.getNumber();

                double stop_level = mGroupSymbol.getStop_level();
                double max_stop_level = mGroupSymbol.getMax_stop_level();
                double doubleDigits = 1d / (Math.pow(10, digit));

                double minDis = stop_level * doubleDigits;
                double maxDis = max_stop_level * doubleDigits;

                // Same near/far rules as checkAllInput, reported as a toast that stops the commit.
                if (mGroupSymbol.getMarket_id() == 0 || mGroupSymbol.getMarket_id() == 1 || mGroupSymbol.getMarket_id() == 2 || mGroupSymbol.getMarket_id() == 9) {
                    minDis = stop_level * doubleDigits;
                    maxDis = nPrice * 0.4;
                    if (number > nPrice - minDis && number < nPrice + minDis) {
                        ToastUtils.showShort(getString(R.string.limit_price_near));
                        return;
                    }
                    if (number > nPrice + maxDis || number < nPrice - maxDis) {
                        ToastUtils.showShort(getString(R.string.limit_pirce_far));
                        return;
                    }

                } else {
                    minDis = stop_level * doubleDigits;
                    maxDis = max_stop_level * doubleDigits;
                    if (number > nPrice - minDis && number < nPrice + minDis) {
                        ToastUtils.showShort(getString(R.string.limit_price_near));
                        return;
                    }
                    if (number > nPrice + maxDis || number < nPrice - maxDis) {
                        ToastUtils.showShort(getString(R.string.limit_pirce_far));
                        return;
                    }
                }

            }


            {
                // Classifies the pending kind by where the price lies: for a buy, a price from
                // nPrice − maxDis to nPrice − minDis gives 2 and one from nPrice + minDis to
                // nPrice + maxDis gives 4; for a sell the codes swap. E.g. a buy with nPrice
                // 1.10000 and minDis 0.0003 gives 2 at 1.09900 and 4 at 1.10100. When minDis ≤
                // maxDis, the checks above leave the price inside one of these ranges.
                double stop_level = mGroupSymbol.getStop_level();
                double max_stop_level = mGroupSymbol.getMax_stop_level();
                double doubleDigits = 1d / (Math.pow(10, digit));

                double minDis = stop_level * doubleDigits;
                double maxDis = max_stop_level * doubleDigits;
                if (mGroupSymbol.getMarket_id() == 0 || mGroupSymbol.getMarket_id() == 1 || mGroupSymbol.getMarket_id() == 2 || mGroupSymbol.getMarket_id() == 9) {
                    minDis = stop_level * doubleDigits;
                    maxDis = nPrice * 0.4;
                }
                if (direction == 1) {
                    if (price <= nPrice - minDis && price >= nPrice - maxDis) {
                        orderType = 2;
                    } else if (price >= nPrice + minDis && price <= nPrice + maxDis) {
                        orderType = 4;
                    }
                } else {
                    if (price <= nPrice - minDis && price >= nPrice - maxDis) {
                        orderType = 4;
                    } else if (price >= nPrice + minDis && price <= nPrice + maxDis) {
                        orderType = 2;
                    }
                }
            }
            // The validity choice becomes the starting value for later order screens through
            // DMConfig.defalut_validity.
            DMConfig.defalut_validity = expirType;
        }

        // checkAllInput repeats the volume and take/stop rules; its message is shown as a toast
        // and stops the commit.
        String errMsg = checkAllInput();
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtils.showShort(errMsg);
            return;
        }

        // 可用保证金不足
        double margin = DMManager.getInstance().calMarginValueByAccountCurrency(subVolume.getNumber() * mGroupSymbol.getContract_size(), direction, mGroupSymbol);
        double free = DMAssetsManager.getInstance().free;
        if (margin > free) {    // 保证金不足
            if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("demo")) {
                new CustomDialog2.Builder(this)
                        .setTitles(getString(R.string.open_fail))
                        .setContent(getString(R.string.margin_not_enough_go_deposit))
                        .setPositiveButton(getString(R.string.shut_off))
                        .show();
            } else {
                new CustomDialog2.Builder(this)
                        .setTitles(getString(R.string.open_fail))
                        .setContent(getString(R.string.margin_not_enough_go_deposit))
                        .setNegativeButton(getString(R.string.shut_off))
                        .setPositiveButton(getString(R.string.deposit_now), new CustomDialog2.OnPositiveListener() {
                            @Override
                            public void onPositve() {
                                LinkUtils.linkToDeposit(DMOrderActivity.this);
                            }
                        })
                        .show();
            }
            return;
        }
        // The fast-click guard comes after the checks, so rejected commits still show their
        // messages and only a passing commit can be throttled.
        if (OtherUtils.isFastClick()) {
            return;
        }
        showLoadingDialogForce();
        // Expiry is sent as 1 for market orders and as expirType otherwise.
        DMManager.getInstance().openOrder(direction, orderType, mGroupSymbol.getName(), mGroupSymbol.getContract_size(), mGroupSymbol.getId(), price,
                subVolume.getNumber(), subTakeProfit.getNumber(), subStopLoss.getNumber(), mGroupSymbol.getRange_initial(),
                orderType == 1 ? 1 : expirType);
        // After 60 × 1000 ms without orderSuccess, handleError or onDestroy stopping it, the task
        // shows the timeout toast and dismisses the loading dialog.
        timeTask = new TimeoutTask(60 * 1000, new TimerTask() {
            @Override
            public void run() {
                ToastUtils.showShort(getString(R.string.order_timeout));
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Logs an event in category "Order" labelled short_name + "_" + action, e.g.
     * "<short_name>_Buy"; it reads mGroupSymbol, so it may be called only once a symbol is loaded.
     */
    private void umengAction(String action) {
        UmengUtils.event(this, "Order", mGroupSymbol.getShort_name() + "_" + action);
    }

    /**
     * Stops the timeout so its toast cannot fire after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        if (timeTask != null)
            timeTask.stop();
        super.onDestroy();
    }
}
