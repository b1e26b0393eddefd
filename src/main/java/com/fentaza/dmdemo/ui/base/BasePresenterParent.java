package com.fentaza.dmdemo.ui.base;

import com.trello.rxlifecycle3.LifecycleProvider;

/**
 * Common parent of the presenters: holds the view and the screen's lifecycle (the activity, a
 * DMBaseActivity) they were created with.
 */
public class BasePresenterParent {

    protected BaseView mBaseView;

    protected LifecycleProvider mLifecycleProvider;

    public BasePresenterParent(BaseView baseView, LifecycleProvider lifecycleProvider) {
        this.mBaseView = baseView;
        this.mLifecycleProvider = lifecycleProvider;
    }
}
