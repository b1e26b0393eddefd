/*
 * Connects DMCloseSettingsActivity to its layout through ButterKnife. The InnerUnbinder
 * constructor looks up two clickable rows, stores them in the activity and attaches click
 * listeners that call its no-argument handlers. It then looks up eight display views that get only
 * fields. unbind clears all ten activity fields, detaches both row listeners through the views it
 * kept, and may run only once.
 */
package com.fentaza.dmdemo.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

public class DMCloseSettingsActivity$$ViewBinder<T extends com.fentaza.dmdemo.ui.activity.DMCloseSettingsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups run at bind time, so a layout lacking any of these ids fails immediately.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.fentaza.dmdemo.ui.activity.DMCloseSettingsActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the listener after the activity's field has been nulled.
     */
    private View rlNormalCloseView;

    private View rlOnkeyCloseView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.rl_normal_close, "field 'rlNormalClose' and method 'onSetNormalClose'");
      target.rlNormalClose = (RelativeLayout) finder.castView(view, R.id.rl_normal_close, "field 'rlNormalClose'");
      rlNormalCloseView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The handler takes no View, so the clicked view passed to doClick is dropped.
          target.onSetNormalClose();
        }
      });
      view = finder.findRequiredView(source, R.id.rl_onkey_close, "field 'rlOnkeyClose' and method 'onSetOnekeyClose'");
      target.rlOnkeyClose = (RelativeLayout) finder.castView(view, R.id.rl_onkey_close, "field 'rlOnkeyClose'");
      rlOnkeyCloseView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSetOnekeyClose();
        }
      });
      // setCloseType reads and restyles these views, but they need no click handling, so only the
      // activity field is set.
      target.tvCurNormal = finder.findRequiredViewAsType(source, R.id.tv_cur_normal, "field 'tvCurNormal'", TextView.class);
      target.tvCurOnekey = finder.findRequiredViewAsType(source, R.id.tv_cur_onekey, "field 'tvCurOnekey'", TextView.class);
      target.tvNormalClose = finder.findRequiredViewAsType(source, R.id.tv_normal_close, "field 'tvNormalClose'", TextView.class);
      target.tvNormalCloseExplain = finder.findRequiredViewAsType(source, R.id.tv_normal_close_explain, "field 'tvNormalCloseExplain'", TextView.class);
      target.tvOnekeyClose = finder.findRequiredViewAsType(source, R.id.tv_onekey_close, "field 'tvOnekeyClose'", TextView.class);
      target.tvOnekeyCloseExplain = finder.findRequiredViewAsType(source, R.id.tv_onekey_close_explain, "field 'tvOnekeyCloseExplain'", TextView.class);
      target.ivNormalSel = finder.findRequiredViewAsType(source, R.id.iv_normal_sel, "field 'ivNormalSel'", ImageView.class);
      target.ivOnekeySel = finder.findRequiredViewAsType(source, R.id.iv_onekey_sel, "field 'ivOnekeySel'", ImageView.class);
    }

    @Override
    public void unbind() {
      // A second unbind throws, because target is nulled only after everything else is cleared.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      T target = this.target;

      target.rlNormalClose = null;
      target.rlOnkeyClose = null;
      target.tvCurNormal = null;
      target.tvCurOnekey = null;
      target.tvNormalClose = null;
      target.tvNormalCloseExplain = null;
      target.tvOnekeyClose = null;
      target.tvOnekeyCloseExplain = null;
      target.ivNormalSel = null;
      target.ivOnekeySel = null;

      // Listeners are detached through the kept views, since the activity fields were nulled just
      // above.
      rlNormalCloseView.setOnClickListener(null);
      rlNormalCloseView = null;
      rlOnkeyCloseView.setOnClickListener(null);
      rlOnkeyCloseView = null;

      this.target = null;
    }
  }
}
