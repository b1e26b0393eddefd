/*
 * Connects DMRegisterActivity's layout to its fields and click handler for ButterKnife. bind
 * creates an InnerUnbinder whose constructor looks up each required view in source, stores it on
 * the target and wires tv_switch to onSwitch. The unbinder keeps the target and the clicked view
 * so that unbind can later null every field, detach the listener and mark itself spent.
 */
package com.fentaza.dmdemo.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

public class DMRegisterActivity$$ViewBinder<T extends DMRegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DMRegisterActivity> implements Unbinder {
    protected T target;

    private View view6f3;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.llRegisterReal = finder.findRequiredViewAsType(source, R.id.ll_register_real, "field 'llRegisterReal'", LinearLayout.class);
      target.llRegisterDemo = finder.findRequiredViewAsType(source, R.id.ll_register_demo, "field 'llRegisterDemo'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.tv_switch, "field 'tvSwitch' and method 'onSwitch'");
      target.tvSwitch = finder.castView(view, R.id.tv_switch, "field 'tvSwitch'");
      // Kept only so unbind can remove the listener; without it the view would still hold a
      // listener that calls into the target.
      view6f3 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSwitch(p0);
        }
      });
      target.tvAccType = finder.findRequiredViewAsType(source, R.id.tv_acc_type, "field 'tvAccType'", TextView.class);
      target.tvAccSubtitle = finder.findRequiredViewAsType(source, R.id.tv_acc_subtitle, "field 'tvAccSubtitle'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so callers must unbind exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.llRegisterReal = null;
      target.llRegisterDemo = null;
      target.tvSwitch = null;
      target.tvAccType = null;
      target.tvAccSubtitle = null;

      view6f3.setOnClickListener(null);
      view6f3 = null;

      this.target = null;
    }
  }
}
