/*
 * Register screen that toggles between a demo-account panel and a real-account panel. openType
 * holds the current mode and starts at "demo". initViews draws that mode once. Each tap on
 * tv_switch flips the mode and calls displayOpenType again, which shows one panel, hides the other
 * and relabels the texts.
 */
package com.fentaza.dmdemo.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;

public class DMRegisterActivity extends DMBaseActivity {
    private String openType = "demo";
    @BindView(R.id.ll_register_real) LinearLayout llRegisterReal;
    @BindView(R.id.ll_register_demo) LinearLayout llRegisterDemo;
    @BindView(R.id.tv_switch) TextView tvSwitch;
    @BindView(R.id.tv_acc_type) TextView tvAccType;
    @BindView(R.id.tv_acc_subtitle) TextView tvAccSubtitle;

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_register;
    }

    @Override
    public void initViews() {
        super.initViews();
        displayOpenType();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @OnClick(R.id.tv_switch) void onSwitch(View view){
        // Any value other than "demo" counts as real, so repeated taps always alternate between
        // the two strings.
        if(openType.equals("demo")){
            openType = "real";
        }else{
            openType = "demo";
        }
        displayOpenType();
    }

    private void displayOpenType(){
        // tvSwitch is labelled with the opposite mode; for example, in demo mode it offers opening
        // a real account.
        if(openType.equals("demo")){
            llRegisterDemo.setVisibility(View.VISIBLE);
            llRegisterReal.setVisibility(View.GONE);
            tvSwitch.setText(R.string.open_real_account);
            tvAccType.setText(R.string.open_demo);
            tvAccSubtitle.setText(R.string.open_demo_only);
        }else{
            llRegisterDemo.setVisibility(View.GONE);
            llRegisterReal.setVisibility(View.VISIBLE);
            tvSwitch.setText(R.string.open_demo_account);
            tvAccType.setText(R.string.open_real);
            tvAccSubtitle.setText(R.string.open_real_demo_account);
        }
    }
}
