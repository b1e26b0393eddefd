/*
 * An empty View and Presenter pair that only ties the View's type to this Presenter.
 */
package com.fentaza.dmdemo.ui.contract;

import com.fentaza.dmdemo.ui.base.BasePresenter;
import com.fentaza.dmdemo.ui.base.BaseView;

public interface DMQuoteMoreContract {

    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter {

    }

}
