/*
 * Lets the user pick one of two close modes, normal or one-key, and stores the choice through
 * SpUtils. On start, initViews reads the stored mode and styles both rows with setCloseType. Each
 * row's click handler restyles the rows and then saves its own flag, so the display and the stored
 * value stay in step.
 */
package com.fentaza.dmdemo.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;

public class DMCloseSettingsActivity extends DMBaseActivity {

    /**
     * These values are passed to and stored by SpUtils; setCloseType treats only 0 as normal and
     * any other value as one-key.
     */
    public static final int FLAG_NORMAL_CLOSE = 0;
    public static final int FLAG_ONEKEY_CLOSE = 1;

    @BindView(R.id.rl_normal_close)
    RelativeLayout rlNormalClose;
    @BindView(R.id.rl_onkey_close)
    RelativeLayout rlOnkeyClose;

    @BindView(R.id.tv_cur_normal)
    TextView tvCurNormal;
    @BindView(R.id.tv_cur_onekey)
    TextView tvCurOnekey;

    @BindView(R.id.tv_normal_close)
    TextView tvNormalClose;

    @BindView(R.id.tv_normal_close_explain)
    TextView tvNormalCloseExplain;

    @BindView(R.id.tv_onekey_close)
    TextView tvOnekeyClose;

    @BindView(R.id.tv_onekey_close_explain)
    TextView tvOnekeyCloseExplain;

    @BindView(R.id.iv_normal_sel)
    ImageView ivNormalSel;
    @BindView(R.id.iv_onekey_sel)
    ImageView ivOnekeySel;

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_close_settings;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(getString(R.string.close_set));
        // The stored mode is applied before any click, so the screen opens with the saved choice
        // highlighted.
        setCloseType(SpUtils.getInstance().getCloseType());
    }

    @Override
    public void initData() {
        super.initData();
    }

    @OnClick(R.id.rl_normal_close)
    void onSetNormalClose() {
        // The view is restyled first and the flag then persisted, so a later visit to this screen
        // reads the same choice back.
        setCloseType(FLAG_NORMAL_CLOSE);
        SpUtils.getInstance().setCloseType(FLAG_NORMAL_CLOSE);
    }

    @OnClick(R.id.rl_onkey_close)
    void onSetOnekeyClose() {
        setCloseType(FLAG_ONEKEY_CLOSE);
        SpUtils.getInstance().setCloseType(FLAG_ONEKEY_CLOSE);
    }

    /**
     * Each branch sets every styled view: blue background, white title, shown badge and selected
     * icon for the chosen row, and plain styling for the other. Because of this, switching needs
     * no reset of the previous state.
     */
    void setCloseType(int closeType) {
        if (closeType == FLAG_NORMAL_CLOSE) {
            rlNormalClose.setBackgroundResource(R.drawable.bg_corners_blue_5dp);
            rlOnkeyClose.setBackgroundResource(R.drawable.bg_corners_white_5dp);
            tvCurNormal.setVisibility(View.VISIBLE);
            tvCurOnekey.setVisibility(View.GONE);
            tvNormalClose.setTextColor(getResources().getColor(R.color.white));
            tvNormalCloseExplain.setTextColor(getResources().getColor(R.color.font_blue_anti));
            tvOnekeyClose.setTextColor(getResources().getColor(R.color.font_black));
            tvOnekeyCloseExplain.setTextColor(getResources().getColor(R.color.font_drak));
            ivNormalSel.setImageResource(R.mipmap.ic_close_set_sel);
            ivOnekeySel.setImageResource(R.mipmap.ic_close_set_norl);
        } else {
            rlNormalClose.setBackgroundResource(R.drawable.bg_corners_white_5dp);
            rlOnkeyClose.setBackgroundResource(R.drawable.bg_corners_blue_5dp);
            tvCurNormal.setVisibility(View.GONE);
            tvCurOnekey.setVisibility(View.VISIBLE);
            tvOnekeyClose.setTextColor(getResources().getColor(R.color.white));
            tvOnekeyCloseExplain.setTextColor(getResources().getColor(R.color.font_blue_anti));
            tvNormalClose.setTextColor(getResources().getColor(R.color.font_black));
            tvNormalCloseExplain.setTextColor(getResources().getColor(R.color.font_drak));
            ivNormalSel.setImageResource(R.mipmap.ic_close_set_norl);
            ivOnekeySel.setImageResource(R.mipmap.ic_close_set_sel);
        }
    }
}
