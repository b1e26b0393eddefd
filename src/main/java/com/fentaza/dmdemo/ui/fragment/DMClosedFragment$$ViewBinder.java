/*
 * Binds a DMClosedFragment to its layout. The list, the no-records label and three date tabs are
 * looked up as required views and stored in the fragment, and each tab gets a debounced click
 * listener. All three listeners forward to the same onDateChoice, which tells the tabs apart by
 * view id. The tab views are also kept here, so unbind can detach their listeners after nulling
 * the fragment fields.
 */
package com.fentaza.dmdemo.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

public class DMClosedFragment$$ViewBinder<T extends DMClosedFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each bind returns its own unbinder, which is the only handle that can later release these
    // views.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DMClosedFragment> implements Unbinder {
    protected T target;

    private View tvTodayView;

    private View tvRecentWeekView;

    private View tvRecentMonthView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // A missing id or a wrong view type throws here, and the message names the field.
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_deal, "field 'recyclerView'", RecyclerView.class);
      target.tvNoRecords = finder.findRequiredViewAsType(source, R.id.tv_no_records, "field 'tvNoRecords'", TextView.class);
      View view;
      view = finder.findRequiredView(source, R.id.tv_today, "field 'tvToday' and method 'onDateChoice'");
      target.tvToday = (TextView) finder.castView(view, R.id.tv_today, "field 'tvToday'");
      tvTodayView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDateChoice(p0);
        }
      });
      // Same handler as the today tab; onDateChoice picks the range from the clicked view's id.
      view = finder.findRequiredView(source, R.id.tv_recent_week, "field 'tvRecentWeek' and method 'onDateChoice'");
      target.tvRecentWeek = (TextView) finder.castView(view, R.id.tv_recent_week, "field 'tvRecentWeek'");
      tvRecentWeekView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDateChoice(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_recent_month, "field 'tvRecentMonth' and method 'onDateChoice'");
      target.tvRecentMonth = (TextView) finder.castView(view, R.id.tv_recent_month, "field 'tvRecentMonth'");
      tvRecentMonthView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDateChoice(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws rather than touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerView = null;
      target.tvNoRecords = null;
      target.tvToday = null;
      target.tvRecentWeek = null;
      target.tvRecentMonth = null;

      tvTodayView.setOnClickListener(null);
      tvTodayView = null;
      tvRecentWeekView.setOnClickListener(null);
      tvRecentWeekView = null;
      tvRecentMonthView.setOnClickListener(null);
      tvRecentMonthView = null;

      // Clearing target last makes the unbinder single-use.
      this.target = null;
    }
  }
}
