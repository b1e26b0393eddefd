/*
 * A compound numeric input that inflates a layout with a title, a range label, an editable number
 * and minus, plus and clear buttons. A tap on minus or plus moves the value by mStep. Holding
 * either button for one second starts a repeat every 100 ms through mActionHandler until the
 * finger lifts. Every text change passes through one watcher: it undoes edits with more decimals
 * than mDigit, reports accepted values to the number listener and, with the action limit on,
 * enables or disables the buttons at mMin and mMax.
 */
package com.fentaza.dmdemo.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dmdemo.R;

public class SubAddView extends RelativeLayout {

    private TextView tvSubAddTitle;
    private TextView tvRange;
    public EditText etNumb;
    private ImageView ivSub;
    private ImageView ivAdd;
    private ImageView ivClear;

    private Context mContext;
    private LayoutInflater layoutInflater;
    private String mSubTitle;


    /**
     * Message codes for the repeat handler; they are also the keys passed to removeMessages, so
     * each button cancels only its own repeats.
     */
    private final int ACTION_ADD = 1;
    private final int ACTION_SUB = 2;

    /**
     * Bounds are used for the range label, for the first value when the field is empty, and for
     * disabling buttons when isLimitAddSub is set; stepping itself does not clamp to them.
     */
    public Double mMax = 0.0d;
    public Double mMin = 0.0d;
    /**
     * Stays 0 until setStep is called, so until then a tap writes the same number back.
     */
    private Double mStep = 0.0d;
    /**
     * Number of decimals allowed by digitValid and passed to NumbUtils.displayDouble; with 0,
     * typing "12." passes but "12.5" is rolled back.
     */
    private int mDigit = 0;

    /**
     * Offset from the relevant bound for the first value when the field is empty; mDefaultValue
     * wins when nonzero, so 0 works as "unset" for both.
     */
    private double mDefaultDis = 0d;
    private double mDefaultValue = 0d;

    private OnClearListener mOnClearListener;//清除
    private OnChoiceistener mOnChoiceistener;

    private OnNumberChangeListener mNumberListener;//数字变化

    private OnSubClickListener onSubClickListener;//减点击默认监听

    private OnAddClickListener onAddClickListener;//加点击默认监听

    private OnTextChangedListener onTextChangedListener;//输入框内文本变化监听

    private String mTag = "";

    private OnOutOfRangeListener listener;

    /**
     * Snapshot of text and cursor taken before each change, used to roll back an edit that has too
     * many decimals.
     */
    private String text;
    private int selection;

    /**
     * Set only by a repeat from the handler; the touch listener checks it on release, and the
     * opposite action is skipped while it is set.
     */
    private boolean isLongTouchSub = false;

    private boolean isLongTouchAdd = false;

    private boolean isLimitAddSub = false;

    // 长按时每 100ms 重复一次加/减
    private Handler mActionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each repeat re-posts itself only while the button is still enabled; once the watcher
            // disables it at a bound, the chain ends.
            switch (msg.what) {
                case ACTION_ADD:
                    if (ivAdd != null && ivAdd.isEnabled()) {
                        isLongTouchAdd = true;
                        addAction();
                        mActionHandler.sendEmptyMessageDelayed(msg.what, 100);
                    }
                    break;
                case ACTION_SUB:
                    if (ivSub != null && ivSub.isEnabled()) {
                        isLongTouchSub = true;
                        subAction();
                        mActionHandler.sendEmptyMessageDelayed(msg.what, 100);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Each constructor ends in initView, so the child views exist before any setter is called.
     */
    public SubAddView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Applies to later validation and formatting only; text already in the field is not
     * reformatted.
     */
    public void setDigit(int digit) {
        mDigit = digit;
    }

    public void setStep(double step) {
        mStep = step;
    }

    public void setTitle(String title) {
        tvSubAddTitle.setText(title);
    }

    /**
     * A non-null subtitle is stored, and then setRang no longer overwrites the label; null hides
     * the label instead.
     */
    public void setSubTitle(String title) {
        if ( title != null) {
            mSubTitle = title;
            tvRange.setText(title);
        } else {
            tvRange.setVisibility(View.GONE);
        }
    }

    public void setDefaultDis(double dis) {
        this.mDefaultDis = dis;
    }

    public void setDefaultValue(double dis) {
        this.mDefaultValue = dis;
    }

    /**
     * Turns on the watcher's bound checks, which grey out minus at or below mMin and plus at or
     * above mMax.
     */
    public void setActionLimit(boolean is) {
        isLimitAddSub = is;
    }

    //隐藏清除按钮
    public void setWithoutClear(){
        ivClear.setVisibility(View.GONE);
    }

    public SubAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SubAddView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        // Inflating with a null root drops the layout attributes of the XML root; the child is
        // then added with default params.
        RelativeLayout view = (RelativeLayout) layoutInflater.inflate(R.layout.layout_subadd_view, null);
        tvSubAddTitle = view.findViewById(R.id.tv_subadd_title);
        tvRange = view.findViewById(R.id.tv_range);
        etNumb = view.findViewById(R.id.et_numb);
        ivSub = view.findViewById(R.id.iv_sub);
        ivAdd = view.findViewById(R.id.iv_add);
        ivClear = view.findViewById(R.id.iv_clear);
        addView(view);

        // Must follow the lookups above, because the listeners use those view fields.
        addListener();
    }

    private void addListener() {
        ivSub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The external callback runs before the step, so it still sees the old value.
                if (onSubClickListener != null) {
                    onSubClickListener.onSubClick();
                }
                subAction();
            }
        });
        ivAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onAddClickListener != null) {
                    onAddClickListener.onAddClick();
                }
                addAction();
            }
        });

        ivSub.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // onChoice fires on every press, before any click or repeat.
                if (event.getAction() == MotionEvent.ACTION_DOWN && mOnChoiceistener != null) {
                    mOnChoiceistener.onChoice();
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The one-second delay means a short tap's UP removes the message before it
                    // fires, so only the click steps. Holding for 1.5 s gives repeats at 1000,
                    // 1100, 1200, 1300 and 1400 ms.
                    mActionHandler.sendEmptyMessageDelayed(ACTION_SUB, 1000);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mActionHandler.removeMessages(ACTION_SUB);
                    // Returning true consumes the UP after a long press, so the click listener
                    // does not add one more step.
                    if (isLongTouchSub) {
                        isLongTouchSub = false;
                        return true;
                    }
                }
                return false;
            }
        });

        ivAdd.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && mOnChoiceistener != null) {
                    mOnChoiceistener.onChoice();
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mActionHandler.sendEmptyMessageDelayed(ACTION_ADD, 1000);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mActionHandler.removeMessages(ACTION_ADD);
                    if (isLongTouchAdd) {
                        isLongTouchAdd = false;
                        return true;
                    }
                }
                return false;
            }
        });

        etNumb.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && mOnChoiceistener != null) {
                    mOnChoiceistener.onChoice();
                }
                return false;
            }
        });


        etNumb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs before every change, including setText calls made by this class.
                text = etNumb.getText().toString();
                selection = etNumb.getSelectionStart();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Called before validation, so it also fires for rejected text and again for the
                // restore.
                if (onTextChangedListener != null) {
                    onTextChangedListener.afterTextChanged();
                }

                if (!digitValid(etNumb.getText().toString())) {
                    // Copied to locals because the restoring setText runs beforeTextChanged again,
                    // which overwrites the text and selection fields. Example: with mDigit 2,
                    // typing "9" after "1.25" gives "1.259" and is reverted to "1.25".
                    String restoreText = text;
                    int restoreSelection = selection;
                    etNumb.setText(restoreText);
                    etNumb.setSelection(restoreSelection);
                } else {
                    addToListener();
                }


                if (!TextUtils.isEmpty(etNumb.getText().toString())) {

                } else {

                }

                if (isLimitAddSub) {
                    // getNumber returns 0 for unparsable text, so an empty field with mMin of 0 or
                    // more disables minus.
                    double cur = getNumber();
                    if (cur <= mMin) {
                        ivSub.setEnabled(false);
                        // Cancels a pending repeat at the bound and clears the flag, because the
                        // disabled button would otherwise keep its long-press state.
                        mActionHandler.removeMessages(ACTION_SUB);
                        if (isLongTouchSub) {
                            isLongTouchSub = false;
                        }
                    } else {
                        ivSub.setEnabled(true);
                    }

                    if (cur >= mMax) {
                        ivAdd.setEnabled(false);
                        mActionHandler.removeMessages(ACTION_ADD);
                        if (isLongTouchAdd) {
                            isLongTouchAdd = false;
                        }
                    } else {
                        ivAdd.setEnabled(true);
                    }
                }
            }
        });

        ivClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text runs the watcher, so the number listener is told about the
                // empty field before onClear runs.
                setNotSet();
                if (mOnClearListener != null) {
                    mOnClearListener.onClear();
                }


            }
        });

    }

    /**
     * On an empty field, minus starts from mDefaultValue, or mMax - mDefaultDis, or mMax. Example:
     * max 100 and dis 10 give 90. Otherwise it subtracts mStep with no clamp, and the setText goes
     * through the watcher.
     */
    private void subAction() {
        if (!isLongTouchAdd) {
            if (TextUtils.isEmpty(etNumb.getText())) {
                if (mDefaultValue != 0D) {
                    etNumb.setText(NumbUtils.displayDouble(mDefaultValue, mDigit));
                } else if (mDefaultDis != 0D) {
                    etNumb.setText(NumbUtils.displayDouble(mMax - mDefaultDis, mDigit));
                } else {
                    etNumb.setText(NumbUtils.displayDouble(mMax, mDigit));
                }

            } else {
                etNumb.setText(NumbUtils.displayDouble(getNumber() - mStep, mDigit));
            }
        }

    }

    /**
     * Mirror of subAction that starts from the lower bound. Example: min 0 and dis 5 give 5; later
     * taps add mStep, so 1.5 with a step of 0.5 becomes 2.0 before formatting.
     */
    private void addAction() {
        if (!isLongTouchSub) {
            if (TextUtils.isEmpty(etNumb.getText())) {
                if (mDefaultValue != 0D) {
                    etNumb.setText(NumbUtils.displayDouble(mDefaultValue, mDigit));
                } else if (mDefaultDis != 0D) {
                    etNumb.setText(NumbUtils.displayDouble(mMin + mDefaultDis, mDigit));
                } else {
                    etNumb.setText(NumbUtils.displayDouble(mMin, mDigit));
                }
            } else {
                etNumb.setText(NumbUtils.displayDouble(getNumber() + mStep, mDigit));
            }
        }
    }

    /**
     * Arguments come as max then min; the label uses the current mDigit, so setDigit should come
     * first. Button states are only rechecked on the next text change.
     */
    public void setRang(double max, double min) {
        mMax = max;
        mMin = min;
        String maxStr = NumbUtils.displayDouble(max, mDigit);
        String minStr = NumbUtils.displayDouble(min, mDigit);
        if (TextUtils.isEmpty(mSubTitle)) {
            tvRange.setText(minStr + " - " + maxStr);
        }

    }

    /**
     * Falls back to 0 when NumbUtils.isNumeric rejects the text, so callers cannot tell a typed 0
     * from unparsable text.
     */
    public double getNumber() {
        String number = etNumb.getText().toString();
        if (NumbUtils.isNumeric(number)) {
            return Double.parseDouble(number);
        }
        return 0d;
    }

    /**
     * The formatted value goes through the watcher, so listeners and limits react as if it were
     * typed.
     */
    public void setNumber(double price) {
        String s = NumbUtils.displayDouble(price, mDigit);
        etNumb.setText(s);
    }

    /**
     * The hint comes from the app's string resources and shows only while the field is empty.
     */
    public void setNotSet() {
        etNumb.setText("");
        etNumb.setHint(mContext.getString(R.string.not_set));
    }

    public void setHint(String hint) {
        etNumb.setHint(hint);
    }


    /**
     * Sends the parsed value, including the 0 fallback from getNumber.
     */
    private void addToListener() {
        if (mNumberListener != null) {
            Double value = getNumber();
            mNumberListener.onTextChange(value);
        }
    }


    public TextView getTvSubAddTitle() {
        return tvSubAddTitle;
    }

    public void setTvSubAddTitle(TextView tvSubAddTitle) {
        this.tvSubAddTitle = tvSubAddTitle;
    }

    /**
     * Counts the characters after the first dot. With mDigit 2, "3.14" gives 4 - 2 = 2 and passes,
     * while "3.141" gives 3 and fails; text with no dot always passes.
     */
    private boolean digitValid(@NonNull String number) {
        int dotindex = number.indexOf(".");
        if (dotindex >= 0 && number.length() > 0) {
            int backLenth = number.length() - (number.indexOf(".") + 1);
            if (backLenth > mDigit) {
                return false;
            }
        }
        return true;
    }

    /**
     * The error state recolours both the range label and the number in red; clearing it restores
     * grey and black.
     */
    public void setError(boolean error) {
        if (error) {
            tvRange.setTextColor(mContext.getResources().getColor(R.color.font_red));
            etNumb.setTextColor(mContext.getResources().getColor(R.color.font_red));
        } else {
            tvRange.setTextColor(mContext.getResources().getColor(R.color.font_grey));
            etNumb.setTextColor(mContext.getResources().getColor(R.color.font_black));
        }
    }

    public void setOnOutOfRangeListener(OnOutOfRangeListener listener) {
        this.listener = listener;
    }


    public interface OnOutOfRangeListener {
        void numberOutOfRange();

        void numberNormal();
    }

    /**
     * 加减号清除回调
     */
    public interface OnClearListener {
        void onClear();
    }

    public void setOnClearListener(OnClearListener listener) {
        mOnClearListener = listener;
    }

    /**
     * 范围选中回调
     */
    public interface OnChoiceistener {
        void onChoice();
    }

    public void setOnChoiceListener(OnChoiceistener listener) {
        mOnChoiceistener = listener;
    }

    /**
     * 数字变化回调
     */
    public interface OnNumberChangeListener {
        /**
         * Receives the value after each accepted change, whether typed, stepped or set in code.
         */
        void onTextChange(double value);
    }

    public void setOnNumberChangeListener(OnNumberChangeListener listener) {
        mNumberListener = listener;
    }

    /**
     * Enabling turns both buttons on even at a bound; the limit logic only disables one again on
     * the next text change.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            ivAdd.setEnabled(true);
            ivSub.setEnabled(true);
            etNumb.setEnabled(true);
        } else {
            ivAdd.setEnabled(false);
            ivSub.setEnabled(false);
            etNumb.setEnabled(false);
        }
    }

    /**
     * 减点击回调
     */
    public interface OnSubClickListener {
        void onSubClick();
    }

    public void setOnSubClickListener(OnSubClickListener onSubClickListener) {
        this.onSubClickListener = onSubClickListener;
    }


    public interface OnAddClickListener {
        void onAddClick();
    }

    public void setOnAddClickListener(OnAddClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }

    public interface OnTextChangedListener {
        void afterTextChanged();
    }

    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }
}
