/*
 * Binds the open-position result screen's views into the activity's fields and wires its two click
 * targets, then undoes all of it on unbind. bind() does no work itself; the InnerUnbinder
 * constructor looks up every view by id through the Finder, casts it to the field's type and
 * stores it on the target. It also attaches debouncing click listeners that call the activity's
 * handlers. The unbinder keeps the target and the two clickable views so unbind() can clear the
 * fields and detach the listeners, and it may run only once.
 */
package com.fentaza.dmdemo.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.chengang.library.TickView;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.view.AdView;

public class DMResultOpenActivity$$ViewBinder<T extends DMResultOpenActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen in the unbinder's constructor, so a required view missing from the layout
    // makes this bind call fail rather than a later access.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DMResultOpenActivity> implements Unbinder {
    /**
     * Set to null at the end of unbind() and used as the marker that the bindings are already
     * cleared.
     */
    protected T target;

    /**
     * Kept here because unbind() nulls the activity's tvPositionDetail field before it removes
     * this view's listener.
     */
    private View positionDetailView;

    /**
     * The continue button has no field on the activity, only a click handler, so this is the only
     * reference the unbinder holds for detaching its listener.
     */
    private View continueOpenView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvSymbolName = finder.findRequiredViewAsType(source, R.id.tv_symbol_name, "field 'tvSymbolName'", TextView.class);
      target.tvSymbolNameEn = finder.findRequiredViewAsType(source, R.id.tv_symbol_name_en, "field 'tvSymbolNameEn'", TextView.class);
      target.tvOpenPrice = finder.findRequiredViewAsType(source, R.id.tv_open_price, "field 'tvOpenPrice'", TextView.class);
      target.tvDirection = finder.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
      target.tvVolume = finder.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
      target.tvMargin = finder.findRequiredViewAsType(source, R.id.tv_margin, "field 'tvMargin'", TextView.class);
      // One lookup serves both the field and the click handler, which is why the description names
      // both for the error message.
      view = finder.findRequiredView(source, R.id.tv_position_detail, "field 'tvPositionDetail' and method 'onPositionDetail'");
      target.tvPositionDetail = (TextView) finder.castView(view, R.id.tv_position_detail, "field 'tvPositionDetail'");
      positionDetailView = view;
      // The debouncing listener ignores further clicks until the main thread re-enables it, so a
      // quick double tap runs onPositionDetail once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPositionDetail();
        }
      });
      target.tvAddSelfTips = finder.findRequiredViewAsType(source, R.id.tv_add_self_tips, "field 'tvAddSelfTips'", TextView.class);
      target.adViewTop = finder.findRequiredViewAsType(source, R.id.ad_view_top, "field 'adViewTop'", AdView.class);
      target.adViewBottom = finder.findRequiredViewAsType(source, R.id.ad_view_bottom, "field 'adViewBottom'", AdView.class);
      target.tvCommission = finder.findRequiredViewAsType(source, R.id.tv_commission, "field 'tvCommission'", TextView.class);
      target.tvTakeProfit = finder.findRequiredViewAsType(source, R.id.tv_take_profit, "field 'tvTakeProfit'", TextView.class);
      target.tvStopLoss = finder.findRequiredViewAsType(source, R.id.tv_stop_loss, "field 'tvStopLoss'", TextView.class);
      target.rlCommission = finder.findRequiredViewAsType(source, R.id.rl_commission, "field 'rlCommission'", RelativeLayout.class);
      target.tickViewAccent = finder.findRequiredViewAsType(source, R.id.tick_view_accent, "field 'tickViewAccent'", TickView.class);
      // Found only for its click handler; nothing is assigned to a field on the activity.
      view = finder.findRequiredView(source, R.id.tv_continue_open, "method 'onContinueOpen'");
      continueOpenView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onContinueOpen();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind() lands here because the first one cleared target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvSymbolName = null;
      target.tvSymbolNameEn = null;
      target.tvOpenPrice = null;
      target.tvDirection = null;
      target.tvVolume = null;
      target.tvMargin = null;
      target.tvPositionDetail = null;
      target.tvAddSelfTips = null;
      target.adViewTop = null;
      target.adViewBottom = null;
      target.tvCommission = null;
      target.tvTakeProfit = null;
      target.tvStopLoss = null;
      target.rlCommission = null;
      target.tickViewAccent = null;

      // Listeners are removed through the saved view references, since the matching activity field
      // (if any) has just been set to null.
      positionDetailView.setOnClickListener(null);
      positionDetailView = null;
      continueOpenView.setOnClickListener(null);
      continueOpenView = null;

      // Cleared last so that the earlier steps could still use target and any repeat call hits the
      // guard above.
      this.target = null;
    }
  }
}
