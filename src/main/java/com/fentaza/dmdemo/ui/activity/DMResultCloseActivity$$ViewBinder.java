/*
 * Binds DMResultCloseActivity's views for ButterKnife. Fourteen fields are filled from required
 * views in source. Three views (tv_show_detail, tv_open_reverse and tv_ok) get debounced click
 * listeners that call showDetail, openReverse and onBtnOk. InnerUnbinder holds the target plus
 * those three views so that unbind can clear every field, strip the listeners and drop the target.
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

public class DMResultCloseActivity$$ViewBinder<T extends DMResultCloseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DMResultCloseActivity> implements Unbinder {
    protected T target;

    /**
     * These three views are kept only for unbind: view6f4 is tv_show_detail, view6f1 is
     * tv_open_reverse and view6f2 is tv_ok.
     */
    private View view6f4;

    private View view6f1;

    private View view6f2;

    /**
     * Each findRequired lookup rejects a missing id, so the layout must contain every listed view;
     * the description string names the field or method for that failure.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvSymbolName = finder.findRequiredViewAsType(source, R.id.tv_symbol_name, "field 'tvSymbolName'", TextView.class);
      target.tvShortName = finder.findRequiredViewAsType(source, R.id.tv_short_name, "field 'tvShortName'", TextView.class);
      target.tvOpenPrice = finder.findRequiredViewAsType(source, R.id.tv_open_price, "field 'tvOpenPrice'", TextView.class);
      target.tvClosePrice = finder.findRequiredViewAsType(source, R.id.tv_close_price, "field 'tvClosePrice'", TextView.class);
      target.tvDirection = finder.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
      target.tvVolume = finder.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
      target.tvShortSwap = finder.findRequiredViewAsType(source, R.id.tv_short_swap, "field 'tvShortSwap'", TextView.class);
      target.tvCommission = finder.findRequiredViewAsType(source, R.id.tv_commission, "field 'tvCommission'", TextView.class);
      target.tvNetProfits = finder.findRequiredViewAsType(source, R.id.tv_net_profits, "field 'tvNetProfits'", TextView.class);
      target.tvProfitLoss = finder.findRequiredViewAsType(source, R.id.tv_profit_loss, "field 'tvProfitLoss'", TextView.class);
      // tv_show_detail is both a field and a click target, so it is found once, cast into
      // tvShowDetail and then given the listener.
      view = finder.findRequiredView(source, R.id.tv_show_detail, "field 'tvShowDetail' and method 'showDetail'");
      target.tvShowDetail = finder.castView(view, R.id.tv_show_detail, "field 'tvShowDetail'");
      view6f4 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showDetail();
        }
      });
      target.adViewTop = finder.findRequiredViewAsType(source, R.id.ad_view_top, "field 'adViewTop'", AdView.class);
      target.adViewBottom = finder.findRequiredViewAsType(source, R.id.ad_view_bottom, "field 'adViewBottom'", AdView.class);
      target.tickViewAccent = finder.findRequiredViewAsType(source, R.id.tick_view_accent, "field 'tickViewAccent'", TickView.class);
      // tv_open_reverse and tv_ok have no field on the target; they are fetched only to attach
      // listeners.
      view = finder.findRequiredView(source, R.id.tv_open_reverse, "method 'openReverse'");
      view6f1 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.openReverse();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_ok, "method 'onBtnOk'");
      view6f2 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBtnOk();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws here because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvSymbolName = null;
      target.tvShortName = null;
      target.tvOpenPrice = null;
      target.tvClosePrice = null;
      target.tvDirection = null;
      target.tvVolume = null;
      target.tvShortSwap = null;
      target.tvCommission = null;
      target.tvNetProfits = null;
      target.tvProfitLoss = null;
      target.tvShowDetail = null;
      target.adViewTop = null;
      target.adViewBottom = null;
      target.tickViewAccent = null;

      // Listeners are removed before the references are dropped so the views stop calling into the
      // target.
      view6f4.setOnClickListener(null);
      view6f4 = null;
      view6f1.setOnClickListener(null);
      view6f1 = null;
      view6f2.setOnClickListener(null);
      view6f2 = null;

      // Clearing target last makes this instance unusable and arms the check at the top.
      this.target = null;
    }
  }
}
