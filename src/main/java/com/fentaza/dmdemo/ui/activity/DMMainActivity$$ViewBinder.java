/*
 * Binds DMMainActivity's views and click handlers from a layout source, and later undoes that
 * binding. `bind` creates an `InnerUnbinder`, and its constructor does every lookup. Each view is
 * fetched through `Finder` as a required view, cast to its field's type and written into the
 * target. Six views also get a `DebouncingOnClickListener` that forwards to `target.onClick` or
 * `target.closeEnvelope`, and the unbinder keeps those six views in its own fields. `unbind` nulls
 * the target's view fields, detaches the six listeners and can succeed only once.
 */
package com.fentaza.dmdemo.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

/**
 * The type bound lets the same binder serve DMMainActivity and any subclass of it, since only
 * fields and methods declared on DMMainActivity are touched.
 */
public class DMMainActivity$$ViewBinder<T extends DMMainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Binding happens entirely inside the constructor, so the returned object is the only handle
    // the caller has for undoing it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DMMainActivity> implements Unbinder {
    /**
     * Doubles as the already-unbound marker: unbind checks it for null first and clears it last.
     */
    protected T target;

    /**
     * The six view fields below exist only so unbind can detach the click listeners attached in
     * the constructor.
     */
    private View view2131296697;

    private View view2131296695;

    private View view2131296699;

    private View view2131296700;

    private View view2131296698;

    private View view2131296593;

    /**
     * Every lookup here is "required", so a layout lacking any of these ids makes binding fail
     * instead of leaving a field null.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.llTabBar = finder.findRequiredViewAsType(source, R.id.ll_tabs_bar, "field 'llTabBar'", LinearLayout.class);
      // The description string names both the field and the method, so a failed lookup reports
      // everything that depended on that view.
      view = finder.findRequiredView(source, R.id.ll_tabbar_home, "field 'llTabberHome' and method 'onClick'");
      target.llTabberHome = (LinearLayout) finder.castView(view, R.id.ll_tabbar_home, "field 'llTabberHome'");
      view2131296697 = view;
      // The debouncing listener drops rapid repeat clicks before they reach onClick, so a double
      // tap on a tab runs setTab once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_tabbar_choose, "field 'llTabberChoose' and method 'onClick'");
      target.llTabberChoose = (LinearLayout) finder.castView(view, R.id.ll_tabbar_choose, "field 'llTabberChoose'");
      view2131296695 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_tabbar_quote, "field 'llTabberQuote' and method 'onClick'");
      target.llTabberQuote = (LinearLayout) finder.castView(view, R.id.ll_tabbar_quote, "field 'llTabberQuote'");
      view2131296699 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_tabbar_trade, "field 'llTabberTrade' and method 'onClick'");
      // Unlike the other four tab containers this one is cast to RelativeLayout, matching the
      // activity's field type; the cast fails if the layout uses a different type.
      target.llTabberTrade = (RelativeLayout) finder.castView(view, R.id.ll_tabbar_trade, "field 'llTabberTrade'");
      view2131296700 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_tabbar_mine, "field 'llTabberMine' and method 'onClick'");
      target.llTabberMine = (LinearLayout) finder.castView(view, R.id.ll_tabbar_mine, "field 'llTabberMine'");
      view2131296698 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvTabberHome = finder.findRequiredViewAsType(source, R.id.tv_tabbar_home, "field 'tvTabberHome'", TextView.class);
      target.tvTabberChoose = finder.findRequiredViewAsType(source, R.id.tv_tabbar_choose, "field 'tvTabberChoose'", TextView.class);
      target.tvTabberQuote = finder.findRequiredViewAsType(source, R.id.tv_tabbar_quote, "field 'tvTabberQuote'", TextView.class);
      target.tvTabberTrade = finder.findRequiredViewAsType(source, R.id.tv_tabbar_trade, "field 'tvTabberTrade'", TextView.class);
      target.tvTabberMine = finder.findRequiredViewAsType(source, R.id.tv_tabbar_mine, "field 'tvTabberMine'", TextView.class);
      target.ivTabberHome = finder.findRequiredViewAsType(source, R.id.iv_tabbar_home, "field 'ivTabberHome'", ImageView.class);
      target.ivTabberChoose = finder.findRequiredViewAsType(source, R.id.iv_tabbar_choose, "field 'ivTabberChoose'", ImageView.class);
      target.ivTabberQuote = finder.findRequiredViewAsType(source, R.id.iv_tabbar_quote, "field 'ivTabberQuote'", ImageView.class);
      target.ivTabberTrade = finder.findRequiredViewAsType(source, R.id.iv_tabbar_trade, "field 'ivTabberTrade'", ImageView.class);
      target.ivTabberTradeBg = finder.findRequiredViewAsType(source, R.id.iv_tab_trade_bg, "field 'ivTabberTradeBg'", ImageView.class);
      target.ivTabberMine = finder.findRequiredViewAsType(source, R.id.iv_tabbar_mine, "field 'ivTabberMine'", ImageView.class);
      // Bound as ImageView although the field name starts with tv, matching the field declared on
      // the activity.
      target.tvUnreadMsgPoint = finder.findRequiredViewAsType(source, R.id.tv_unread_msg, "field 'tvUnreadMsgPoint'", ImageView.class);
      target.ivEnvelope = finder.findRequiredViewAsType(source, R.id.iv_envelope, "field 'ivEnvelope'", ImageView.class);
      target.rlEnvelope = finder.findRequiredViewAsType(source, R.id.rl_envelope, "field 'rlEnvelope'", RelativeLayout.class);
      // Method-only binding: no activity field receives this view, and it is kept solely so unbind
      // can clear its listener.
      view = finder.findRequiredView(source, R.id.iv_envelope_close, "method 'closeEnvelope'");
      view2131296593 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.closeEnvelope();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call lands here, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // After this the activity holds no references into the bound view hierarchy.
      target.llTabBar = null;
      target.llTabberHome = null;
      target.llTabberChoose = null;
      target.llTabberQuote = null;
      target.llTabberTrade = null;
      target.llTabberMine = null;
      target.tvTabberHome = null;
      target.tvTabberChoose = null;
      target.tvTabberQuote = null;
      target.tvTabberTrade = null;
      target.tvTabberMine = null;
      target.ivTabberHome = null;
      target.ivTabberChoose = null;
      target.ivTabberQuote = null;
      target.ivTabberTrade = null;
      target.ivTabberTradeBg = null;
      target.ivTabberMine = null;
      target.tvUnreadMsgPoint = null;
      target.ivEnvelope = null;
      target.rlEnvelope = null;

      // Listeners are removed before the references are dropped, because each listener captures
      // the target and would otherwise keep calling into it.
      view2131296697.setOnClickListener(null);
      view2131296697 = null;
      view2131296695.setOnClickListener(null);
      view2131296695 = null;
      view2131296699.setOnClickListener(null);
      view2131296699 = null;
      view2131296700.setOnClickListener(null);
      view2131296700 = null;
      view2131296698.setOnClickListener(null);
      view2131296698 = null;
      view2131296593.setOnClickListener(null);
      view2131296593 = null;

      // Cleared last, so a failure partway through leaves unbind callable again.
      this.target = null;
    }
  }
}
