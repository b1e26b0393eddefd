/*
 * Horizontal ruler that maps a scroll offset to a value: the offset is the pixel distance from
 * tick 0 to the centre line, and ticks are mLineSpace apart. setValue sets the range and offset
 * and notifies the listener. Touch moves shift the offset, clamp it to the ruler, round it to the
 * nearest tick and notify only on a changed value; lifting the finger snaps the offset back to
 * that tick. onDraw draws only the ticks that fall inside the view's width, then the indicator at
 * the centre.
 */
package com.fentaza.dmdemo.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.utils.DisplayUtils;

/**
 * 横向刻度尺：中间竖线指向当前值，左右拖动改变数值（按刻度取整），每10格一个长刻度并标出数值。
 */
public class RulerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    /**
     * After a drag this is always the minimum plus a whole number of perValue steps; setValue
     * stores whatever it is given.
     */
    private float mSelectorValue;
    private float mMinValue;
    private float mMaxValue = 100;
    private int mPerValue = 1;
    /**
     * 刻度数，最小值为第0格
     */
    private int mTotalLine = 101;

    /**
     * 第0格相对中线的横向偏移（px），值越大刻度越往左
     */
    private float mOffset;
    /**
     * X of the previous touch event, so each move adds only the distance since the last one.
     */
    private float mLastX;

    private final float mLineSpace;
    private final float mShortLineHeight;
    private final float mLongLineHeight;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnValueChangeListener mListener;

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLineSpace = DisplayUtils.dp2px(context, 8);
        mShortLineHeight = DisplayUtils.dp2px(context, 8);
        mLongLineHeight = DisplayUtils.dp2px(context, 14);
        mLinePaint.setColor(ContextCompat.getColor(context, R.color.font_hint));
        mLinePaint.setStrokeWidth(DisplayUtils.dp2px(context, 1));
        mTextPaint.setColor(ContextCompat.getColor(context, R.color.font_hint));
        mTextPaint.setTextSize(DisplayUtils.dp2px(context, 10));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mIndicatorPaint.setColor(ContextCompat.getColor(context, R.color.font_blue));
        mIndicatorPaint.setStrokeWidth(DisplayUtils.dp2px(context, 2));
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    /**
     * 设置当前值与范围，并通知监听
     *
     * @param selectorValue 当前值
     * @param minValue      最小值
     * @param maxValue      最大值
     * @param perValue      每一格的值
     */
    public void setValue(float selectorValue, float minValue, float maxValue, int perValue) {
        mSelectorValue = selectorValue;
        mMinValue = minValue;
        mMaxValue = maxValue;
        mPerValue = perValue;
        // The span is rounded down to whole steps, plus one for tick 0: min 0, max 100, step 5
        // gives 21 ticks; never fewer than 1.
        mTotalLine = Math.max(1, (int) ((mMaxValue - mMinValue) / mPerValue) + 1);
        // Places the selected value under the centre line: value 30, min 0, step 5 puts tick 6
        // there, an offset of 6 × mLineSpace.
        mOffset = (mSelectorValue - mMinValue) / mPerValue * mLineSpace;
        invalidate();
        // The listener fires here even when the value is unchanged.
        notifyValueChange();
    }

    private void notifyValueChange() {
        if (mListener != null) {
            mListener.onValueChange(mSelectorValue);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = x;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture while dragging;
                    // released again on up or cancel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning true on down is what makes this view receive the following move
                // events.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging right shows smaller values.
                mOffset -= x - mLastX;
                mLastX = x;
                // Clamping keeps the centre line between tick 0 and the last tick: offset from 0
                // to (mTotalLine − 1) × mLineSpace.
                mOffset = Math.max(0, Math.min(mOffset, (mTotalLine - 1) * mLineSpace));
                // Nearest tick: with a spacing of 16px, offset 40 gives round(2.5) = 3 and offset
                // 39 gives 2; the value is min + index × step.
                int index = Math.round(mOffset / mLineSpace);
                float value = mMinValue + index * mPerValue;
                // Listeners hear only real changes, not every pixel of movement.
                if (value != mSelectorValue) {
                    mSelectorValue = value;
                    notifyValueChange();
                }
                // Redraws on every move even without a value change, because the ticks follow the
                // finger pixel by pixel.
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the tick of the current value.
                mOffset = (mSelectorValue - mMinValue) / mPerValue * mLineSpace;
                invalidate();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float center = getWidth() / 2f;
        // Ticks from first to last cover the offset ± half the width, clamped to valid indices, so
        // ticks off screen are skipped.
        int first = Math.max(0, (int) Math.floor((mOffset - center) / mLineSpace));
        int last = Math.min(mTotalLine - 1, (int) Math.ceil((mOffset + center) / mLineSpace));
        // Global index of the minimum, so long ticks fall where the value itself is a multiple of
        // ten steps: with min 5 and step 1, tick 5 (value 10) is long.
        int startIndex = Math.round(mMinValue / mPerValue);
        for (int i = first; i <= last; i++) {
            float x = center - mOffset + i * mLineSpace;
            // In Java a negative sum gives a negative remainder, so only exact multiples of ten
            // pass.
            if ((startIndex + i) % 10 == 0) {
                canvas.drawLine(x, 0, x, mLongLineHeight, mLinePaint);
                // The label truncates the value to an int.
                String text = String.valueOf((int) (mMinValue + i * mPerValue));
                // Ascent is negative, so subtracting it puts the text's top half a short tick
                // below the long tick.
                canvas.drawText(text, x, mLongLineHeight - mTextPaint.ascent() + mShortLineHeight / 2, mTextPaint);
            } else {
                canvas.drawLine(x, 0, x, mShortLineHeight, mLinePaint);
            }
        }
        canvas.drawLine(center, 0, center, mLongLineHeight + mShortLineHeight / 2, mIndicatorPaint);
    }
}
