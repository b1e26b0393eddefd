/*
 * A countdown that writes the remaining time, formatted by TimeUtils.getFormatTime5, into a
 * TextView on every tick and passes each tick to an OnTickListener. On finish it sets a fixed
 * message and then notifies the listener. The listener is called without a null check, so one must
 * always be supplied.
 */
package com.fentaza.dmdemo.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.fentaza.dm.utils.TimeUtils;

public class MJCountDownUtils extends CountDownTimer {
    private OnTickListener mListener;
    private TextView mTextView;
    private long totalTime;
    private Context context;

    /*
     *
     * @param millisInFuture    总时长
     * @param countDownInterval 时间间隔
     */
    public MJCountDownUtils(Context context, TextView mTextView, long millisInFuture, long countDownInterval, OnTickListener l) {
        super(millisInFuture, countDownInterval);
        this.totalTime = millisInFuture;
        this.context = context;
        this.mTextView = mTextView;
        this.mListener = l;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setText(TimeUtils.getFormatTime5(millisUntilFinished));
        // The text is updated before the listener runs, so the listener sees the view already
        // showing this tick's time.
        mListener.onTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        mTextView.setText("恭喜你！");
        mListener.onFinish();
    }

    public interface OnTickListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
