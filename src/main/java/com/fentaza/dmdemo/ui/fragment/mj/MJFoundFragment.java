/*
 * Shows three bold labels, and each of their rows opens a different MJ activity when tapped.
 * getResourceID names the layout and initViews styles the bound labels. The paired ViewBinder
 * fills the @BindView fields and routes row clicks to onUp, onCenter and onDown.
 */
package com.fentaza.dmdemo.ui.fragment.mj;

import android.content.Intent;
import android.text.TextPaint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.activity.mj.MJAdvancedActivity;
import com.fentaza.dmdemo.ui.activity.mj.MJInsistActivity;
import com.fentaza.dmdemo.ui.activity.mj.MJSeniorActivity;
import com.fentaza.dmdemo.ui.base.DMBaseFragment;

/**
 * MJFound的Fragment
 */

public class MJFoundFragment extends DMBaseFragment {

    @BindView(R.id.rl_found_down)
    RelativeLayout rlFoundDown;
    @BindView(R.id.rl_found_up)
    RelativeLayout rlFoundUp;
    @BindView(R.id.tv_found_down)
    TextView tvFoundDown;
    @BindView(R.id.tv_found_up)
    TextView tvFoundUp;
    @BindView(R.id.tv_found_center)
    TextView tvFoundCenter;

    @Override
    public int getResourceID() {
        return R.layout.fragment_mj_found;
    }

    @Override
    public void initViews() {
        // setFakeBoldText thickens the glyph strokes of the existing typeface instead of switching
        // to a bold font. It needs the fields already bound, so initViews must run after binding.
        tvFoundDown.getPaint().setFakeBoldText(true);
        TextPaint tvFoundUpPaint = tvFoundUp.getPaint();
        tvFoundUpPaint.setFakeBoldText(true);
        TextPaint tvFoundCenterPaint = tvFoundCenter.getPaint();
        tvFoundCenterPaint.setFakeBoldText(true);
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.rl_found_up)
    void onUp(View v) {
        // activity comes from DMBaseFragment. Each handler starts its screen with a plain Intent
        // that carries no extras.
        Intent intent = new Intent(activity, MJInsistActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_found_center)
    void onCenter(View v) {
        Intent intent = new Intent(activity, MJAdvancedActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_found_down)
    void onDown(View v) {
        Intent intent = new Intent(activity, MJSeniorActivity.class);
        startActivity(intent);
    }

}
