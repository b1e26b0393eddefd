/*
 * Binds the two tab TextViews of DMOpenAccountActivity to its openRealTv and openDemoTv fields and
 * routes their clicks to onOpenReal and onOpenDemo. bind creates an InnerUnbinder, whose
 * constructor does every lookup and all listener wiring at once. unbind later clears the same
 * fields and listeners, and it may run only once.
 */
package com.fentaza.dmdemo.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

public class DMOpenAccountActivity$$ViewBinder<T extends DMOpenAccountActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and each clicked view so that unbind can detach exactly the listeners the
   * constructor attached.
   */
  protected static class InnerUnbinder<T extends DMOpenAccountActivity> implements Unbinder {
    protected T target;

    private View view2131297157;

    private View view2131297041;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string names the field and method in the error raised when the layout
      // lacks this id.
      view = finder.findRequiredView(source, R.id.tv_real_view, "field 'openRealTv' and method 'onOpenReal'");
      target.openRealTv = finder.castView(view, R.id.tv_real_view, "field 'openRealTv'");
      view2131297157 = view;
      // DebouncingOnClickListener drops clicks that arrive too close together, so a quick double
      // tap reaches onOpenReal once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onOpenReal(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_demo_view, "field 'openDemoTv' and method 'onOpenDemo'");
      target.openDemoTv = finder.castView(view, R.id.tv_demo_view, "field 'openDemoTv'");
      view2131297041 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onOpenDemo(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here, because target was set to null at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.openRealTv = null;
      target.openDemoTv = null;

      view2131297157.setOnClickListener(null);
      view2131297157 = null;
      view2131297041.setOnClickListener(null);
      view2131297041 = null;

      this.target = null;
    }
  }
}
