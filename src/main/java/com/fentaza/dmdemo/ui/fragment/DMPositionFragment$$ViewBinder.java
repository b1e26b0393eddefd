/*
 * Connects DMPositionFragment's view fields and click handlers to its inflated layout. bind
 * returns an InnerUnbinder whose constructor looks up each required id in source and stores the
 * view in the fragment's field. For clickable views it also attaches a debouncing listener that
 * forwards to the fragment's method. Those clickable views are kept in private fields so unbind
 * can remove their listeners, then clear the fragment's fields and the target; after that, a
 * second unbind throws.
 */
package com.fentaza.dmdemo.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.view.AccountsSwitchView;

public class DMPositionFragment$$ViewBinder<T extends DMPositionFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DMPositionFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind; its null state is what makes a repeated unbind
     * throw.
     */
    protected T target;

    /**
     * These are kept only so unbind can remove click listeners; the login button has no fragment
     * field, so loginView is its only reference here.
     */
    private View tabHoldView;
    private View tabPendingView;
    private View tabClosedView;
    private View assetHeaderView;
    private View loginView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws when the id is absent, and castView throws when the view is not a
      // TextView; the description strings name the field and method in those errors.
      view = finder.findRequiredView(source, R.id.tv_position_tab_hold, "field 'tvPositionTabHold' and method 'onTab'");
      target.tvPositionTabHold = (TextView) finder.castView(view, R.id.tv_position_tab_hold, "field 'tvPositionTabHold'");
      tabHoldView = view;
      // All three tabs pass the clicked view to the same onTab, which tells them apart by id; the
      // debouncing listener drops rapid repeat taps.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTab(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_position_tab_pending, "field 'tvPositionTabPending' and method 'onTab'");
      target.tvPositionTabPending = (TextView) finder.castView(view, R.id.tv_position_tab_pending, "field 'tvPositionTabPending'");
      tabPendingView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTab(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_position_tab_closed, "field 'tvPositionTabClosed' and method 'onTab'");
      target.tvPositionTabClosed = (TextView) finder.castView(view, R.id.tv_position_tab_closed, "field 'tvPositionTabClosed'");
      tabClosedView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTab(p0);
        }
      });
      // Views without click handlers are looked up and cast in one step, so no local reference is
      // kept for them.
      target.accountsSwitchView = finder.findRequiredViewAsType(source, R.id.as_view, "field 'accountsSwitchView'", AccountsSwitchView.class);
      view = finder.findRequiredView(source, R.id.iv_header_asset, "field 'assetView' and method 'onHeaderAsset'");
      target.assetView = (ImageView) finder.castView(view, R.id.iv_header_asset, "field 'assetView'");
      assetHeaderView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onHeaderAsset(p0);
        }
      });
      target.tvHeaderTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvHeaderTitle'", TextView.class);
      target.llGuestzone = finder.findRequiredViewAsType(source, R.id.ll_guest_zone, "field 'llGuestzone'", LinearLayout.class);
      target.flContainer = finder.findRequiredViewAsType(source, R.id.fl_position_container, "field 'flContainer'", FrameLayout.class);
      target.llTabZone = finder.findRequiredViewAsType(source, R.id.ll_tab_zone, "field 'llTabZone'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.btn_login, "method 'goLogin'");
      loginView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goLogin(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // Copies the field into a local so the check and all the field clears use the same instance
      // before this.target is set to null.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvPositionTabHold = null;
      target.tvPositionTabPending = null;
      target.tvPositionTabClosed = null;
      target.accountsSwitchView = null;
      target.assetView = null;
      target.tvHeaderTitle = null;
      target.llGuestzone = null;
      target.flContainer = null;
      target.llTabZone = null;

      // Removing the listeners stops later clicks from calling methods on a fragment whose view
      // fields are now null.
      tabHoldView.setOnClickListener(null);
      tabHoldView = null;
      tabPendingView.setOnClickListener(null);
      tabPendingView = null;
      tabClosedView.setOnClickListener(null);
      tabClosedView = null;
      assetHeaderView.setOnClickListener(null);
      assetHeaderView = null;
      loginView.setOnClickListener(null);
      loginView = null;

      this.target = null;
    }
  }
}
