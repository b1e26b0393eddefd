/*
 * Binds the login screen's views into DMLoginActivity's fields and wires their clicks to its
 * handler methods through the ButterKnife Finder. bind creates an InnerUnbinder, and its
 * constructor does all the lookups and listener setup at once. Twelve views are stored in activity
 * fields, and eight views also get a debouncing click listener that forwards to the matching
 * activity method. The unbinder keeps its own reference to every view it put a listener on, so
 * that unbind can detach those listeners and null the activity fields. A second unbind call fails.
 */
package com.fentaza.dmdemo.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

public class DMLoginActivity$$ViewBinder<T extends DMLoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each call binds afresh and returns a new unbinder that owns this target until unbind runs.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DMLoginActivity> implements Unbinder {
    /**
     * Stays non-null from construction until unbind, and unbind uses it to detect a repeated call.
     */
    protected T target;

    /**
     * The eight view fields exist only so unbind can remove click listeners. Four of these views
     * (login button, customer service, register, forgot password) have no field on the activity to
     * reach them through.
     */
    private View tvLeftView;

    private View tvRightView;

    private View tvGetAuthCodeView;

    private View tvCountryCodeView;

    private View btnLoginView;

    private View tvCsView;

    private View tvGoRegisterView;

    private View tvGoPasswordView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup throws if the id is absent or has the wrong type, naming the field
      // from the description string in the error. A layout missing any of these views therefore
      // fails during binding rather than later.
      target.etPasswd = finder.findRequiredViewAsType(source, R.id.et_passwd, "field 'etPasswd'", EditText.class);
      target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
      target.etAuthCode = finder.findRequiredViewAsType(source, R.id.et_authcode, "field 'etAuthCode'", EditText.class);
      target.passCheck = finder.findRequiredViewAsType(source, R.id.pass_checkbox, "field 'passCheck'", CheckBox.class);
      target.cbPasswdHideShow = finder.findRequiredViewAsType(source, R.id.cb_passwd_hide_show, "field 'cbPasswdHideShow'", CheckBox.class);
      target.llLoginPassword = finder.findRequiredViewAsType(source, R.id.ll_login_password, "field 'llLoginPassword'", LinearLayout.class);
      target.llLoginAuth = finder.findRequiredViewAsType(source, R.id.ll_login_auth_code, "field 'llLoginAuth'", LinearLayout.class);
      target.llTabZone = finder.findRequiredViewAsType(source, R.id.ll_tab_zone, "field 'llTabZone'", LinearLayout.class);
      // One lookup serves both the typed field assignment and the click listener, so both refer to
      // the same view instance.
      view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onPasswordTab'");
      target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
      tvLeftView = view;
      // The debouncing listener suppresses rapid repeated taps, so a double tap on a tab or button
      // calls the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPasswordTab();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onAuthTab'");
      target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
      tvRightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onAuthTab();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_get_auth_code, "field 'tvGetAuthCode' and method 'onGetAuthCode'");
      target.tvGetAuthCode = finder.castView(view, R.id.tv_get_auth_code, "field 'tvGetAuthCode'");
      tvGetAuthCodeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Unlike the two tab handlers, this handler receives the clicked view.
          target.onGetAuthCode(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode' and method 'onCountryCodeClick'");
      target.tvCountryCode = finder.castView(view, R.id.tv_country_code, "field 'tvCountryCode'");
      tvCountryCodeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCountryCodeClick();
        }
      });
      // Only a listener is attached here; the activity keeps no field for the login button.
      view = finder.findRequiredView(source, R.id.btn_login, "method 'onLogin'");
      btnLoginView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onLogin(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_cs, "method 'onCs'");
      tvCsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCs(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_go_register, "method 'onGoRegister'");
      tvGoRegisterView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onGoRegister(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_go_password, "method 'onGoPassword'");
      tvGoPasswordView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onGoPassword(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is null only after a previous unbind, so calling unbind twice throws instead of
      // touching released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etPasswd = null;
      target.etPhone = null;
      target.etAuthCode = null;
      target.passCheck = null;
      target.cbPasswdHideShow = null;
      target.llLoginPassword = null;
      target.llLoginAuth = null;
      target.llTabZone = null;
      target.tvLeft = null;
      target.tvRight = null;
      target.tvGetAuthCode = null;
      target.tvCountryCode = null;

      // Listeners are removed before the references are dropped so the views no longer call back
      // into the activity after unbinding.
      tvLeftView.setOnClickListener(null);
      tvLeftView = null;
      tvRightView.setOnClickListener(null);
      tvRightView = null;
      tvGetAuthCodeView.setOnClickListener(null);
      tvGetAuthCodeView = null;
      tvCountryCodeView.setOnClickListener(null);
      tvCountryCodeView = null;
      btnLoginView.setOnClickListener(null);
      btnLoginView = null;
      tvCsView.setOnClickListener(null);
      tvCsView = null;
      tvGoRegisterView.setOnClickListener(null);
      tvGoRegisterView = null;
      tvGoPasswordView.setOnClickListener(null);
      tvGoPasswordView = null;

      this.target = null;
    }
  }
}
