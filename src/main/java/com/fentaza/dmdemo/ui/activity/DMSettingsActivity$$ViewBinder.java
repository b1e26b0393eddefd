/*
 * Connects a DMSettingsActivity's layout views to its fields and click handlers, and later
 * detaches them. bind hands the finder, target and source to InnerUnbinder, whose constructor
 * looks up each required view by id. It stores four views on the activity's fields and attaches
 * debounced click listeners that forward to the activity's methods. The unbinder keeps the target
 * and the four clicked views between construction and unbind, which reverses all of this and may
 * run only once.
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

public class DMSettingsActivity$$ViewBinder<T extends DMSettingsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // All lookups and listeners are set up in the constructor, so the returned unbinder is already
    // bound.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DMSettingsActivity> implements Unbinder {
    protected T target;

    /**
     * Each of these four fields keeps a view that got a click listener, so unbind can remove that
     * listener later.
     */
    private View view2131296703;

    private View view2131297173;

    private View view2131296660;

    private View view2131296657;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string names the field and method involved, so a missing view can be
      // reported in terms of the activity's members.
      view = finder.findRequiredView(source, R.id.ll_update_password, "field 'llUpdatePasswd' and method 'goUpdatePasswd'");
      target.llUpdatePasswd = (LinearLayout) finder.castView(view, R.id.ll_update_password, "field 'llUpdatePasswd'");
      view2131296703 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goUpdatePasswd(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_sign_out, "field 'tvSignOut' and method 'onSignOut'");
      target.tvSignOut = (TextView) finder.castView(view, R.id.tv_sign_out, "field 'tvSignOut'");
      view2131297173 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSignOut(p0);
        }
      });
      // These two views are only stored on the target and are not clickable, so no reference to
      // them is kept here.
      target.tvColorStatus = finder.findRequiredViewAsType(source, R.id.tv_color_status, "field 'tvColorStatus'", TextView.class);
      target.tvVersion = finder.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
      // The close and change-color rows are bound for clicks only; the activity has no field for
      // either of them.
      view = finder.findRequiredView(source, R.id.ll_close_setting, "method 'onCloseSetting'");
      view2131296660 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCloseSetting(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_change_color, "method 'goChangeColor'");
      view2131296657 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goChangeColor(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // After a first unbind the target is null, so a second call throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.llUpdatePasswd = null;
      target.tvSignOut = null;
      target.tvColorStatus = null;
      target.tvVersion = null;

      // Listeners are removed before the references are dropped, so the views no longer hold the
      // anonymous listeners that capture the target.
      view2131296703.setOnClickListener(null);
      view2131296703 = null;
      view2131297173.setOnClickListener(null);
      view2131297173 = null;
      view2131296660.setOnClickListener(null);
      view2131296660 = null;
      view2131296657.setOnClickListener(null);
      view2131296657 = null;

      this.target = null;
    }
  }
}
