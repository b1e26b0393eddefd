/*
 * Turns a TextView into a resend button for a verification code. While the timer runs, each tick
 * makes the view unclickable, greys it and shows the whole seconds left through the
 * format_send_again string. When time runs out, it restores the get_verify_code text, makes the
 * view clickable again and colours it blue. The caller starts it with CountDownTimer's start().
 */
package com.fentaza.dmdemo.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.MyApplication;

public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;
    private long totalTime;
    private Context context;

    /*
     *
     * @param millisInFuture    总时长
     * @param countDownInterval 时间间隔
     */
    public CountDownTimerUtils(Context context, TextView mTextView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.totalTime = millisInFuture;
        this.context = context;
        this.mTextView = mTextView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Integer division truncates the remaining milliseconds, so 59,999 ms left is shown as 59.
        mTextView.setText(String.format(MyApplication.getAppContext().getString(R.string.format_send_again), String.valueOf(millisUntilFinished / 1000)));
        mTextView.setTextColor(context.getResources().getColor(R.color.font_grey));
        // Copies the text just set into a SpannableString and sets it back, so the visible text
        // stays the same.
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());  //获取按钮上的文字
        new ForegroundColorSpan(Color.RED);
        mTextView.setText(spannableString);
    }

    @Override
    public void onFinish() {
        mTextView.setText(context.getString(R.string.get_verify_code));
        mTextView.setClickable(true);
        mTextView.setTextColor(context.getResources().getColor(R.color.font_blue));
    }
}
