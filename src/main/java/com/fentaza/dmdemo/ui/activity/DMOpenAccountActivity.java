/*
 * Shows two web pages in one container, one for opening a real account and one for a demo account,
 * and switches between them with two tabs. initData adds both fragments, gives each its URL from
 * DMLoginManager, and shows only the real one. initViews marks the real tab selected to match. The
 * tabs' selected state is the only record of which page is visible. Each click handler swaps the
 * fragments only when its own tab was not already selected.
 */
package com.fentaza.dmdemo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.fragment.DMWebFragment;

public class DMOpenAccountActivity extends DMBaseActivity{

    @BindView(R.id.tv_real_view)
    TextView openRealTv;

    @BindView(R.id.tv_demo_view)
    TextView openDemoTv;

    DMWebFragment webRealFragment;
    DMWebFragment webDemoFragment;

    /**
     * Set in initData and used by both click handlers, so those handlers depend on initData having
     * run first.
     */
    private FragmentManager mFragmentManager;

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_openaccount;
    }


    @Override
    public void initViews() {
        super.initViews();

        openRealTv.setSelected(true);
        openDemoTv.setSelected(false);
    }

    @Override
    public void initData() {
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // Each fragment receives its page address under the "webUrl" argument key, looked up by a
        // different DMLoginManager key for real and demo.
        webRealFragment = new DMWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", DMLoginManager.getInstance().getWebUrl("openRealAccount"));
        webRealFragment.setArguments(bundle);
        // Both fragments go into the same container in a single transaction, and then the demo one
        // is hidden. Switching tabs therefore only hides and shows fragments, and the hidden one
        // is not destroyed.
        ft.add(R.id.fragment_content, webRealFragment, "");
        webDemoFragment = new DMWebFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("webUrl", DMLoginManager.getInstance().getWebUrl("openDemoAccount"));
        webDemoFragment.setArguments(bundle2);
        ft.add(R.id.fragment_content, webDemoFragment, "");
        ft.hide(webDemoFragment);
        ft.show(webRealFragment);
        ft.commit();
    }

    @OnClick({R.id.tv_real_view})
    void onOpenReal(View view){
        // Clicking the tab that is already selected does nothing, so no transaction is committed.
        if(!openRealTv.isSelected()){
            openRealTv.setSelected(true);
            openDemoTv.setSelected(false);
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            ft.hide(webDemoFragment);
            ft.show(webRealFragment);
            ft.commit();
        }
    }

    @OnClick({R.id.tv_demo_view})
    void onOpenDemo(View view){
        if(!openDemoTv.isSelected()){
            openDemoTv.setSelected(true);
            openRealTv.setSelected(false);
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            ft.hide(webRealFragment);
            ft.show(webDemoFragment);
            ft.commit();
        }
    }
}
