/*
 * Connects DMChooseActivity to its layout through ButterKnife. bind creates an InnerUnbinder, and
 * its constructor looks up each view by id, stores it in the activity's fields and attaches click
 * listeners that forward to the activity's handler methods. The InnerUnbinder also keeps its own
 * references to the four clicked views, so unbind can detach their listeners after clearing the
 * activity's fields. unbind may run only once per binding, because it clears target as its last
 * step.
 */
package com.fentaza.dmdemo.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.view.AdView;

public class DMChooseActivity$$ViewBinder<T extends com.fentaza.dmdemo.ui.activity.DMChooseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Every lookup runs inside the constructor, so a required view missing from the layout fails
    // at bind time rather than on first use.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.fentaza.dmdemo.ui.activity.DMChooseActivity> implements Unbinder {
    protected T target;

    /**
     * These four references exist so unbind can reach each clicked view after the activity's
     * fields are nulled, including the search icon, which has no field.
     */
    private View llNoSelfSymbolView;

    private View tvSortView;

    private View tvRiseFallInfoView;

    private View ivSearchView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
      target.adView = finder.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", AdView.class);
      view = finder.findRequiredView(source, R.id.ll_no_selfsymbol, "field 'llNoSelfSymbol' and method 'addSelfSymbol'");
      target.llNoSelfSymbol = (LinearLayout) finder.castView(view, R.id.ll_no_selfsymbol, "field 'llNoSelfSymbol'");
      llNoSelfSymbolView = view;
      // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a fast
      // double tap reaches addSelfSymbol once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.addSelfSymbol(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_sort, "field 'tvSort' and method 'onSortChange'");
      target.tvSort = (TextView) finder.castView(view, R.id.tv_sort, "field 'tvSort'");
      tvSortView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSortChange(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_rise_fall_info, "field 'tvRiseFallInfo' and method 'onRiseFallShowChange'");
      target.tvRiseFallInfo = (TextView) finder.castView(view, R.id.tv_rise_fall_info, "field 'tvRiseFallInfo'");
      tvRiseFallInfoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onRiseFallShowChange(p0);
        }
      });
      // The search icon is bound only for its click, so ivSearchView is the only reference to it.
      view = finder.findRequiredView(source, R.id.iv_search, "method 'goSearch'");
      ivSearchView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goSearch(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // A second unbind throws here, which works only because target is nulled as the very last
      // step.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      T target = this.target;

      target.recyclerView = null;
      target.adView = null;
      target.llNoSelfSymbol = null;
      target.tvSort = null;
      target.tvRiseFallInfo = null;

      // Listeners are detached through the views kept here, since the activity's fields were
      // nulled just above.
      llNoSelfSymbolView.setOnClickListener(null);
      llNoSelfSymbolView = null;
      tvSortView.setOnClickListener(null);
      tvSortView = null;
      tvRiseFallInfoView.setOnClickListener(null);
      tvRiseFallInfoView = null;
      ivSearchView.setOnClickListener(null);
      ivSearchView = null;

      this.target = null;
    }
  }
}
