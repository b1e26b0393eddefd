/*
 * Supplies only the fragment_hot layout to DMBaseFragment, with no view setup, data loading or bus
 * subscriptions.
 */
package com.fentaza.dmdemo.ui.fragment;

import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseFragment;

public class DMHotFragment extends DMBaseFragment {
    @Override
    public int getResourceID() {
        return R.layout.fragment_hot;
    }

    @Override
    public void initViews(){
    }

    @Override
    public void initData(){

    }
}
