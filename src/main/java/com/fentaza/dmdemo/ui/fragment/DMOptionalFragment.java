/*
 * Fragment that inflates the fragment_optional layout, leaves its view and data setup hooks empty,
 * and takes clicks on the order view through goOrder.
 */
package com.fentaza.dmdemo.ui.fragment;

import butterknife.OnClick;

import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseFragment;

/**
 * Optional Fragment
 *
 */
public class DMOptionalFragment extends DMBaseFragment {

    @Override
    public int getResourceID() {
        return R.layout.fragment_optional;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.itwm_order)
    void goOrder(){
    }
    
}
