/*
 * Runs a 30-minute countdown for one of three goal types, draws the remaining time as a ring and
 * shares its state through MjManager. initViews works out the remainder from the end time that
 * MjManager holds, fills the goal icon, text and colour from the insist_type extra, then starts
 * counting. Each tick stores the remainder and redraws the ring. Pause cancels the countdown and
 * marks the end time as open, resume restarts from the stored remainder, and stop, after
 * confirmation, clears MjManager and closes the screen.
 */
package com.fentaza.dmdemo.ui.activity.mj;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.common.Logger;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.manager.MjManager;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.view.CustomDialog2;
import com.fentaza.dmdemo.ui.view.pieview.PieEntry;
import com.fentaza.dmdemo.ui.view.pieview.PieView;
import com.fentaza.dmdemo.utils.MJCountDownUtils;

import java.util.ArrayList;
import java.util.List;

public class MJCountdownActivity extends DMBaseActivity {
    @BindView(R.id.pie_view)
    PieView pieView;
    @BindView(R.id.tv_count_down_time)
    TextView tvCountDownTime;
    private MJCountDownUtils mMJCountDownUtils;
    @BindView(R.id.iv_insist_type)
    ImageView ivInsistType;
    @BindView(R.id.tv_insist_target)
    TextView tvInsistTarget;
    /**
     * Starts at 30 minutes (1,800,000 ms), the same total that updatePie divides; afterwards it
     * holds the latest remainder from onTick.
     */
    private long remindTime = 30*60*1000;
    int insistType = 0;
    @Override
    public int getResourceID() {
        return R.layout.activity_mj_count_down;
    }

    @Override
    public void initViews() {
        super.initViews();
        Logger.i("finishTime"+ MjManager.getInstance().finishTime);
        // Example: a stored end 600,000 ms ahead gives a 10-minute remainder. A zero or past end
        // time, as left by stop or by a finished run, gives a fresh 30 minutes.
        if (MjManager.getInstance().finishTime > System.currentTimeMillis()){
            remindTime = MjManager.getInstance().finishTime - System.currentTimeMillis();
        }else {
            remindTime = 30*60*1000;
        }
        insistType = getIntent().getIntExtra("insist_type",0);
        // A type other than 1, 2 or 3, including the default 0, sets no icon, target text or
        // colour here.
        switch (insistType){
            case 1:
                ivInsistType.setImageResource(R.mipmap.ic_insist_1_l);
                tvInsistTarget.setText(SpUtils.getInstance().getInsistTarget1());
                tvInsistTarget.setTextColor(getResources().getColor(R.color.mj_insist_1));
                break;
            case 2:
                ivInsistType.setImageResource(R.mipmap.ic_insist_2_l);
                tvInsistTarget.setText(SpUtils.getInstance().getInsistTarget2());
                tvInsistTarget.setTextColor(getResources().getColor(R.color.mj_insist_2));
                break;
            case 3:
                ivInsistType.setImageResource(R.mipmap.ic_insist_3_l);
                tvInsistTarget.setText(SpUtils.getInstance().getInsistTarget3());
                tvInsistTarget.setTextColor(getResources().getColor(R.color.mj_insist_3));
                break;
        }

        setTitle("坚持不懈");
        startCountDown();
        pieView.setBackgroundColor(getResources().getColor(R.color.transparent));

    }

    @Override
    public void initData() {

    }


    /**
     * Local copy of the end time: now plus remindTime while running, Long.MAX_VALUE while paused,
     * and 0 after stop.
     */
    long finishTime = 0;
    public void startCountDown(){
        // Recomputed from remindTime on every start, so a resume after pause continues from the
        // last tick's remainder instead of a full 30 minutes.
        finishTime = System.currentTimeMillis() + remindTime;
        Logger.i("finishTime"+finishTime);
        // Records which type is running and until when (the goals screen polls the end time and
        // frees the goals once it has passed); onFinish and stopping reset the type to 0.
        MjManager.getInstance().insistIndex = insistType;
        MjManager.getInstance().finishTime = finishTime;
        // Each call builds a new MJCountDownUtils, replacing the cancelled one from a pause.
        mMJCountDownUtils = new MJCountDownUtils(this,tvCountDownTime,remindTime,1000, new MJCountDownUtils.OnTickListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stored so that pause, resume and onDestroy all work from the most recent
                // remainder.
                remindTime = millisUntilFinished;
                updatePie(millisUntilFinished);
            }
            @Override
            public void onFinish() {
                Logger.i("onFinish");
                // MjManager.finishTime is left as it is; it now lies in the past, which initViews
                // treats as no running session.
                MjManager.getInstance().insistIndex = 0;
                remindTime = 30*60*1000;
                updatePie(0);
                // With the label changed, the next tap takes the else branch of onTimePause and
                // starts a full 30 minutes, because remindTime was just reset.
                btnPause.setText("重新开始");
            }
        });
        mMJCountDownUtils.start();
    }

    public void updatePie(long remain){
        PieEntry entry1 = new PieEntry(remain,"remain",getResources().getColor(R.color.mj_insist_pie));
        // The second slice fills the rest of 1,800,000 ms. For example, remain 600,000 gives
        // slices of 600,000 and 1,200,000, so two thirds of the ring is white.
        PieEntry entry2 = new PieEntry(1800000-remain,"already",getResources().getColor(R.color.white));
        List<PieEntry> pieEntryList = new ArrayList<>();
        pieEntryList.add(entry1);
        pieEntryList.add(entry2);
        // Runs on every tick with animation off, starting the ring at 270 degrees.
        pieView.setData(pieEntryList).setShowAnimator(false).setCenterAlpha(0.3f).setStartDegree(270).setHoleRadiusPercent(0.82f).setDisPlayPercent(false).refresh();
    }

    @BindView(R.id.btn_pause)
    Button btnPause;
    @OnClick(R.id.btn_pause) void onTimePause(View view){
        // The branch is chosen by the button's current text: the pause label cancels, and any
        // other label (resume or restart) starts a countdown.
        if (btnPause.getText().toString().equals("暂停")){
            mMJCountDownUtils.cancel();
            // Paused, the session has no end time: the goals stay taken until it goes on.
            finishTime = Long.MAX_VALUE;
            MjManager.getInstance().finishTime = finishTime;
            btnPause.setText("继续");
        }else {
            // startCountDown writes a real end time to MjManager again, replacing Long.MAX_VALUE.
            startCountDown();
            btnPause.setText("暂停");
        }
    }
    @OnClick(R.id.btn_stop) void onTimeStop(View view){
        new CustomDialog2.Builder(this).setTitles("确定要停止？").
                setContent("每天的坚持是成功的基石").
                setPositiveButton("不，我可以").
                setNegativeButton("是的，我放弃", new CustomDialog2.OnNegativeListener() {
                    @Override
                    public void onNegative() {
                        // Zeroing both the shared and the local end time makes onDestroy save 0,
                        // so the next open starts a full session.
                        MjManager.getInstance().insistIndex = 0;
                        MjManager.getInstance().finishTime = 0;
                        finishTime = 0;
                        finish();
                    }
                }).show();
    }

    /**
     * Saves this screen's end time so reopening resumes it; after stop it is 0, which forces a
     * full new session. A paused session goes on from its remainder as it is left.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching this activity's views after it is
        // destroyed.
        mMJCountDownUtils.cancel();
        // Example: paused with 5 minutes left, the saved end becomes now plus 300,000 ms, so the
        // time keeps running while the screen is closed.
        if (finishTime == Long.MAX_VALUE) {
            finishTime = System.currentTimeMillis() + remindTime;
        }
        MjManager.getInstance().finishTime = finishTime;
        Logger.i("finishTime"+ finishTime);
    }
}
