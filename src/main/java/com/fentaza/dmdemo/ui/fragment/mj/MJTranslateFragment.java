/*
 * Lists eight translation directions. A tap on a row calls LinkUtils.linkToTranslateActivity with
 * a pair of language codes. The paired ViewBinder binds tvTitle and routes each rl_trans row to
 * onTrans1 through onTrans8.
 */
package com.fentaza.dmdemo.ui.fragment.mj;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseFragment;
import com.fentaza.dmdemo.utils.LinkUtils;

/**
 * MJTranslate的Fragment
 */

public class MJTranslateFragment extends DMBaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public int getResourceID() {
        return R.layout.fragment_mj_translate;
    }

    @Override
    public void initViews() {
        // The title is a string resource read through the host activity, so activity must be set
        // when initViews runs.
        tvTitle.setText(activity.getString(R.string.self_symbol));
    }

    @Override
    public void initData() {

    }


    /**
     * 翻译 英文 -> 中文
     */
    @OnClick(R.id.rl_trans_1)
    void onTrans1(View view) {
        // Handlers come in mirrored pairs. Odd-numbered ones pass a foreign code and then zh-CHS;
        // even-numbered ones pass zh-CHS and then the same foreign code. So rows 1 and 2 cover en
        // in both directions.
        LinkUtils.linkToTranslateActivity(activity, "en", "zh-CHS");
    }

    /**
     * 翻译 中文 -> 英文
     */
    @OnClick(R.id.rl_trans_2)
    void onTrans2(View view) {
        LinkUtils.linkToTranslateActivity(activity, "zh-CHS", "en");
    }


    /**
     * 翻译 日语 -> 中文
     */
    @OnClick(R.id.rl_trans_3)
    void onTrans3(View view) {
        LinkUtils.linkToTranslateActivity(activity, "ja", "zh-CHS");
    }


    /**
     * 翻译 中文 -> 日语
     */
    @OnClick(R.id.rl_trans_4)
    void onTrans4(View view) {
        LinkUtils.linkToTranslateActivity(activity, "zh-CHS", "ja");
    }


    /**
     * 翻译 法语 -> 中文
     */
    @OnClick(R.id.rl_trans_5)
    void onTrans5(View view) {
        LinkUtils.linkToTranslateActivity(activity, "fr", "zh-CHS");
    }


    /**
     * 翻译 中文 -> 法语
     */
    @OnClick(R.id.rl_trans_6)
    void onTrans6(View view) {
        LinkUtils.linkToTranslateActivity(activity, "zh-CHS", "fr");
    }


    /**
     * 翻译 韩语 -> 中文
     */
    @OnClick(R.id.rl_trans_7)
    void onTrans7(View view) {
        LinkUtils.linkToTranslateActivity(activity, "ko", "zh-CHS");
    }


    /**
     * 翻译 中文 -> 韩语
     */
    @OnClick(R.id.rl_trans_8)
    void onTrans8(View view) {
        LinkUtils.linkToTranslateActivity(activity, "zh-CHS", "ko");
    }


}
