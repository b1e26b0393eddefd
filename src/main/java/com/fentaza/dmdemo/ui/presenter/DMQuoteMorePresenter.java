/*
 * Connects the quote-more screen to its presenter: the constructor casts the base view to the
 * contract's View and registers itself as that view's presenter. start() has no work to do.
 */
package com.fentaza.dmdemo.ui.presenter;

import com.fentaza.dmdemo.ui.base.BasePresenterParent;
import com.fentaza.dmdemo.ui.base.BaseView;
import com.fentaza.dmdemo.ui.contract.DMQuoteMoreContract;
import com.trello.rxlifecycle3.LifecycleProvider;

public class DMQuoteMorePresenter extends BasePresenterParent implements DMQuoteMoreContract.Presenter {
    private final DMQuoteMoreContract.View mView;

    public DMQuoteMorePresenter(BaseView mBaseView, LifecycleProvider lifecycleProvider) {
        super(mBaseView, lifecycleProvider);
        mView = (DMQuoteMoreContract.View) mBaseView;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }
}
