/*
 * A concrete DMBaseActivity that adds nothing but the deal-detail layout it inflates.
 */
package com.fentaza.dmdemo.ui.base;

import com.fentaza.dmdemo.R;

/**
 * @Description 仅为继承BaseActivity使用, 避免含有业务逻辑
 */
public class DMBlankActivity extends DMBaseActivity {
    @Override
    public int getResourceID() {
        return R.layout.activity_dm_deal_detail;
    }

}
