/*
 * Binds the views of the password-change screen to DMUpdatePasswordActivity, wires its two click
 * handlers, and later undoes that binding. bind hands the work to InnerUnbinder, whose constructor
 * fills the activity's six view fields and attaches debounced listeners to the commit button and
 * the forget-password text. unbind must come after the constructor and only once, because it
 * clears those same fields and listeners.
 */
package com.fentaza.dmdemo.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

public class DMUpdatePasswordActivity$$ViewBinder<T extends DMUpdatePasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the two clickable views so unbind can detach their listeners later; a
   * non-null target is what marks the bindings as still live.
   */
  protected static class InnerUnbinder<T extends DMUpdatePasswordActivity> implements Unbinder {
    protected T target;

    private View btnCommit;

    private View tvForgetPassword;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup throws if the view is missing from the layout, and the description
      // string names the field or method in that error.
      target.etOldPasswd = finder.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPasswd'", EditText.class);
      target.etNewPasswd = finder.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPasswd'", EditText.class);
      target.etRepeatPasswd = finder.findRequiredViewAsType(source, R.id.et_repeat_password, "field 'etRepeatPasswd'", EditText.class);
      target.tvWeak = finder.findRequiredViewAsType(source, R.id.tv_level_weak, "field 'tvWeak'", TextView.class);
      target.tvMiduim = finder.findRequiredViewAsType(source, R.id.tv_level_miduim, "field 'tvMiduim'", TextView.class);
      target.tvStrong = finder.findRequiredViewAsType(source, R.id.tv_level_strong, "field 'tvStrong'", TextView.class);
      // The local view is reused for each clickable view, so it is copied into a field first;
      // otherwise unbind could not reach the listener.
      view = finder.findRequiredView(source, R.id.btn_commit, "method 'updatePasswd'");
      btnCommit = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.updatePasswd(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_forget_password, "method 'goForgetPassword'");
      tvForgetPassword = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goForgetPassword(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target null and fails here instead of touching fields that were
      // already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etOldPasswd = null;
      target.etNewPasswd = null;
      target.etRepeatPasswd = null;
      target.tvWeak = null;
      target.tvMiduim = null;
      target.tvStrong = null;

      btnCommit.setOnClickListener(null);
      btnCommit = null;
      tvForgetPassword.setOnClickListener(null);
      tvForgetPassword = null;

      // Clearing target makes any later unbind fail the check above.
      this.target = null;
    }
  }
}
