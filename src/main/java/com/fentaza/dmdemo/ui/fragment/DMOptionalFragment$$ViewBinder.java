/*
 * Binds DMOptionalFragment to its layout: bind passes the view source to InnerUnbinder, which
 * finds the required order view and sends its clicks to goOrder, and unbind later removes that
 * listener and drops the target.
 */
package com.fentaza.dmdemo.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

public class DMOptionalFragment$$ViewBinder<T extends DMOptionalFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DMOptionalFragment> implements Unbinder {
    protected T target;

    private View goOrderView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws when the id is missing from source, and the description string
      // names goOrder in that error.
      view = finder.findRequiredView(source, R.id.itwm_order, "method 'goOrder'");
      goOrderView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goOrder();
        }
      });
    }

    @Override
    public void unbind() {
      // A second unbind call fails here, because the first call sets target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      goOrderView.setOnClickListener(null);
      goOrderView = null;

      target = null;
    }
  }
}
