/*
 * Shows three insist targets read from SpUtils, lets the user edit them, and starts a countdown
 * for one of them, with a clock icon marking the running target. The shared state is MjManager's
 * insistIndex and finishTime: an index of 1 to 3 marks that target's clock, while 0 shows none and
 * lets any target start. Tapping target n opens MJCountdownActivity with insist_type n only when
 * the index is 0 or n; otherwise it shows InsistInDialog. onResume redraws the clock and starts a
 * one-second polling loop in mHandler that resets the index to 0 once finishTime passes. onDestroy
 * stops that loop.
 */
package com.fentaza.dmdemo.ui.activity.mj;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.manager.MjManager;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.view.InsistEditDialog;
import com.fentaza.dmdemo.ui.view.InsistInDialog;

public class MJInsistActivity extends DMBaseActivity {
    @BindView(R.id.tv_targ1)
    TextView tv1;
    @BindView(R.id.tv_targ2)
    TextView tv2;
    @BindView(R.id.tv_targ3)
    TextView tv3;

    @BindView(R.id.iv_clock_1)
    ImageView ivClock1;
    @BindView(R.id.iv_clock_2)
    ImageView ivClock2;
    @BindView(R.id.iv_clock_3)
    ImageView ivClock3;

    @Override
    public int getResourceID() {
        return R.layout.activity_mj_insist;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle("坚持不懈");

        // The same three reads are repeated in the edit dialog's positive callback, so keep the
        // two places in step.
        tv1.setText(SpUtils.getInstance().getInsistTarget1());
        tv2.setText(SpUtils.getInstance().getInsistTarget2());
        tv3.setText(SpUtils.getInstance().getInsistTarget3());
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.ib_insist_edit)
    void onInsistEdit(View v) {
        // Only the positive callback refreshes the labels from SpUtils; closing the dialog any
        // other way leaves them as they were.
        new InsistEditDialog.Builder(this)
                .setPositiveButton(new InsistEditDialog.OnPositiveListener() {
                    @Override
                    public void onPositve() {
                        tv1.setText(SpUtils.getInstance().getInsistTarget1());
                        tv2.setText(SpUtils.getInstance().getInsistTarget2());
                        tv3.setText(SpUtils.getInstance().getInsistTarget3());
                    }
                })
                .show();
    }

    @OnClick(R.id.tv_targ1)
    void onTarget1(View v) {
        // Example: with insistIndex 0 or 1 this opens the countdown with insist_type 1, but with 2
        // (target 2 running) it shows InsistInDialog. Only one target can be started at a time.
        if (MjManager.getInstance().insistIndex == 0 || MjManager.getInstance().insistIndex == 1) {
            Intent intent = new Intent(this, MJCountdownActivity.class);
            intent.putExtra("insist_type", 1);
            startActivity(intent);
        } else {
            new InsistInDialog.Builder(this).show();
        }
    }

    @OnClick(R.id.tv_targ2)
    void onTarget2(View v) {
        // Same rule as onTarget1, for index 2.
        if (MjManager.getInstance().insistIndex == 0 || MjManager.getInstance().insistIndex == 2) {
            Intent intent = new Intent(this, MJCountdownActivity.class);
            intent.putExtra("insist_type", 2);
            startActivity(intent);
        } else {
            new InsistInDialog.Builder(this).show();
        }
    }

    @OnClick(R.id.tv_targ3)
    void onTarget3(View v) {
        // Same rule as onTarget1, for index 3.
        if (MjManager.getInstance().insistIndex == 0 || MjManager.getInstance().insistIndex == 3) {
            Intent intent = new Intent(this, MJCountdownActivity.class);
            intent.putExtra("insist_type", 3);
            startActivity(intent);
        } else {
            new InsistInDialog.Builder(this).show();
        }
    }


    /**
     * Each message reposts itself after one second while finishTime is ahead, and stops once it
     * has passed. Example: with finishTime 3.5 s ahead, the ticks at 1, 2 and 3 s repost, and at 4
     * s the index resets and the clocks hide. If finishTime is already past, the loop ends after
     * one tick.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (MjManager.getInstance().finishTime > System.currentTimeMillis()) {
                mHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                MjManager.getInstance().insistIndex = 0;
                updateClock();
            }

            super.handleMessage(msg);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        updateClock();
        // onPause does not clear the queue, so without this removal every resume would add another
        // chain of ticks.
        if (mHandler.hasMessages(0)) {
            mHandler.removeMessages(0);
        }
        mHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    protected void onDestroy() {
        // Stops the loop so that no message touches views after destruction or keeps this activity
        // referenced.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * All three clocks are hidden first and then at most one is shown; any index other than 1 to
     * 3, 0 included, leaves all of them hidden.
     */
    void updateClock() {
        ivClock1.setVisibility(View.GONE);
        ivClock2.setVisibility(View.GONE);
        ivClock3.setVisibility(View.GONE);

        switch (MjManager.getInstance().insistIndex) {
            case 1: //进行中
                ivClock1.setVisibility(View.VISIBLE);
                break;
            case 2:
                ivClock2.setVisibility(View.VISIBLE);
                break;
            case 3:
                ivClock3.setVisibility(View.VISIBLE);
                break;

        }
    }
}
