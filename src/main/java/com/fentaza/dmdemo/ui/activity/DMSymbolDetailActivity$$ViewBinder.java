/*
 * Connects DMSymbolDetailActivity's annotated view fields and click handlers to the views of its
 * layout through ButterKnife. bind creates an InnerUnbinder, and its constructor does all the
 * work: it looks up each required view by resource id, stores it in the matching field on the
 * target, and attaches a debouncing click listener to the seven clickable views. It also keeps
 * each of those clickable views in a private field. unbind undoes this by nulling every target
 * field, detaching and dropping each listener view, and clearing the target, so it can run only
 * once per binding.
 */
package com.fentaza.dmdemo.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;
import com.tencent.smtt.sdk.WebView;

/**
 * The bound T extends DMSymbolDetailActivity, so the binder can write that activity's
 * package-visible fields and call its click handlers directly.
 */
public class DMSymbolDetailActivity$$ViewBinder<T extends DMSymbolDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Binding happens entirely in the InnerUnbinder constructor. The returned object is therefore
    // both the finished binding and the handle the caller must keep in order to undo it.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound target and the clickable views until unbind. Being static, it keeps no
   * reference to the outer binder.
   */
  protected static class InnerUnbinder<T extends DMSymbolDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Each of these view fields keeps one clickable view so that unbind can remove its listener.
     * Apart from the target's own fields, they are the only views unbind touches.
     */
    private View view2131296586;

    private View view2131297092;

    private View view2131296688;

    private View view2131296654;

    private View view2131296689;

    private View view2131297135;

    private View view2131296619;

    /**
     * Every lookup here is required, so a layout missing any of these ids makes ButterKnife throw
     * and the whole bind fails. The quoted description strings appear only in that error message.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType finds and casts in one step, so a view of the wrong class fails
      // here rather than at first use.
      target.mWebView = finder.findRequiredViewAsType(source, R.id.webview_chart, "field 'mWebView'", WebView.class);
      target.tvCurPrice = finder.findRequiredViewAsType(source, R.id.tv_cur_price, "field 'tvCurPrice'", TextView.class);
      target.tvChangeAmount = finder.findRequiredViewAsType(source, R.id.tv_change_amount, "field 'tvChangeAmount'", TextView.class);
      target.tvChangePercent = finder.findRequiredViewAsType(source, R.id.tv_change_percent, "field 'tvChangePercent'", TextView.class);
      target.tvOpenPrice = finder.findRequiredViewAsType(source, R.id.tv_open_price, "field 'tvOpenPrice'", TextView.class);
      target.tvYesterdayPrice = finder.findRequiredViewAsType(source, R.id.tv_yesterday_price, "field 'tvYesterdayPrice'", TextView.class);
      target.tvTopPrice = finder.findRequiredViewAsType(source, R.id.tv_top_price, "field 'tvTopPrice'", TextView.class);
      target.tvLowPrice = finder.findRequiredViewAsType(source, R.id.tv_low_price, "field 'tvLowPrice'", TextView.class);
      target.tvSpread = finder.findRequiredViewAsType(source, R.id.tv_spread, "field 'tvSpread'", TextView.class);
      target.tvBuyPrice = finder.findRequiredViewAsType(source, R.id.tv_buy_price, "field 'tvBuyPrice'", TextView.class);
      target.tvSellPrice = finder.findRequiredViewAsType(source, R.id.tv_sell_price, "field 'tvSellPrice'", TextView.class);
      target.tvSymbolName = finder.findRequiredViewAsType(source, R.id.tv_symbol_name, "field 'tvSymbolName'", TextView.class);
      target.tvSymbolNameEn = finder.findRequiredViewAsType(source, R.id.tv_symbol_name_en, "field 'tvSymbolNameEn'", TextView.class);
      // For a view that has both a field and a click handler, the view is found once. castView
      // then fills the typed field, and the same reference is kept for removing the listener
      // later.
      view = finder.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onCollect'");
      target.ivCollect = finder.castView(view, R.id.iv_collect, "field 'ivCollect'");
      view2131296586 = view;
      // DebouncingOnClickListener ignores further clicks until the main thread has processed the
      // current one, so a quick double tap runs the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // onCollect takes no parameter, so the clicked view is not passed here, unlike the other
          // handlers.
          target.onCollect();
        }
      });
      target.rvPosition = finder.findRequiredViewAsType(source, R.id.rv_position, "field 'rvPosition'", RecyclerView.class);
      view = finder.findRequiredView(source, R.id.tv_more_position, "field 'tvMorePosition' and method 'goPosition'");
      target.tvMorePosition = finder.castView(view, R.id.tv_more_position, "field 'tvMorePosition'");
      view2131297092 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.goPosition(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_sell, "field 'llSell' and method 'goOrderSell'");
      target.llSell = finder.castView(view, R.id.ll_sell, "field 'llSell'");
      view2131296688 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.goOrderSell(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_buy, "field 'llBuy' and method 'goOrderBuy'");
      target.llBuy = finder.castView(view, R.id.ll_buy, "field 'llBuy'");
      view2131296654 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.goOrderBuy(p0);
        }
      });
      target.tvNoPosition = finder.findRequiredViewAsType(source, R.id.tv_no_position, "field 'tvNoPosition'", TextView.class);
      view = finder.findRequiredView(source, R.id.ll_smart_warning, "field 'llSmartWarning' and method 'goSmartWarning'");
      target.llSmartWarning = finder.castView(view, R.id.ll_smart_warning, "field 'llSmartWarning'");
      view2131296689 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.goSmartWarning(p0);
        }
      });
      target.tvExpiryTime = finder.findRequiredViewAsType(source, R.id.tv_expiry_time, "field 'tvExpiryTime'", TextView.class);
      target.tvExpiryTimeTitle = finder.findRequiredViewAsType(source, R.id.tv_expiry_time_title, "field 'tvExpiryTimeTitle'", TextView.class);
      target.tvPointValue = finder.findRequiredViewAsType(source, R.id.tv_point_value, "field 'tvPointValue'", TextView.class);
      target.tvAmp = finder.findRequiredViewAsType(source, R.id.tv_amp, "field 'tvAmp'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_point_value_title, "field 'tvPointValueTitle' and method 'onPointValue'");
      target.tvPointValueTitle = finder.castView(view, R.id.tv_point_value_title, "field 'tvPointValueTitle'");
      view2131297135 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onPointValue(p0);
        }
      });
      target.ivSell = finder.findRequiredViewAsType(source, R.id.iv_Sell, "field 'ivSell'", ImageView.class);
      target.ivBuy = finder.findRequiredViewAsType(source, R.id.iv_Buy, "field 'ivBuy'", ImageView.class);
      // This view has a click handler but no field on the target. Only the listener reference is
      // stored, and unbind has no target field to null for it.
      view = finder.findRequiredView(source, R.id.iv_symbol_property, "method 'goSymbolProperty'");
      view2131296619 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.goSymbolProperty(p0);
        }
      });
    }

    /**
     * Call this at most once. Afterwards the target's view fields are null and none of the seven
     * views calls back into the activity.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the bound flag: a second unbind sees null and throws instead of touching
      // fields that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields drops the activity's references to its views, so the views are not kept
      // reachable through the activity after unbinding.
      target.mWebView = null;
      target.tvCurPrice = null;
      target.tvChangeAmount = null;
      target.tvChangePercent = null;
      target.tvOpenPrice = null;
      target.tvYesterdayPrice = null;
      target.tvTopPrice = null;
      target.tvLowPrice = null;
      target.tvSpread = null;
      target.tvBuyPrice = null;
      target.tvSellPrice = null;
      target.tvSymbolName = null;
      target.tvSymbolNameEn = null;
      target.ivCollect = null;
      target.rvPosition = null;
      target.tvMorePosition = null;
      target.llSell = null;
      target.llBuy = null;
      target.tvNoPosition = null;
      target.llSmartWarning = null;
      target.tvExpiryTime = null;
      target.tvExpiryTimeTitle = null;
      target.tvPointValue = null;
      target.tvAmp = null;
      target.tvPointValueTitle = null;
      target.ivSell = null;
      target.ivBuy = null;

      // Each listener is removed before its reference is dropped. The anonymous listeners capture
      // target, so leaving them attached would keep the activity reachable from its views.
      view2131296586.setOnClickListener(null);
      view2131296586 = null;
      view2131297092.setOnClickListener(null);
      view2131297092 = null;
      view2131296688.setOnClickListener(null);
      view2131296688 = null;
      view2131296654.setOnClickListener(null);
      view2131296654 = null;
      view2131296689.setOnClickListener(null);
      view2131296689 = null;
      view2131297135.setOnClickListener(null);
      view2131297135 = null;
      view2131296619.setOnClickListener(null);
      view2131296619 = null;

      // Clearing target last marks the binding as spent for the check at the top of this method.
      this.target = null;
    }
  }
}
