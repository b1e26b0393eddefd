/*
 * Binds the pending-order result screen's twelve view fields into the activity and wires two
 * click-only views, the continue button and the detail link, to its handlers. The InnerUnbinder
 * constructor does all lookups through the Finder, casting each view to its field's type. It keeps
 * the target and both clickable views so unbind() can null every field, detach both listeners and
 * mark itself cleared; a second unbind() throws IllegalStateException.
 */
package com.fentaza.dmdemo.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.chengang.library.TickView;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.view.AdView;

public class DMResultOrderActivity$$ViewBinder<T extends DMResultOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // A missing required view makes this call fail, since every lookup runs in the constructor it
    // invokes.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DMResultOrderActivity> implements Unbinder {
    protected T target;

    /**
     * Neither clickable view has a field on the activity, so these two references are what
     * unbind() uses to remove their listeners.
     */
    private View continueOpenView;

    private View detailView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvSymbolName = finder.findRequiredViewAsType(source, R.id.tv_symbol_name, "field 'tvSymbolName'", TextView.class);
      target.tvSymbolNameEn = finder.findRequiredViewAsType(source, R.id.tv_symbol_name_en, "field 'tvSymbolNameEn'", TextView.class);
      target.tvOrderPrice = finder.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
      target.tvDirection = finder.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
      target.tvVolume = finder.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
      target.tvAddSelfTips = finder.findRequiredViewAsType(source, R.id.tv_add_self_tips, "field 'tvAddSelfTips'", TextView.class);
      target.tvTakeProfit = finder.findRequiredViewAsType(source, R.id.tv_take_profit, "field 'tvTakeProfit'", TextView.class);
      target.tvDateValidity = finder.findRequiredViewAsType(source, R.id.tv_date_validity, "field 'tvDateValidity'", TextView.class);
      target.tvStopLoss = finder.findRequiredViewAsType(source, R.id.tv_stop_loss, "field 'tvStopLoss'", TextView.class);
      target.adViewTop = finder.findRequiredViewAsType(source, R.id.ad_view_top, "field 'adViewTop'", AdView.class);
      target.adViewBottom = finder.findRequiredViewAsType(source, R.id.ad_view_bottom, "field 'adViewBottom'", AdView.class);
      target.tickViewAccent = finder.findRequiredViewAsType(source, R.id.tick_view_accent, "field 'tickViewAccent'", TickView.class);
      // Located only for its click handler, which is why the description names just the method.
      view = finder.findRequiredView(source, R.id.btn_continue_open, "method 'onContinueOpen'");
      continueOpenView = view;
      // The debouncing listener drops further clicks until the main thread re-enables it, so one
      // quick double tap calls onContinueOpen once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onContinueOpen();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_detail, "method 'onDetail'");
      detailView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDetail();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of the first unbind(), so reaching here means the bindings
      // were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvSymbolName = null;
      target.tvSymbolNameEn = null;
      target.tvOrderPrice = null;
      target.tvDirection = null;
      target.tvVolume = null;
      target.tvAddSelfTips = null;
      target.tvTakeProfit = null;
      target.tvDateValidity = null;
      target.tvStopLoss = null;
      target.adViewTop = null;
      target.adViewBottom = null;
      target.tickViewAccent = null;

      // Listeners are detached before the view references are dropped; otherwise the views would
      // still call into the activity.
      continueOpenView.setOnClickListener(null);
      continueOpenView = null;
      detailView.setOnClickListener(null);
      detailView = null;

      // Cleared last so a repeated unbind() is caught by the guard.
      this.target = null;
    }
  }
}
