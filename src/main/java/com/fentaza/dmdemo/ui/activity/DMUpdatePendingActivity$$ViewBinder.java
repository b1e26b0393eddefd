/*
 * Wires a DMUpdatePendingActivity to its layout. The InnerUnbinder constructor looks up each view
 * by id through the Finder, stores it in the activity's fields, and attaches click listeners that
 * forward to the activity's handlers. The returned Unbinder reverses all of that. Binding
 * therefore needs the activity's layout to exist already. Unbind may run once, since a second call
 * throws. The five view references kept inside the unbinder exist only so that unbind can detach
 * their listeners.
 */
package com.fentaza.dmdemo.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.view.SubAddView;

public class DMUpdatePendingActivity$$ViewBinder<T extends DMUpdatePendingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookup and listener work happens in the InnerUnbinder constructor, so the returned
    // object is also the only handle for undoing it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DMUpdatePendingActivity> implements Unbinder {
    protected T target;

    /**
     * Clickable views are kept here, separate from the target's fields, because tv_save has no
     * field in the activity and unbind must still clear its listener.
     */
    private View viewDayValidity;

    private View viewWeekValidity;

    private View viewLimitPrice;

    private View viewStopLoss;

    private View viewSave;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each findRequired call fails with an error naming the quoted field if the id is absent.
      // The AsType form also fails if the view is of another type. A layout that drops one of
      // these ids therefore breaks binding as soon as the screen opens.
      target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
      target.subVolume = finder.findRequiredViewAsType(source, R.id.sub_volume, "field 'subVolume'", SubAddView.class);
      target.subPrice = finder.findRequiredViewAsType(source, R.id.sub_price, "field 'subPrice'", SubAddView.class);
      target.subTakeProfit = finder.findRequiredViewAsType(source, R.id.sub_take_profit, "field 'subTakeProfit'", SubAddView.class);
      target.subStopLoss = finder.findRequiredViewAsType(source, R.id.sub_stop_loss, "field 'subStopLoss'", SubAddView.class);
      target.cbTakeStop = finder.findRequiredViewAsType(source, R.id.cb_take_stop, "field 'cbTakeStop'", CheckBox.class);
      target.tvSymbolNameCn = finder.findRequiredViewAsType(source, R.id.tv_symbol_name, "field 'tvSymbolNameCn'", TextView.class);
      target.tvSymbolNameEn = finder.findRequiredViewAsType(source, R.id.tv_short_name, "field 'tvSymbolNameEn'", TextView.class);
      target.tvCurPrice = finder.findRequiredViewAsType(source, R.id.tv_last_price, "field 'tvCurPrice'", TextView.class);
      // A click-bound view is fetched once as a plain View, then cast into the field and given its
      // listener, so one lookup serves both the field and the handler.
      view = finder.findRequiredView(source, R.id.tv_day_validity, "field 'tvDayValidity' and method 'onValidityClick'");
      target.tvDayValidity = finder.castView(view, R.id.tv_day_validity, "field 'tvDayValidity'");
      viewDayValidity = view;
      // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Both validity views share onValidityClick, which tells them apart by view id.
          target.onValidityClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_week_validity, "field 'tvWeekValidity' and method 'onValidityClick'");
      target.tvWeekValidity = finder.castView(view, R.id.tv_week_validity, "field 'tvWeekValidity'");
      viewWeekValidity = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onValidityClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_stop_loss, "field 'tvStopLoss' and method 'onOrderTypeClick'");
      target.tvStopLoss = finder.castView(view, R.id.tv_stop_loss, "field 'tvStopLoss'");
      viewStopLoss = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Stop and limit views share onOrderTypeClick, which is likewise keyed on view id.
          target.onOrderTypeClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_limit_price, "field 'tvLimitPrice' and method 'onOrderTypeClick'");
      target.tvLimitPrice = finder.castView(view, R.id.tv_limit_price, "field 'tvLimitPrice'");
      viewLimitPrice = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onOrderTypeClick(p0);
        }
      });
      // Save has no field in the activity, so only its listener is bound.
      view = finder.findRequiredView(source, R.id.tv_save, "method 'onUpdate'");
      viewSave = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onUpdate(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, and repeating it throws rather than doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // After this, any use of these fields in the activity sees null.
      target.llContent = null;
      target.subVolume = null;
      target.subPrice = null;
      target.subTakeProfit = null;
      target.subStopLoss = null;
      target.cbTakeStop = null;
      target.tvSymbolNameCn = null;
      target.tvSymbolNameEn = null;
      target.tvCurPrice = null;
      target.tvDayValidity = null;
      target.tvWeekValidity = null;
      target.tvStopLoss = null;
      target.tvLimitPrice = null;

      // Each anonymous listener holds the target. Removing them stops a view that outlives the
      // activity from keeping it reachable.
      viewDayValidity.setOnClickListener(null);
      viewDayValidity = null;
      viewWeekValidity.setOnClickListener(null);
      viewWeekValidity = null;
      viewStopLoss.setOnClickListener(null);
      viewStopLoss = null;
      viewLimitPrice.setOnClickListener(null);
      viewLimitPrice = null;
      viewSave.setOnClickListener(null);
      viewSave = null;

      // This is cleared last, so the null check above catches a second unbind.
      this.target = null;
    }
  }
}
