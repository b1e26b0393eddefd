/*
 * Wires DMMineFragment's view fields and click handlers to a layout and removes that wiring again.
 * bind passes the Finder, target and source to InnerUnbinder, whose constructor looks up each
 * required view, assigns the typed fields on the fragment and attaches debouncing click listeners
 * that call back into the fragment. Views that get a listener are also kept in private fields so
 * unbind can detach them. The bound state lives on the fragment itself, so unbind must run once,
 * after binding.
 */
package com.fentaza.dmdemo.ui.fragment;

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
import com.fentaza.dmdemo.ui.view.AccountsSwitchView;

/**
 * Holds no state; each bind call creates a new InnerUnbinder, so each binding gets its own set of
 * held views.
 */
public class DMMineFragment$$ViewBinder<T extends DMMineFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned Unbinder is the only way to undo this binding, and nothing here keeps another
    // reference to it.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the clickable views between binding and unbinding; target is set to null
   * on unbind, which is how a second unbind is detected.
   */
  protected static class InnerUnbinder<T extends DMMineFragment> implements Unbinder {
    protected T target;

    /**
     * Each of these nine View fields keeps one view that was given a click listener, so unbind can
     * detach it; views bound only as fields are not kept.
     */
    private View view2131296841;

    private View view2131296991;

    private View view2131296824;

    private View view2131297173;

    private View view2131297047;

    private View view2131296408;

    private View view2131297063;

    private View view2131297065;

    private View view2131297042;

    /**
     * Every lookup uses a findRequired method, so a layout missing any of these ids fails here at
     * bind time. The description string names the field or method for that error.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // tv_account_name is both a field and a click target, so it is found once as a plain View,
      // cast for the field, and the same instance is stored for unbinding.
      view = finder.findRequiredView(source, R.id.tv_account_name, "field 'tvAccountName' and method 'goAccountInfo'");
      target.tvAccountName = finder.castView(view, R.id.tv_account_name, "field 'tvAccountName'");
      view2131296991 = view;
      // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
      // quick double tap reaches goAccountInfo only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goAccountInfo(p0);
        }
      });
      target.tvMarginAvailable = finder.findRequiredViewAsType(source, R.id.tv_margin_available, "field 'tvMarginAvailable'", TextView.class);
      target.tvBalance = finder.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
      target.llRealZone = finder.findRequiredViewAsType(source, R.id.ll_real_zone, "field 'llRealZone'", LinearLayout.class);
      target.llDemoZone = finder.findRequiredViewAsType(source, R.id.ll_demo_zone, "field 'llDemoZone'", LinearLayout.class);
      target.llAccountZone = finder.findRequiredViewAsType(source, R.id.ll_account_zone, "field 'llAccountZone'", LinearLayout.class);
      target.llGuestZone = finder.findRequiredViewAsType(source, R.id.ll_guest_zone, "field 'llGuestZone'", LinearLayout.class);
      target.accountsSwitchView = finder.findRequiredViewAsType(source, R.id.as_view, "field 'accountsSwitchView'", AccountsSwitchView.class);
      view = finder.findRequiredView(source, R.id.tv_sign_out, "field 'signOut' and method 'onSignOut'");
      target.signOut = finder.castView(view, R.id.tv_sign_out, "field 'signOut'");
      view2131297173 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSignOut(p0);
        }
      });
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", RecyclerView.class);
      view = finder.findRequiredView(source, R.id.rl_assets, "field 'rlAssets' and method 'goAssets'");
      target.rlAssets = finder.castView(view, R.id.rl_assets, "field 'rlAssets'");
      view2131296824 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goAssets(p0);
        }
      });
      target.tvText1 = finder.findRequiredViewAsType(source, R.id.tv_text1, "field 'tvText1'", TextView.class);
      target.tvText2 = finder.findRequiredViewAsType(source, R.id.tv_text2, "field 'tvText2'", TextView.class);
      // rl_status calls the same goAccountInfo handler as tv_account_name, matching the two-id
      // @OnClick on the fragment.
      view = finder.findRequiredView(source, R.id.rl_status, "field 'rlStatus' and method 'goAccountInfo'");
      target.rlStatus = finder.castView(view, R.id.rl_status, "field 'rlStatus'");
      view2131296841 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goAccountInfo(p0);
        }
      });
      target.ivStatus = finder.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
      target.tvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
      // From here on the views only carry click handlers and have no field on the fragment, so
      // only the listener holder is set.
      view = finder.findRequiredView(source, R.id.btn_switch_real, "method 'swtichRealAcc'");
      view2131296408 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.swtichRealAcc(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_go_login, "method 'goLogin'");
      view2131297063 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goLogin(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_go_register, "method 'goRegister'");
      view2131297065 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goRegister(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_deposit, "method 'goDeposit'");
      view2131297042 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goDeposit(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_draw, "method 'goDraw'");
      view2131297047 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goDraw(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // Copying target to a local and checking for null makes a second unbind throw instead of
      // silently doing nothing.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // After these assignments, fragment code that reads these fields gets null until the next
      // bind.
      target.tvAccountName = null;
      target.tvMarginAvailable = null;
      target.tvBalance = null;
      target.llRealZone = null;
      target.llDemoZone = null;
      target.llAccountZone = null;
      target.llGuestZone = null;
      target.accountsSwitchView = null;
      target.signOut = null;
      target.recyclerView = null;
      target.rlAssets = null;
      target.tvText1 = null;
      target.tvText2 = null;
      target.rlStatus = null;
      target.ivStatus = null;
      target.tvStatus = null;

      // Each listener is removed before its view reference is dropped, because the listeners
      // capture target and would keep the fragment reachable from the views.
      view2131296991.setOnClickListener(null);
      view2131296991 = null;
      view2131297173.setOnClickListener(null);
      view2131297173 = null;
      view2131296824.setOnClickListener(null);
      view2131296824 = null;
      view2131296841.setOnClickListener(null);
      view2131296841 = null;
      view2131296408.setOnClickListener(null);
      view2131296408 = null;
      view2131297063.setOnClickListener(null);
      view2131297063 = null;
      view2131297065.setOnClickListener(null);
      view2131297065 = null;
      view2131297042.setOnClickListener(null);
      view2131297042 = null;
      view2131297047.setOnClickListener(null);
      view2131297047 = null;

      // Setting target to null last is what marks this binder as already unbound.
      this.target = null;
    }
  }
}
