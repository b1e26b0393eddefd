/*
 * Binds the views of DMPendingDetailActivity. Thirteen display fields are looked up by id and cast
 * to their declared types, and three clickable views are routed to goSymbolDetail, onCancel and
 * onUpdate. The InnerUnbinder constructor does all the lookups and wiring when bind is called.
 * unbind undoes them once: it nulls every display field, removes each click listener and drops the
 * target.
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

public class DMPendingDetailActivity$$ViewBinder<T extends DMPendingDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * The three clickable views are not fields of the activity. They are held here as
   * view2131296693, view2131297007 and view2131297224 so that unbind can remove their listeners.
   */
  protected static class InnerUnbinder<T extends DMPendingDetailActivity> implements Unbinder {
    protected T target;

    private View view2131296693;

    private View view2131297007;

    private View view2131297224;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails, quoting the field name, if the id is absent or the view is
      // not of the given class. A layout change that renames or retypes one of these views
      // therefore fails at bind time, not later.
      target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
      target.tvSymbolName = finder.findRequiredViewAsType(source, R.id.tv_symbol_name, "field 'tvSymbolName'", TextView.class);
      target.tvShortName = finder.findRequiredViewAsType(source, R.id.tv_short_name, "field 'tvShortName'", TextView.class);
      target.tvOrderType = finder.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
      target.tvLastPrice = finder.findRequiredViewAsType(source, R.id.tv_last_price, "field 'tvLastPrice'", TextView.class);
      target.tvVolume = finder.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
      target.tvDirection = finder.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
      target.tvPendingPrice = finder.findRequiredViewAsType(source, R.id.tv_pending_price, "field 'tvPendingPrice'", TextView.class);
      target.tvTakeProfitPrice = finder.findRequiredViewAsType(source, R.id.tv_take_profit_price, "field 'tvTakeProfitPrice'", TextView.class);
      target.tvStopLossPrice = finder.findRequiredViewAsType(source, R.id.tv_stop_loss_price, "field 'tvStopLossPrice'", TextView.class);
      target.tvPendingTime = finder.findRequiredViewAsType(source, R.id.tv_pending_time, "field 'tvPendingTime'", TextView.class);
      target.tvOrderNo = finder.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
      target.tvExpiryTime = finder.findRequiredViewAsType(source, R.id.tv_expiry_time, "field 'tvExpiryTime'", TextView.class);
      // This view has no field in the activity. It is looked up only to attach a debounced
      // listener that calls a no-argument method, so the clicked view is not passed on.
      view = finder.findRequiredView(source, R.id.ll_symbol_info, "method 'goSymbolDetail'");
      view2131296693 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goSymbolDetail();
        }
      });
      // In the activity this click only opens a confirmation dialog; the cancel request is sent
      // only from that dialog.
      view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onCancel'");
      view2131297007 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCancel();
        }
      });
      // Opens the edit screen for the order through the activity's onUpdate. As with the other two
      // buttons, the description string names only the method.
      view = finder.findRequiredView(source, R.id.tv_update, "method 'onUpdate'");
      view2131297224 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onUpdate();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind, after which target is null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.llContent = null;
      target.tvSymbolName = null;
      target.tvShortName = null;
      target.tvOrderType = null;
      target.tvLastPrice = null;
      target.tvVolume = null;
      target.tvDirection = null;
      target.tvPendingPrice = null;
      target.tvTakeProfitPrice = null;
      target.tvStopLossPrice = null;
      target.tvPendingTime = null;
      target.tvOrderNo = null;
      target.tvExpiryTime = null;

      // Each listener is removed before the reference to its view is dropped, so the views stop
      // holding the anonymous listeners that capture target.
      view2131296693.setOnClickListener(null);
      view2131296693 = null;
      view2131297007.setOnClickListener(null);
      view2131297007 = null;
      view2131297224.setOnClickListener(null);
      view2131297224 = null;

      this.target = null;
    }
  }
}
