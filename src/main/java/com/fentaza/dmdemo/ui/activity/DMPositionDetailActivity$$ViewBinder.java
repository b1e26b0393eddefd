/*
 * Binds the position-detail screen's views and click handlers to a DMPositionDetailActivity and
 * undoes that binding on request. bind hands off to InnerUnbinder, whose constructor does all the
 * work: it looks up twenty-two views into the activity's fields, then attaches a click listener to
 * five more views that forwards to the activity's handler methods. It keeps those five clickable
 * views so that unbind can later detach their listeners. unbind must run at most once, after a
 * successful bind.
 */
package com.fentaza.dmdemo.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

/**
 * bind returns the unbinder itself, so the caller must keep the returned Unbinder to release the
 * views later.
 */
public class DMPositionDetailActivity$$ViewBinder<T extends DMPositionDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new DMPositionDetailActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound activity and the clickable views between bind and unbind; all lookups and
   * listener wiring happen in the constructor.
   */
  protected static class InnerUnbinder<T extends DMPositionDetailActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind sets it to null and uses that as its
     * already-cleared marker.
     */
    protected T target;

    /**
     * This and the four fields below keep the clickable views, named as they stand, only so unbind
     * can reach them and remove their listeners.
     */
    private View view2131297042;

    private View view2131296627;

    private View view2131296842;

    private View view2131297166;

    private View view2131297015;

    protected InnerUnbinder(final T target, final Finder finder, Object source) {

      this.target = target;

      // Reused for each of the five clickable views in turn; the matching field keeps each one
      // once its listener is attached.
      View view;
      // findRequiredViewAsType fails when the id is not found in source or is not of the given
      // class, and the quoted description names the field in that failure, so every view listed
      // must exist in the layout.
      target.rlWarning = finder.findRequiredViewAsType(source, R.id.rl_warning, "field 'rlWarning'", RelativeLayout.class);
      target.tvSymbolName = finder.findRequiredViewAsType(source, R.id.tv_symbol_name, "field 'tvSymbolName'", TextView.class);
      target.tvShortName = finder.findRequiredViewAsType(source, R.id.tv_short_name, "field 'tvShortName'", TextView.class);
      target.tvDirection = finder.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
      target.tvVolume = finder.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
      target.tvOpenPrice = finder.findRequiredViewAsType(source, R.id.tv_open_price, "field 'tvOpenPrice'", TextView.class);
      target.tvNetProfits = finder.findRequiredViewAsType(source, R.id.tv_net_profits, "field 'tvNetProfits'", TextView.class);
      target.tvShortSwap = finder.findRequiredViewAsType(source, R.id.tv_short_swap, "field 'tvShortSwap'", TextView.class);
      target.tvProfitLoss = finder.findRequiredViewAsType(source, R.id.tv_profit_loss, "field 'tvProfitLoss'", TextView.class);
      target.tvTakeProfit = finder.findRequiredViewAsType(source, R.id.tv_take_profit, "field 'tvTakeProfit'", TextView.class);
      target.tvStopLoss = finder.findRequiredViewAsType(source, R.id.tv_stop_loss, "field 'tvStopLoss'", TextView.class);
      target.tvMargin = finder.findRequiredViewAsType(source, R.id.tv_margin, "field 'tvMargin'", TextView.class);
      target.tvCommission = finder.findRequiredViewAsType(source, R.id.tv_commission, "field 'tvCommission'", TextView.class);
      target.tvOpenWorth = finder.findRequiredViewAsType(source, R.id.tv_open_worth, "field 'tvOpenWorth'", TextView.class);
      target.tvOpenTime = finder.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tvOpenTime'", TextView.class);
      target.tvPositionNo = finder.findRequiredViewAsType(source, R.id.tv_position_no, "field 'tvPositionNo'", TextView.class);
      target.tvCurPrice = finder.findRequiredViewAsType(source, R.id.tv_cur_price, "field 'tvCurPrice'", TextView.class);
      target.tvCurWorth = finder.findRequiredViewAsType(source, R.id.tv_cur_worth, "field 'tvCurWorth'", TextView.class);
      target.tvText1 = finder.findRequiredViewAsType(source, R.id.tv_text1, "field 'tvText1'", TextView.class);
      target.tvText2 = finder.findRequiredViewAsType(source, R.id.tv_text2, "field 'tvText2'", TextView.class);
      target.tvText3 = finder.findRequiredViewAsType(source, R.id.tv_text3, "field 'tvText3'", TextView.class);
      target.tvText4 = finder.findRequiredViewAsType(source, R.id.tv_text4, "field 'tvText4'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_deposit, "method 'onDeposit'");
      view2131297042 = view;
      // Butter Knife's DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap
      // starts the deposit flow only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onDeposit(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_warning_close, "method 'onWarningClose'");
      view2131296627 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onWarningClose(clickedView);
        }
      });
      // goSymbolDetail takes no argument, so the clicked view is not passed on.
      view = finder.findRequiredView(source, R.id.rl_symbol_info, "method 'goSymbolDetail'");
      view2131296842 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.goSymbolDetail();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_set_take_stop, "method 'onSetTakeStop'");
      view2131297166 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onSetTakeStop(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_close, "method 'onClose'");
      view2131297015 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClose(clickedView);
        }
      });
    }

    /**
     * Nulls the activity's view fields and detaches the click listeners, so the activity holds no
     * views and no view keeps a listener that captures the activity.
     */
    @Override public void unbind() {
      T target = this.target;
      // A second unbind reaches this check with target already null and throws instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rlWarning = null;
      target.tvSymbolName = null;
      target.tvShortName = null;
      target.tvDirection = null;
      target.tvVolume = null;
      target.tvOpenPrice = null;
      target.tvNetProfits = null;
      target.tvShortSwap = null;
      target.tvProfitLoss = null;
      target.tvTakeProfit = null;
      target.tvStopLoss = null;
      target.tvMargin = null;
      target.tvCommission = null;
      target.tvOpenWorth = null;
      target.tvOpenTime = null;
      target.tvPositionNo = null;
      target.tvCurPrice = null;
      target.tvCurWorth = null;
      target.tvText1 = null;
      target.tvText2 = null;
      target.tvText3 = null;
      target.tvText4 = null;

      // The listener is cleared before the field is dropped, because the anonymous listener
      // captures target and would otherwise keep it reachable through the view.
      view2131297042.setOnClickListener(null);
      view2131297042 = null;
      view2131296627.setOnClickListener(null);
      view2131296627 = null;
      view2131296842.setOnClickListener(null);
      view2131296842 = null;
      view2131297166.setOnClickListener(null);
      view2131297166 = null;
      view2131297015.setOnClickListener(null);
      view2131297015 = null;

      // Cleared last, so a failure in any step above leaves target set.
      this.target = null;
    }
  }
}
