/*
 * Binds MJContactUsActivity's two input fields and routes taps on the commit button to onCommit
 * with the tapped view. All lookups happen in the constructor; unbind nulls the fields, detaches
 * the listener and forgets the target, and throws if called again.
 */
package com.fentaza.dmdemo.ui.activity.mj;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

public class MJContactUsActivity$$ViewBinder<T extends com.fentaza.dmdemo.ui.activity.mj.MJContactUsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MJContactUsActivity> implements Unbinder {
    protected T target;

    private View btnCommitView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.etMsg = finder.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", EditText.class);
      target.etContactInfo = finder.findRequiredViewAsType(source, R.id.et_contact_info, "field 'etContactInfo'", EditText.class);
      View view;
      // The commit button has no field on the target, so it is only looked up for its listener and
      // kept in btnCommitView.
      view = finder.findRequiredView(source, R.id.btn_commit, "method 'onCommit'");
      btnCommitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onCommit(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Set to null at the end of unbind, so a repeat call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etMsg = null;
      target.etContactInfo = null;

      // Detached because the listener captures the activity.
      btnCommitView.setOnClickListener(null);
      btnCommitView = null;

      this.target = null;
    }
  }
}
