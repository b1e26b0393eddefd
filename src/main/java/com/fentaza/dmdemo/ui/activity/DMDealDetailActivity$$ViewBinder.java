/*
 * Wires a DMDealDetailActivity to its layout through ButterKnife's Finder: bind returns an
 * InnerUnbinder whose constructor looks up twenty-one TextViews, assigns them to the activity's
 * fields, then attaches a click handler to the symbol-info row. The unbinder holds the target and
 * that row so unbind can later null each bound field and detach the listener. Binding must happen
 * before any field is used, and unbind works once per bind; a second call throws.
 */
package com.fentaza.dmdemo.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

/**
 * Holds no state; every call builds a fresh InnerUnbinder, so each bind has its own unbind state.
 */
public class DMDealDetailActivity$$ViewBinder<T extends DMDealDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // source is the object the views are looked up in; the Finder decides how, so the same binder
    // serves whatever source the caller passes.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Does every lookup eagerly in its constructor, so a missing or wrongly typed view fails at bind
   * time rather than at first use.
   */
  protected static class InnerUnbinder<T extends DMDealDetailActivity> implements Unbinder {
    /**
     * Set to null by unbind; a null target marks that the bindings were already cleared.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the click listener from the same view it was set on.
     */
    private View llSymbolInfo;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if the id is absent from source or the view is not a
      // TextView; the quoted string names the field in that error message.
      target.tvSymbolName = finder.findRequiredViewAsType(source, R.id.tv_symbol_name, "field 'tvSymbolName'", TextView.class);
      target.tvShortName = finder.findRequiredViewAsType(source, R.id.tv_short_name, "field 'tvShortName'", TextView.class);
      target.tvDirection = finder.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
      target.tvVolume = finder.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
      target.tvOpenPrice = finder.findRequiredViewAsType(source, R.id.tv_open_price, "field 'tvOpenPrice'", TextView.class);
      target.tvClosePrice = finder.findRequiredViewAsType(source, R.id.tv_close_price, "field 'tvClosePrice'", TextView.class);
      target.tvProfitLoss = finder.findRequiredViewAsType(source, R.id.tv_profit_loss, "field 'tvProfitLoss'", TextView.class);
      target.tvSwap = finder.findRequiredViewAsType(source, R.id.tv_swap, "field 'tvSwap'", TextView.class);
      target.tvDealReason = finder.findRequiredViewAsType(source, R.id.tv_deal_reason, "field 'tvDealReason'", TextView.class);
      target.tvStartMargin = finder.findRequiredViewAsType(source, R.id.tv_start_margin, "field 'tvStartMargin'", TextView.class);
      target.tvOpenWorth = finder.findRequiredViewAsType(source, R.id.tv_open_worth, "field 'tvOpenWorth'", TextView.class);
      target.tvCloseWorth = finder.findRequiredViewAsType(source, R.id.tv_close_worth, "field 'tvCloseWorth'", TextView.class);
      target.tvOpenTime = finder.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tvOpenTime'", TextView.class);
      target.tvCloseTime = finder.findRequiredViewAsType(source, R.id.tv_close_time, "field 'tvCloseTime'", TextView.class);
      target.tvOrderNo = finder.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
      target.tvCommission = finder.findRequiredViewAsType(source, R.id.tv_commission, "field 'tvCommission'", TextView.class);
      target.tvNetProfits = finder.findRequiredViewAsType(source, R.id.tv_net_profits, "field 'tvNetProfits'", TextView.class);
      target.tvText1 = finder.findRequiredViewAsType(source, R.id.tv_text1, "field 'tvText1'", TextView.class);
      target.tvText2 = finder.findRequiredViewAsType(source, R.id.tv_text2, "field 'tvText2'", TextView.class);
      target.tvText3 = finder.findRequiredViewAsType(source, R.id.tv_text3, "field 'tvText3'", TextView.class);
      target.tvText4 = finder.findRequiredViewAsType(source, R.id.tv_text4, "field 'tvText4'", TextView.class);

      // Looked up as a plain View because only its click is bound; the description names the
      // handler method in the error if the id is missing.
      View view = finder.findRequiredView(source, R.id.ll_symbol_info, "method 'goSymbolDetail'");
      llSymbolInfo = view;
      // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
      // been handled, so a double tap does not call goSymbolDetail twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goSymbolDetail();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Stops a second unbind once the first has cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvSymbolName = null;
      target.tvShortName = null;
      target.tvDirection = null;
      target.tvVolume = null;
      target.tvOpenPrice = null;
      target.tvClosePrice = null;
      target.tvProfitLoss = null;
      target.tvSwap = null;
      target.tvDealReason = null;
      target.tvStartMargin = null;
      target.tvOpenWorth = null;
      target.tvCloseWorth = null;
      target.tvOpenTime = null;
      target.tvCloseTime = null;
      target.tvOrderNo = null;
      target.tvCommission = null;
      target.tvNetProfits = null;
      target.tvText1 = null;
      target.tvText2 = null;
      target.tvText3 = null;
      target.tvText4 = null;

      // Removing the listener drops the anonymous class's captured reference to target, so the
      // view no longer holds the activity.
      llSymbolInfo.setOnClickListener(null);
      llSymbolInfo = null;

      // Cleared last, so the null check above only trips once the fields and the listener have all
      // been released.
      this.target = null;
    }
  }
}
