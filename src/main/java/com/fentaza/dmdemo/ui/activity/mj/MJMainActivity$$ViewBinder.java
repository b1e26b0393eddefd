/*
 * Connects MJMainActivity to its layout. bind creates an InnerUnbinder, and its constructor looks
 * up every required view by ID through the Finder, stores each view in the activity's field, and
 * attaches debouncing click listeners to the four tab containers and the envelope close button.
 * Those listeners call back into the activity's onClick and closeEnvelope. The unbinder keeps its
 * own references to the clickable views, so unbind can later detach their listeners, null the
 * activity's fields and mark itself cleared; a second unbind call fails.
 */
package com.fentaza.dmdemo.ui.activity.mj;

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

public class MJMainActivity$$ViewBinder<T extends MJMainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen in the InnerUnbinder constructor, so the target's fields are already
    // filled when the Unbinder is returned.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MJMainActivity> implements Unbinder {
    /**
     * Non-null until unbind finishes; unbind treats a null value as the sign that the bindings
     * were already cleared.
     */
    protected T target;

    /**
     * Held only so unbind can remove the listener; the same view is also stored in
     * target.llTabberHome.
     */
    private View homeTabView;

    private View chooseTabView;

    private View foundTabView;

    private View mineTabView;

    /**
     * The close button has no field on the activity, so this is the only reference unbind can use
     * to detach its listener.
     */
    private View closeEnvelopeView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup fails if the ID is missing from the source or the view is not of the
      // given class; the description string names the field in that failure.
      target.llTabBar = finder.findRequiredViewAsType(source, R.id.ll_tabs_bar, "field 'llTabBar'", LinearLayout.class);
      View view;
      // One lookup serves both the field and the click binding, so castView assigns the same view
      // that gets the listener below.
      view = finder.findRequiredView(source, R.id.ll_tabbar_home, "field 'llTabberHome' and method 'onClick'");
      target.llTabberHome = finder.castView(view, R.id.ll_tabbar_home, "field 'llTabberHome'");
      homeTabView = view;
      // The debouncing listener ignores a repeat tap that comes in before the first one is
      // handled, so a quick double tap does not switch tabs twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All four tabs share onClick, which picks the tab from the clicked view's ID.
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_tabbar_choose, "field 'llTabberChoose' and method 'onClick'");
      target.llTabberChoose = finder.castView(view, R.id.ll_tabbar_choose, "field 'llTabberChoose'");
      chooseTabView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_tabbar_found, "field 'llTabberFound' and method 'onClick'");
      target.llTabberFound = finder.castView(view, R.id.ll_tabbar_found, "field 'llTabberFound'");
      foundTabView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_tabbar_mine, "field 'llTabberMine' and method 'onClick'");
      target.llTabberMine = finder.castView(view, R.id.ll_tabbar_mine, "field 'llTabberMine'");
      mineTabView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvTabberHome = finder.findRequiredViewAsType(source, R.id.tv_tabbar_home, "field 'tvTabberHome'", TextView.class);
      target.tvTabberFound = finder.findRequiredViewAsType(source, R.id.tv_tabbar_found, "field 'tvTabberFound'", TextView.class);
      target.tvTabberChoose = finder.findRequiredViewAsType(source, R.id.tv_tabbar_choose, "field 'tvTabberChoose'", TextView.class);
      target.tvTabberMine = finder.findRequiredViewAsType(source, R.id.tv_tabbar_mine, "field 'tvTabberMine'", TextView.class);
      target.ivTabberHome = finder.findRequiredViewAsType(source, R.id.iv_tabbar_home, "field 'ivTabberHome'", ImageView.class);
      target.ivTabberChoose = finder.findRequiredViewAsType(source, R.id.iv_tabbar_choose, "field 'ivTabberChoose'", ImageView.class);
      target.ivTabberFound = finder.findRequiredViewAsType(source, R.id.iv_tabbar_found, "field 'ivTabberFound'", ImageView.class);
      target.ivTabberMine = finder.findRequiredViewAsType(source, R.id.iv_tabbar_mine, "field 'ivTabberMine'", ImageView.class);
      target.tvUnreadMsgPoint = finder.findRequiredViewAsType(source, R.id.tv_unread_msg, "field 'tvUnreadMsgPoint'", ImageView.class);
      target.ivEnvelope = finder.findRequiredViewAsType(source, R.id.iv_envelope, "field 'ivEnvelope'", ImageView.class);
      target.rlEnvelope = finder.findRequiredViewAsType(source, R.id.rl_envelope, "field 'rlEnvelope'", RelativeLayout.class);
      // Only a click binding is made here; closeEnvelope takes no view, so the clicked view is not
      // passed on.
      view = finder.findRequiredView(source, R.id.iv_envelope_close, "method 'closeEnvelope'");
      closeEnvelopeView = view;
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
      // Calling unbind twice throws, because this.target is cleared at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.llTabBar = null;
      target.llTabberHome = null;
      target.llTabberChoose = null;
      target.llTabberFound = null;
      target.llTabberMine = null;
      target.tvTabberHome = null;
      target.tvTabberFound = null;
      target.tvTabberChoose = null;
      target.tvTabberMine = null;
      target.ivTabberHome = null;
      target.ivTabberChoose = null;
      target.ivTabberFound = null;
      target.ivTabberMine = null;
      target.tvUnreadMsgPoint = null;
      target.ivEnvelope = null;
      target.rlEnvelope = null;

      // Each listener captures the target, so removing the listeners keeps these views from
      // holding the activity after unbind.
      homeTabView.setOnClickListener(null);
      homeTabView = null;
      chooseTabView.setOnClickListener(null);
      chooseTabView = null;
      foundTabView.setOnClickListener(null);
      foundTabView = null;
      mineTabView.setOnClickListener(null);
      mineTabView = null;
      closeEnvelopeView.setOnClickListener(null);
      closeEnvelopeView = null;

      this.target = null;
    }
  }
}
