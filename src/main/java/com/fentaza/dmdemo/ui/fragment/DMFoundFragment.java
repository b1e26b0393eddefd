/*
 * Shows three tappable rows, each opening a web page activity with its own configured address and
 * title, with the rows' labels drawn in fake bold. The layout comes from getResourceID, the row
 * and label fields are filled by DMFoundFragment$$ViewBinder, and the onUp, onCenter and onDown
 * handlers are the targets of that binder's listeners. initViews relies on those fields already
 * being bound.
 */
package com.fentaza.dmdemo.ui.fragment;

import android.text.TextPaint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.common.DMConfig;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseFragment;
import com.fentaza.dmdemo.utils.LinkUtils;

public class DMFoundFragment extends DMBaseFragment {
    /**
     * Returns the layout whose ids the binder looks up, so the ids used below must exist in it.
     */
    @Override
    public int getResourceID() { return R.layout.fragment_mj_found; }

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

    /**
     * Must run after binding, since it dereferences the bound TextViews.
     */
    @Override
    public void initViews() {
        //加粗
        TextPaint tp = tvFoundDown.getPaint();
        // Fake bold thickens the glyph strokes on the paint itself, so it keeps working whatever
        // typeface the layout sets.
        tp.setFakeBoldText(true);
        tp = tvFoundUp.getPaint();
        tp.setFakeBoldText(true);
        tp = tvFoundCenter.getPaint();
        tp.setFakeBoldText(true);
    }

    /**
     * Left empty because this screen only links outward and loads nothing.
     */
    @Override
    public void initData() {

    }

    @OnClick(R.id.rl_found_up)
    void onUp(View v){
        // Each handler passes the hosting activity, a URL from DMConfig and the page title shown
        // for that row.
        LinkUtils.linkToWebPageActivity(activity, DMConfig.wcJuniorUrl, "新人必看");
    }

    @OnClick(R.id.rl_found_center)
    void onCenter(View v){
        LinkUtils.linkToWebPageActivity(activity, DMConfig.wcAdvancedUrl, "进阶学堂");
    }

    @OnClick(R.id.rl_found_down)
    void onDown(View v){
        LinkUtils.linkToWebPageActivity(activity, DMConfig.wcSeniorUrl, "高阶实战");
    }
}
