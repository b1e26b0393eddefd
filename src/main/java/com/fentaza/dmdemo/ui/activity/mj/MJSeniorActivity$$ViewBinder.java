/*
 * Binds MJSeniorActivity's four advanced labels to its fields and wires four layout rows to its
 * onAdvanced1 to onAdvanced4 handlers through debouncing listeners. The activity has no fields for
 * the row views, so the unbinder keeps them. This lets unbind detach their listeners, null the
 * label fields and mark itself cleared; calling unbind again throws.
 */
package com.fentaza.dmdemo.ui.activity.mj;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

public class MJSeniorActivity$$ViewBinder<T extends MJSeniorActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Every lookup runs in the constructor, so the target is fully bound when this returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MJSeniorActivity> implements Unbinder {
    protected T target;

    /**
     * The row views are held only here; without them unbind could not remove the listeners.
     */
    private View advanced1View;

    private View advanced2View;

    private View advanced3View;

    private View advanced4View;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each label lookup fails if its ID is absent or the view is not a TextView.
      target.tvAdvanced1 = finder.findRequiredViewAsType(source, R.id.tv_advanced_1, "field 'tvAdvanced1'", TextView.class);
      target.tvAdvanced2 = finder.findRequiredViewAsType(source, R.id.tv_advanced_2, "field 'tvAdvanced2'", TextView.class);
      target.tvAdvanced3 = finder.findRequiredViewAsType(source, R.id.tv_advanced_3, "field 'tvAdvanced3'", TextView.class);
      target.tvAdvanced4 = finder.findRequiredViewAsType(source, R.id.tv_advanced_4, "field 'tvAdvanced4'", TextView.class);
      View view;
      // The rows get click bindings only, so findRequiredView is used without a cast.
      view = finder.findRequiredView(source, R.id.ll_advanced_1, "method 'onAdvanced1'");
      advanced1View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Each row calls a handler of its own rather than one shared handler routed by ID.
          target.onAdvanced1();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_advanced_2, "method 'onAdvanced2'");
      advanced2View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onAdvanced2();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_advanced_3, "method 'onAdvanced3'");
      advanced3View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onAdvanced3();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_advanced_4, "method 'onAdvanced4'");
      advanced4View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onAdvanced4();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvAdvanced1 = null;
      target.tvAdvanced2 = null;
      target.tvAdvanced3 = null;
      target.tvAdvanced4 = null;

      // The listeners capture the target, so detaching them lets the activity be released.
      advanced1View.setOnClickListener(null);
      advanced1View = null;
      advanced2View.setOnClickListener(null);
      advanced2View = null;
      advanced3View.setOnClickListener(null);
      advanced3View = null;
      advanced4View.setOnClickListener(null);
      advanced4View = null;

      this.target = null;
    }
  }
}
