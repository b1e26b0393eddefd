/*
 * A compound Android view for choosing a take-profit or stop-loss price, either by typing into an
 * embedded SubAddView or by dragging a RulerView that counts points away from the current price.
 * Call setDigit before setGroupSymbol, because setGroupSymbol derives the price unit and the pip
 * size from mDigit; update does nothing until a GroupSymbol is set. updateDirection, updatePrice
 * and updateVolume each store their input and rerun update. update recomputes the allowed range,
 * subtitle and default value, copies the value from whichever input the action field marks as
 * active into the other, and writes an estimated profit or loss text. Changes from either input
 * reach the registered OnNumberChangeListener as the current price.
 */
package com.fentaza.dmdemo.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.utils.UmengUtils;

public class SubAddViewTakeStop extends RelativeLayout {

    /**
     * update compares mType only against TYPE_TAKE_PROFIT, so any other type value takes the
     * stop-loss branches.
     */
    public static final int TYPE_TAKE_PROFIT = 101;// 止盈

    public static final int TYPE_STOP_LOSS = 102;// 止损

    private LayoutInflater layoutInflater;
    public SubAddView subAddView;
    RulerView rulerView;
    TextView tvPoint;

    TextView tvEstimat;

    RelativeLayout rLRuler;


    public SubAddViewTakeStop(Context context) {
        super(context);
        initView(context);
    }

    public SubAddViewTakeStop(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SubAddViewTakeStop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private Context mContext;

    // 修改数字时数字不合法
    private OnOutOfRangeListener listener;

    // 删除值
    private OnClearListener mOnClearListener;

    // 焦点
    private OnChoiceistener mOnChoiceistener;

    private OnSubClickListener onSubClickListener;

    private OnAddClickListener onAddClickListener;

    private OnNumberChangeListener mNumberListener;

    private OnTextChangedListener onTextChangedListener;

    /**
     * ACTION_SUBADD and ACTION_RULER record which input the user last drove; update copies the
     * value from that input into the other one.
     */
    private final int ACTION_SUBADD = 0;

    private final int ACTION_RULER = 1;

    /**
     * mMax and mMin hold the range passed to setRang after rounding through
     * NumbUtils.displayDouble.
     */
    public Double mMax = 0.0;

    public Double mMin = 0.0;

    private int mDigit = 0;
    /**
     * stop_level and max_stop_level count smallest price units. doubleDigits is one such unit, for
     * example 0.00001 when mDigit is 5, and pip is that unit times the symbol's pips ratio, for
     * example 0.0001 for a ratio of 10.
     */
    double stop_level = 0;
    double max_stop_level = 0;
    double doubleDigits = 0;
    double pip = 0;

    /**
     * Starts at 0, which is ACTION_SUBADD, so the text box drives until the ruler is touched.
     */
    public int action = 0;
    /**
     * Distance between the chosen price and mPrice, measured in pips.
     */
    private double point = 0;// 点数
    private String mStayPrice = "";
    /**
     * Suffix used to build the analytics event names.
     */
    private String mTag = "";

    /**
     * The child views are looked up on the inflated layout before addListener runs, so every
     * listener is attached to a view that already exists.
     */
    private void initView(Context context) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        RelativeLayout view = (RelativeLayout) layoutInflater.inflate(R.layout.layout_subadd_view_take_stop, null);
        subAddView = view.findViewById(R.id.sub_add_view);
        rulerView = view.findViewById(R.id.ruler_view);
        rLRuler = view.findViewById(R.id.rl_ruler);
        tvPoint = view.findViewById(R.id.tv_point);
        tvEstimat = view.findViewById(R.id.tv_estimate);
        addView(view);
        addListener();

    }

    /**
     * Must run before setGroupSymbol, which reads mDigit to compute doubleDigits and pip.
     */
    public void setDigit(int digit) {
        mDigit = digit;
        subAddView.setDigit(digit);
    }

    public void setStayPrice(double stayPrice) {
        mStayPrice = String.valueOf(stayPrice);
    }

    public void setUmengTag(String tag) {
        mTag = tag;
    }

    private int mType = TYPE_TAKE_PROFIT;

    public void setType(int type) {
        mType = type;
    }

    public void setTitle(String title) {
        subAddView.setTitle(title);
    }

    public void setSubTitle(String subTitle) {
        subAddView.setSubTitle(subTitle);
    }

    private GroupSymbol mGroupSymbol;

    /**
     * groupSymbol must be non-null because it is dereferenced at once. With mDigit 5 and a pips
     * ratio of 10, doubleDigits is 0.00001 and the SubAddView step becomes 0.0001. The ruler is
     * reset afterwards.
     */
    public void setGroupSymbol(GroupSymbol groupSymbol) {
        this.mGroupSymbol = groupSymbol;
        stop_level = mGroupSymbol.getStop_level();
        max_stop_level = mGroupSymbol.getMax_stop_level();
        doubleDigits = 1 / Math.pow(10, mDigit);
        pip = doubleDigits * mGroupSymbol.getPips_ratio();
        subAddView.setStep(pip);
        subAddView.setDefaultDis(doubleDigits * DMConfig.DEFAULT_STEP_PIP);

        initRulerView();
    }

    public void setDefalutValue(double defValue) {
        subAddView.setDefaultValue(defValue);
    }

    private void addListener() {
        subAddView.setOnClearListener(new SubAddView.OnClearListener() {
            @Override
            public void onClear() {
                // Clearing hands control back to the text box and hides the ruler and the
                // estimate.
                UmengUtils.event(mContext, "", mTag + "Clear");
                action = ACTION_SUBADD;
                rLRuler.setVisibility(GONE);
                tvEstimat.setVisibility(GONE);

            }
        });

        subAddView.setOnChoiceListener(new SubAddView.OnChoiceistener() {
            @Override
            public void onChoice() {
                action = ACTION_SUBADD;
            }
        });

        subAddView.setOnNumberChangeListener(new SubAddView.OnNumberChangeListener() {
            @Override
            public void onTextChange(double numb) {
                if (TextUtils.isEmpty(subAddView.etNumb.getText())) {
                    rLRuler.setVisibility(View.GONE);
                    tvEstimat.setVisibility(View.GONE);
                } else {
                    rLRuler.setVisibility(View.GONE);
                    tvEstimat.setVisibility(View.GONE);
                }
                // update runs here only while the text box drives, so while the ruler drives this
                // callback does not recompute the point from the box.
                if (action == ACTION_SUBADD) {
                    update();
                }
                addToListener();
            }
        });

        rulerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press on the ruler makes it the driving input. Returning false leaves the
                // touch unconsumed, so the ruler still handles the drag itself.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    action = ACTION_RULER;

                }
                return false;
            }
        });

        rulerView.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // The ruler value is a point count; it is shown and stored before any
                // recalculation.
                tvPoint.setText(NumbUtils.displayDouble(value) + mContext.getString(R.string.point));
                point = value;
                if (action == ACTION_RULER) {
                    update();
                }
                addToListener();
            }
        });

        subAddView.setOnAddClickListener(new SubAddView.OnAddClickListener() {
            @Override
            public void onAddClick() {
                UmengUtils.event(mContext, "TakeStop", mGroupSymbol.getShort_name() + "_" + mTag + "Plus");
            }
        });

        subAddView.setOnSubClickListener(new SubAddView.OnSubClickListener() {
            @Override
            public void onSubClick() {
                UmengUtils.event(mContext, "TakeStop", mGroupSymbol.getShort_name() + "_" + mTag + "Minus");
            }
        });
    }

    private int mDirection;

    /**
     * Direction 1 places take profit above the price and stop loss below it; any other value
     * mirrors this.
     */
    public void updateDirection(int direction) {
        mDirection = direction;
        update();
    }

    private double mPrice;

    public void updatePrice(double price) {
        mPrice = price;
        update();
    }

    private double mVolume;

    public void updateVolume(double volume) {
        mVolume = volume;
        update();
    }

    /**
     * Worked example with direction 1 and take profit: price 1.10000, mDigit 5, stop_level 50 and
     * max_stop_level 1000 give minDis 0.0005 and maxDis 0.01. The range becomes 1.1005 to 1.11 and
     * the subtitle reads "≥ 1.10050".
     */
    public void update() {
        if (mGroupSymbol == null)
            return;
        double minDis = stop_level * doubleDigits;
        double maxDis = max_stop_level * doubleDigits;
        // For market ids 0, 1, 2 and 9 the far bound is 40% of the price instead of
        // max_stop_level; a price of 200 gives a maxDis of 80.
        if (mGroupSymbol.getMarket_id() == 0 || mGroupSymbol.getMarket_id() == 1 || mGroupSymbol.getMarket_id() == 2
                || mGroupSymbol.getMarket_id() == 9) {
            maxDis = 0.4 * mPrice;
        }
        if (mDirection == 1) {
            if (mType == TYPE_TAKE_PROFIT) {
                // setRang takes the maximum first, so for prices below mPrice the nearer bound,
                // mPrice - minDis, is passed as the maximum.
                setRang(mPrice + maxDis, mPrice + minDis);
                setSubTitle("≥ " +  NumbUtils.displayDouble(mPrice + minDis, mDigit));
                setDefalutValue(mPrice + (stop_level + DMConfig.DEFAULT_STEP_PIP) * doubleDigits);
            } else {
                setRang(mPrice - minDis, mPrice - maxDis);
                setSubTitle("≤ " + NumbUtils.displayDouble(mPrice - minDis, mDigit));
                setDefalutValue(mPrice - (stop_level  + DMConfig.DEFAULT_STEP_PIP) * doubleDigits);
            }
        } else {
            if (mType == TYPE_TAKE_PROFIT) {
                setRang(mPrice - minDis, mPrice - maxDis);
                setSubTitle("≤ " + NumbUtils.displayDouble(mPrice - minDis, mDigit));
                setDefalutValue(mPrice - (stop_level + DMConfig.DEFAULT_STEP_PIP) * doubleDigits);
            } else {
                setRang(mPrice + maxDis, mPrice + minDis);
                setSubTitle("≥ " + NumbUtils.displayDouble(mPrice + minDis, mDigit));
                setDefalutValue(mPrice + (stop_level + DMConfig.DEFAULT_STEP_PIP) * doubleDigits);
            }
        }

        // When the box drives, the point count is derived from the typed price. A box value of
        // 1.1010 against a price of 1.1000 with a pip of 0.0001 gives 10 points. The ruler bounds
        // are the stop levels divided by the pips ratio, so 50 and 1000 with a ratio of 10 give 5
        // to 100.
        if (action == ACTION_SUBADD) {
            if (mDirection == 1) {
                if (mType == TYPE_TAKE_PROFIT) {
                    point = (subAddView.getNumber() - mPrice) / pip;
                    tvPoint.setText(NumbUtils.displayDouble(point) + mContext.getString(R.string.point));
                    rulerView.setValue((float) point, (float) (stop_level / mGroupSymbol.getPips_ratio()),
                            (float) (max_stop_level / mGroupSymbol.getPips_ratio()), 1);
                } else {
                    point = (mPrice - subAddView.getNumber()) / pip;
                    tvPoint.setText(NumbUtils.displayDouble(point) + mContext.getString(R.string.point));
                    rulerView.setValue((float) point, (float) (stop_level / mGroupSymbol.getPips_ratio()),
                            (float) (max_stop_level / mGroupSymbol.getPips_ratio()), 1);
                }
            } else {
                if (mType == TYPE_TAKE_PROFIT) {
                    point = (mPrice - subAddView.getNumber()) / pip;
                    tvPoint.setText(NumbUtils.displayDouble(point) + mContext.getString(R.string.point));
                    rulerView.setValue((float) point, (float) (stop_level / mGroupSymbol.getPips_ratio()),
                            (float) (max_stop_level / mGroupSymbol.getPips_ratio()), 1);
                } else {
                    point = (subAddView.getNumber() - mPrice) / pip;
                    tvPoint.setText(NumbUtils.displayDouble(point) + mContext.getString(R.string.point));
                    rulerView.setValue((float) point, (float) (stop_level / mGroupSymbol.getPips_ratio()),
                            (float) (max_stop_level / mGroupSymbol.getPips_ratio()), 1);
                }
            }
        } else {
            // When the ruler drives, the price is rebuilt from the stored point count, the inverse
            // of the branch above.
            if (mDirection == 1) {
                if (mType == TYPE_TAKE_PROFIT) {
                    subAddView.setNumber(mPrice + point * pip);
                } else {
                    subAddView.setNumber(mPrice - point * pip);
                }
            } else {
                if (mType == TYPE_TAKE_PROFIT) {
                    subAddView.setNumber(mPrice - point * pip);
                } else {
                    subAddView.setNumber(mPrice + point * pip);
                }
            }
        }

        // Profit is contract size times volume times the signed price difference, positive when
        // the chosen price lies on the favourable side for direction 1. For example, 100000 × 0.1
        // × 0.001 gives 10. The label is chosen by type, not by the sign.
        double profit;
        StringBuilder sbProfit = new StringBuilder();
        if (mDirection == 1) {
            profit = mGroupSymbol.getContract_size() * mVolume * (subAddView.getNumber() - mPrice);
        } else {
            profit = mGroupSymbol.getContract_size() * mVolume * (mPrice - subAddView.getNumber());
        }
        if (mType == TYPE_TAKE_PROFIT) {
            sbProfit.append(mContext.getString(R.string.profit));
        } else {
            sbProfit.append(mContext.getString(R.string.loss));
        }
        sbProfit.append(" ");
        sbProfit.append(NumbUtils.displayDouble(profit, 2));
        sbProfit.append(mGroupSymbol.getProfit_currency());
        // When the symbol's profit currency differs from the account currency, ignoring case, the
        // value converted by DMManager is appended.
        if (!mGroupSymbol.getProfit_currency()
                .equalsIgnoreCase(DMLoginManager.getInstance().getAccountCurrency())) {
            double toAccVal = DMManager.getInstance().calValueToAccountCurrency(profit, mGroupSymbol.getProfit_currency());
            sbProfit.append("，≈ ");
            sbProfit.append(NumbUtils.displayDouble(toAccVal, 2));
            sbProfit.append(DMLoginManager.getInstance().getAccountCurrency());
        }
        tvEstimat.setText(sbProfit);
    }

    public void initRulerView() {
        // Starts the ruler at the minimum stop level, bounded by stop_level and max_stop_level as
        // stored.
        rulerView.setValue((float) stop_level, (float) stop_level, (float) max_stop_level, 1);
    }

    /**
     * 设置范围
     *
     * @param max 最大值
     * @param min 最小值
     */
    public void setRang(double max, double min) {
        // Only the stored copies are rounded; subAddView receives the unrounded bounds.
        mMax = Double.parseDouble(NumbUtils.displayDouble(max));
        mMin = Double.parseDouble(NumbUtils.displayDouble(min));
        subAddView.setRang(max, min);
    }

    /**
     * 获取价格
     */
    public double getNumber() {
        return subAddView.getNumber();
    }

    public void setNumber(double price) {
        subAddView.setNumber(price);
    }

    /**
     * Resets the box to its not-set state and hides the ruler and the estimate.
     */
    public void setNotSet() {
        subAddView.setNotSet();
        rLRuler.setVisibility(View.GONE);
        tvEstimat.setVisibility(View.GONE);
    }

    /**
     * 返回值
     */
    private void addToListener() {
        // Forwards the price in the box, not the point count, and only when a listener is
        // registered.
        if (mNumberListener != null) {
            Double value = getNumber();
            mNumberListener.onTextChange(value);
        }
    }

    /**
     * 判断小数精度
     */
    private boolean digitValid(@NonNull String str) {
        int dotindex = str.indexOf(".");

        if (dotindex >= 0 && str.length() > 0) {
            int backLenth = str.length() - (str.indexOf(".") + 1);
            if (backLenth > mDigit) {
                return false;
            }
        }
        return true;
    }

    public void setError(boolean b) {
        subAddView.setError(b);
    }

    /**
     * 数字不在范围内
     */
    public void setOnOutOfRangeListener(OnOutOfRangeListener l) {
        this.listener = l;
    }

    /**
     * 释放焦点并清空内容
     */
    public void setOnClearListener(OnClearListener l) {
        this.mOnClearListener = l;
    }

    /**
     * 输入框得到焦点
     */
    public void setOnChoiceListener(OnChoiceistener l) {
        this.mOnChoiceistener = l;
    }

    /**
     * This listener is invoked through addToListener whenever the box or the ruler value changes.
     */
    public void setOnNumberChangeListener(OnNumberChangeListener l) {
        this.mNumberListener = l;
    }

    public void setOnSubClickListener(OnSubClickListener onSubClickListener) {
        this.onSubClickListener = onSubClickListener;
    }

    public void setOnAddClickListener(OnAddClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }

    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }

    /**
     * numb carries the price currently in the text box.
     */
    public interface OnNumberChangeListener {
        void onTextChange(double numb);
    }

    public interface OnTextChangedListener {
        void afterTextChanged();
    }

    public interface OnOutOfRangeListener {
        void numberOutOfRange();

        void numberNormal();
    }

    public interface OnClearListener {
        void onClear();
    }

    public interface OnChoiceistener {
        void onChoice();
    }

    public interface OnAddClickListener {
        void onAddClick();
    }


    public interface OnSubClickListener {
        void onSubClick();
    }
}
