/*
 * Holds no state: the constructor accepts the view and the lifecycle provider and discards both,
 * so anything a presenter needs from them must be stored in the subclass.
 */
package com.fentaza.dmdemo.ui.base;

import com.trello.rxlifecycle3.LifecycleProvider;

/**
 * Common parent of the presenters, created with their view and the screen's lifecycle (the
 * activity); each presenter keeps the view itself.
 */
public class BasePresenterParent {

    public BasePresenterParent(BaseView baseView, LifecycleProvider lifecycleProvider) {
    }
}
