/*
 * Binds four text fields of MJAdvancedActivity and sends taps on four layout views to its
 * onAdvanced1 to onAdvanced4 handlers, then undoes all of it on request. bind creates an
 * InnerUnbinder whose constructor does every lookup at once, so a missing view id fails at bind
 * time rather than at first use. The unbinder keeps the target and the four clickable views, so
 * unbind can null the target's fields, detach the listeners and drop its own references. It can
 * run only once.
 */
package com.fentaza.dmdemo.ui.activity.mj;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

public class MJAdvancedActivity$$ViewBinder<T extends com.fentaza.dmdemo.ui.activity.mj.MJAdvancedActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The Finder decides how ids are looked up in source, so the same binder works for whatever
    // source the caller passes with the target.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MJAdvancedActivity> implements Unbinder {
    protected T target;

    /**
     * Clickable views are held here so that unbind can still reach them to remove their listeners.
     */
    private View llAdvanced1View;

    private View llAdvanced2View;

    private View llAdvanced3View;

    private View llAdvanced4View;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the
      // quoted text names the field in that error.
      target.tvAdvanced1 = finder.findRequiredViewAsType(source, R.id.tv_advanced_1, "field 'tvAdvanced1'", TextView.class);
      target.tvAdvanced2 = finder.findRequiredViewAsType(source, R.id.tv_advanced_2, "field 'tvAdvanced2'", TextView.class);
      target.tvAdvanced3 = finder.findRequiredViewAsType(source, R.id.tv_advanced_3, "field 'tvAdvanced3'", TextView.class);
      target.tvAdvanced4 = finder.findRequiredViewAsType(source, R.id.tv_advanced_4, "field 'tvAdvanced4'", TextView.class);
      View view;
      view = finder.findRequiredView(source, R.id.ll_advanced_1, "method 'onAdvanced1'");
      llAdvanced1View = view;
      // DebouncingOnClickListener drops repeated taps that arrive in quick succession, so a double
      // tap calls onAdvanced1 once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onAdvanced1();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_advanced_2, "method 'onAdvanced2'");
      llAdvanced2View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onAdvanced2();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_advanced_3, "method 'onAdvanced3'");
      llAdvanced3View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onAdvanced3();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_advanced_4, "method 'onAdvanced4'");
      llAdvanced4View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onAdvanced4();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind reaches this throw, because the last step below nulls target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvAdvanced1 = null;
      target.tvAdvanced2 = null;
      target.tvAdvanced3 = null;
      target.tvAdvanced4 = null;

      // Listeners are cleared before the references are dropped: each anonymous listener captures
      // target, so leaving one attached would keep the activity reachable from its view.
      llAdvanced1View.setOnClickListener(null);
      llAdvanced1View = null;
      llAdvanced2View.setOnClickListener(null);
      llAdvanced2View = null;
      llAdvanced3View.setOnClickListener(null);
      llAdvanced3View = null;
      llAdvanced4View.setOnClickListener(null);
      llAdvanced4View = null;

      this.target = null;
    }
  }
}
