/*
 * Binds MJCountdownActivity's ring view, countdown text, goal icon and goal text, plus pause and
 * stop buttons routed to onTimePause and onTimeStop. The constructor does every lookup at once and
 * throws on a missing or mistyped view. unbind nulls the five target fields, detaches both
 * listeners and forgets the target, and it throws on a second call.
 */
package com.fentaza.dmdemo.ui.activity.mj;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.view.pieview.PieView;

public class MJCountdownActivity$$ViewBinder<T extends com.fentaza.dmdemo.ui.activity.mj.MJCountdownActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MJCountdownActivity> implements Unbinder {
    protected T target;

    private View btnPauseView;

    private View btnStopView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // PieView is looked up like any built-in widget; the type check fails if the layout's view
      // at pie_view is not a PieView.
      target.pieView = finder.findRequiredViewAsType(source, R.id.pie_view, "field 'pieView'", PieView.class);
      target.tvCountDownTime = finder.findRequiredViewAsType(source, R.id.tv_count_down_time, "field 'tvCountDownTime'", TextView.class);
      target.ivInsistType = finder.findRequiredViewAsType(source, R.id.iv_insist_type, "field 'ivInsistType'", ImageView.class);
      target.tvInsistTarget = finder.findRequiredViewAsType(source, R.id.tv_insist_target, "field 'tvInsistTarget'", TextView.class);
      View view;
      // btnPause is both a field and a click source, so one lookup is cast for the field and
      // reused for the listener.
      view = finder.findRequiredView(source, R.id.btn_pause, "field 'btnPause' and method 'onTimePause'");
      target.btnPause = finder.castView(view, R.id.btn_pause, "field 'btnPause'");
      btnPauseView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onTimePause(view);
        }
      });
      // The stop button has no field on the target; it is kept only in btnStopView so unbind can
      // detach it.
      view = finder.findRequiredView(source, R.id.btn_stop, "method 'onTimeStop'");
      btnStopView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onTimeStop(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled last, so a second unbind reaches this throw instead of dereferencing
      // cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.pieView = null;
      target.tvCountDownTime = null;
      target.ivInsistType = null;
      target.tvInsistTarget = null;
      target.btnPause = null;

      // Both listeners capture the activity, so both are removed before their views are dropped.
      btnPauseView.setOnClickListener(null);
      btnPauseView = null;
      btnStopView.setOnClickListener(null);
      btnStopView = null;

      this.target = null;
    }
  }
}
