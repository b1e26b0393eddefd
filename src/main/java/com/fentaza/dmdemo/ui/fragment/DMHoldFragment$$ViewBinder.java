/*
 * Binds DMHoldFragment's list, empty-state text and two sort headers for ButterKnife, and releases
 * them on unbind. The constructor fills the fragment fields with required views and attaches
 * debounced listeners on the two headers that call sortTime and sortProfits. The unbinder keeps
 * the two clickable views so unbind can detach those listeners, then clears the target so a second
 * unbind throws.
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

public class DMHoldFragment$$ViewBinder<T extends DMHoldFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<T>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DMHoldFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the listener set below.
     */
    private View tvSortTimeView;

    private View tvSortProfitsView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType checks the view's type as well as its presence, so a layout change
      // to a different widget class fails here.
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_holder, "field 'recyclerView'", RecyclerView.class);
      target.tvNoRecords = finder.findRequiredViewAsType(source, R.id.tv_no_records, "field 'tvNoRecords'", TextView.class);
      // This one lookup serves both the tvSortTime field and the sortTime click handler, hence the
      // combined description.
      view = finder.findRequiredView(source, R.id.tv_sort_time, "field 'tvSortTime' and method 'sortTime'");
      target.tvSortTime = (TextView) finder.castView(view, R.id.tv_sort_time, "field 'tvSortTime'");
      tvSortTimeView = view;
      // Debounced so a quick double tap does not flip the sort direction twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.sortTime();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_sort_profits, "field 'tvSortProfits' and method 'sortProfits'");
      target.tvSortProfits = (TextView) finder.castView(view, R.id.tv_sort_profits, "field 'tvSortProfits'");
      tvSortProfitsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.sortProfits();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Null target means the bindings were already cleared by an earlier call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerView = null;
      target.tvNoRecords = null;
      target.tvSortTime = null;
      target.tvSortProfits = null;

      // Listeners come off before the references are nulled, otherwise the header views would keep
      // calling into the fragment.
      tvSortTimeView.setOnClickListener(null);
      tvSortTimeView = null;
      tvSortProfitsView.setOnClickListener(null);
      tvSortProfitsView = null;

      // Clearing the target last makes any later unbind fail with the exception above.
      this.target = null;
    }
  }
}
