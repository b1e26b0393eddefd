/*
 * Connects a DMChooseFragment to its inflated layout. The constructor finds each required view,
 * stores it in the fragment's fields and attaches debounced click listeners that forward to the
 * fragment's handlers; unbind reverses all of it. Views that carry a listener are also kept in
 * private fields here, so unbind can detach the listener after the fragment field is cleared. The
 * search icon has no fragment field and exists only in that form.
 */
package com.fentaza.dmdemo.ui.fragment;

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

public class DMChooseFragment$$ViewBinder<T extends DMChooseFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each bind call builds its own InnerUnbinder, so each binding holds its own view references
    // and is undone on its own.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DMChooseFragment> implements Unbinder {
    protected T target;

    private View llNoSelfSymbolView;

    private View tvSortView;

    private View tvRiseFallInfoView;

    private View ivSearchView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws an exception naming the field when the id is absent or the
      // view has another type, so the layout must contain every id used here.
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
      target.adView = finder.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", AdView.class);
      View view;
      view = finder.findRequiredView(source, R.id.ll_no_selfsymbol, "field 'llNoSelfSymbol' and method 'addSelfSymbol'");
      target.llNoSelfSymbol = (LinearLayout) finder.castView(view, R.id.ll_no_selfsymbol, "field 'llNoSelfSymbol'");
      llNoSelfSymbolView = view;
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
      // Only the click is bound for this icon; the fragment holds no field for it.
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
      T target = this.target;
      // A second unbind finds target already null and throws here instead of touching cleared
      // fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerView = null;
      target.adView = null;
      target.llNoSelfSymbol = null;
      target.tvSort = null;
      target.tvRiseFallInfo = null;

      llNoSelfSymbolView.setOnClickListener(null);
      llNoSelfSymbolView = null;
      tvSortView.setOnClickListener(null);
      tvSortView = null;
      tvRiseFallInfoView.setOnClickListener(null);
      tvRiseFallInfoView = null;
      ivSearchView.setOnClickListener(null);
      ivSearchView = null;

      // Clearing target last makes this unbinder single-use.
      this.target = null;
    }
  }
}
