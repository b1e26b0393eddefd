/*
 * Connects DMAssetsActivity's annotated fields and click handlers to views found in a layout
 * source, and undoes that link later. bind creates an InnerUnbinder whose constructor does every
 * lookup and listener setup. The returned Unbinder must have unbind called once when the views are
 * discarded; that nulls the fields and detaches the three click listeners.
 */
package com.fentaza.dmdemo.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.view.AccountsSwitchView;
import com.fentaza.dmdemo.ui.view.pieview.PieView;

public class DMAssetsActivity$$ViewBinder<T extends DMAssetsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target plus the three clickable views, so unbind can remove their listeners after
   * the target's own fields are cleared.
   */
  protected static class InnerUnbinder<T extends DMAssetsActivity> implements Unbinder {
    protected T target;

    private View view2131296403;

    private View view2131296398;

    private View view2131296659;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup fails with an error when the id is absent or the view has the wrong
      // type. The quoted text names the field for that message.
      target.pieView = finder.findRequiredViewAsType(source, R.id.pie_view, "field 'pieView'", PieView.class);
      target.ivDialogClose = finder.findRequiredViewAsType(source, R.id.iv_dialog_close, "field 'ivDialogClose'", ImageView.class);
      target.tvMarginLevel = finder.findRequiredViewAsType(source, R.id.tv_margin_level, "field 'tvMarginLevel'", TextView.class);
      target.tvEquity = finder.findRequiredViewAsType(source, R.id.tv_equity, "field 'tvEquity'", TextView.class);
      target.tvProfitLoss = finder.findRequiredViewAsType(source, R.id.tv_profit_loss, "field 'tvProfitLoss'", TextView.class);
      target.tvMaginAvailable = finder.findRequiredViewAsType(source, R.id.tv_margin_available, "field 'tvMaginAvailable'", TextView.class);
      target.tvMargin = finder.findRequiredViewAsType(source, R.id.tv_margin, "field 'tvMargin'", TextView.class);
      // Clickable views are fetched first as a plain View, cast into the field, kept in a view
      // field and then given a listener. The same object therefore serves both the binding and the
      // later listener removal.
      view = finder.findRequiredView(source, R.id.btn_open_real, "field 'btnOpenReal' and method 'onSwitchToReal'");
      target.btnOpenReal = finder.castView(view, R.id.btn_open_real, "field 'btnOpenReal'");
      view2131296403 = view;
      // The debouncing listener drops rapid repeated clicks before forwarding to onSwitchToReal.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSwitchToReal();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_deposit, "field 'btnDeposit' and method 'goDeposit'");
      target.btnDeposit = finder.castView(view, R.id.btn_deposit, "field 'btnDeposit'");
      view2131296398 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // goDeposit takes the clicked view, so p0 is passed through. The other two handlers take
          // no arguments.
          target.goDeposit(p0);
        }
      });
      target.progressBar = finder.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
      view = finder.findRequiredView(source, R.id.ll_close_dialog, "field 'llCloseDialog' and method 'onDialogClose'");
      target.llCloseDialog = finder.castView(view, R.id.ll_close_dialog, "field 'llCloseDialog'");
      view2131296659 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDialogClose();
        }
      });
      target.llMoneyZone = finder.findRequiredViewAsType(source, R.id.ll_money_zone, "field 'llMoneyZone'", LinearLayout.class);
      target.llNoMoneyZone = finder.findRequiredViewAsType(source, R.id.ll_no_money_zone, "field 'llNoMoneyZone'", LinearLayout.class);
      target.accountsSwitchView = finder.findRequiredViewAsType(source, R.id.as_view, "field 'accountsSwitchView'", AccountsSwitchView.class);
      target.tvAssetsUnit = finder.findRequiredViewAsType(source, R.id.tv_assets_unit, "field 'tvAssetsUnit'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so callers must unbind exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.pieView = null;
      target.ivDialogClose = null;
      target.tvMarginLevel = null;
      target.tvEquity = null;
      target.tvProfitLoss = null;
      target.tvMaginAvailable = null;
      target.tvMargin = null;
      target.btnOpenReal = null;
      target.btnDeposit = null;
      target.progressBar = null;
      target.llCloseDialog = null;
      target.llMoneyZone = null;
      target.llNoMoneyZone = null;
      target.accountsSwitchView = null;
      target.tvAssetsUnit = null;

      // Removing the listeners stops these anonymous listeners, which hold the target, from
      // keeping the activity reachable through the views.
      view2131296403.setOnClickListener(null);
      view2131296403 = null;
      view2131296398.setOnClickListener(null);
      view2131296398 = null;
      view2131296659.setOnClickListener(null);
      view2131296659 = null;

      // Nulling target last is what makes a repeat call fail the check above.
      this.target = null;
    }
  }
}
