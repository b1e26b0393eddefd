/*
 * Daily sign-in screen. The sign button checks whether today's date already appears in the stored
 * sign string, then either shows a dialog or stores today, after which updateViews recounts the
 * days and relabels the button. The count and the check both read SpUtils every time, so the
 * screen keeps no copy of the record.
 */
package com.fentaza.dmdemo.ui.activity.mj;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.view.SignAlreadyDialog;
import com.fentaza.dmdemo.ui.view.SignRecordDialog;

import org.joda.time.LocalDate;

/**
 * 每日打卡: signing in stores today's ISO date (e.g. 2020-05-03, the form SignPainter looks for)
 * through SpUtils and shows the sign record; a second sign-in the same day shows SignAlreadyDialog.
 */
public class MJSignInActivity extends DMBaseActivity {

    TextView tvSignDays;
    Button btnSignIn;

    @Override
    public int getResourceID() {
        return R.layout.activity_mj_sign_in;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle("每日打卡");
        tvSignDays = findViewById(R.id.tv_sign_days);
        btnSignIn = findViewById(R.id.btn_sign_in);
        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LocalDate.now uses the device's default time zone, so the day changes at local
                // midnight on the phone.
                String today = LocalDate.now().toString();
                // A plain substring test on the whole stored string; because dates have a fixed
                // length and contain no comma, one date cannot match across two entries.
                if (SpUtils.getInstance().getSign().contains(today)) {
                    new SignAlreadyDialog.Builder(MJSignInActivity.this).show();
                } else {
                    // Only today's date is passed in; updateViews, which runs right after, expects
                    // the stored string to include it from now on.
                    SpUtils.getInstance().setSign(today);
                    updateViews();
                    new SignRecordDialog.Builder(MJSignInActivity.this).show();
                }
            }
        });
        findViewById(R.id.tv_sign_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SignRecordDialog.Builder(MJSignInActivity.this).show();
            }
        });
        updateViews();
    }

    @Override
    public void initData() {

    }

    /**
     * The stored string is the signed dates joined by commas, after a leading blank.
     */
    private void updateViews() {
        // Example: " ,2020-05-01,2020-05-03" splits into " ", "2020-05-01" and "2020-05-03"; the
        // blank piece is skipped, giving 2. An empty string splits into one empty piece and gives
        // 0.
        int days = 0;
        for (String day : SpUtils.getInstance().getSign().split(",")) {
            if (!TextUtils.isEmpty(day.trim())) {
                days++;
            }
        }
        tvSignDays.setText("已累计打卡 " + days + " 天");
        btnSignIn.setText(SpUtils.getInstance().getSign().contains(LocalDate.now().toString()) ? "今日已打卡" : "立即打卡");
    }
}
