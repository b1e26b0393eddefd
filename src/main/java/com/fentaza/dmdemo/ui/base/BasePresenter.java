package com.fentaza.dmdemo.ui.base;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface BasePresenter {
    /**
     * Called by the view to begin the presenter's work; the contract fixes no timing beyond that.
     */
    void start();
}
