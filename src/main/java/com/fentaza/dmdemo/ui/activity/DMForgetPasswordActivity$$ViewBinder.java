/*
 * Connects the forgot-password activity's layout to its fields and click handlers through
 * ButterKnife's Finder. bind builds an InnerUnbinder, whose constructor looks up each required
 * view in source and stores it in the matching field of target. For each clickable view it also
 * keeps the view in a private field and attaches a DebouncingOnClickListener that calls the
 * target's handler. unbind reverses all of this: it nulls every bound field, detaches each stored
 * listener and clears target, so it can succeed only once per bind.
 */
package com.fentaza.dmdemo.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

public class DMForgetPasswordActivity$$ViewBinder<T extends DMForgetPasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The views and listeners are attached while the returned Unbinder is being constructed; the
    // caller keeps the Unbinder only so it can undo them later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DMForgetPasswordActivity> implements Unbinder {
    /**
     * Held so unbind can reach the bound fields; set to null at the end of unbind, which is how a
     * second unbind is detected.
     */
    protected T target;

    /**
     * This field and the seven view fields after it each keep one clickable view so unbind can
     * remove its listener; they are set only in the constructor and nulled only in unbind.
     */
    private View view2131297062;

    private View view2131296401;

    private View view2131296396;

    private View view2131297014;

    private View view2131297013;

    private View view2131297030;

    private View view2131296410;

    private View view2131296399;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails during binding if the id is absent or the view has another
      // type, so the layout must contain every id bound here.
      target.etRealPhone = finder.findRequiredViewAsType(source, R.id.et_real_phone, "field 'etRealPhone'", EditText.class);
      target.etRealVerifyCode = finder.findRequiredViewAsType(source, R.id.et_real_verify_code, "field 'etRealVerifyCode'", EditText.class);
      // A view that needs both a field and a click handler is found once, cast into the field,
      // stored for unbind, then given a listener; the description string names both for error
      // messages.
      view = finder.findRequiredView(source, R.id.tv_get_verify_code, "field 'tvGetVerifyCode' and method 'getVerifyCode'");
      target.tvGetVerifyCode = finder.castView(view, R.id.tv_get_verify_code, "field 'tvGetVerifyCode'");
      view2131297062 = view;
      // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap here calls
      // getVerifyCode once rather than twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.getVerifyCode();
        }
      });
      target.llStep1 = finder.findRequiredViewAsType(source, R.id.ll_step1, "field 'llStep1'", LinearLayout.class);
      target.etNewPassword = finder.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
      target.etRepeatPassword = finder.findRequiredViewAsType(source, R.id.et_repeat_password, "field 'etRepeatPassword'", EditText.class);
      target.llStep2 = finder.findRequiredViewAsType(source, R.id.ll_step2, "field 'llStep2'", LinearLayout.class);
      target.tvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_next_step, "field 'btnNext' and method 'nextStep'");
      target.btnNext = finder.castView(view, R.id.btn_next_step, "field 'btnNext'");
      view2131296401 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The clicked view is passed through as p0 because nextStep takes a View argument.
          target.nextStep(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'confirm'");
      target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
      view2131296396 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.confirm(p0);
        }
      });
      target.llSuccess = finder.findRequiredViewAsType(source, R.id.ll_success, "field 'llSuccess'", LinearLayout.class);
      target.llFail = finder.findRequiredViewAsType(source, R.id.ll_fail, "field 'llFail'", LinearLayout.class);
      target.llChoiceZone = finder.findRequiredViewAsType(source, R.id.ll_choice_zone, "field 'llChoiceZone'", LinearLayout.class);
      // Both chooser views route to choiceEmail, which tells them apart by the clicked view's id,
      // so each listener passes p0 through.
      view = finder.findRequiredView(source, R.id.tv_choice_phone, "field 'tvChoicePhone' and method 'choiceEmail'");
      target.tvChoicePhone = finder.castView(view, R.id.tv_choice_phone, "field 'tvChoicePhone'");
      view2131297014 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.choiceEmail(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_choice_email, "field 'tvChoiceEmail' and method 'choiceEmail'");
      target.tvChoiceEmail = finder.castView(view, R.id.tv_choice_email, "field 'tvChoiceEmail'");
      view2131297013 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.choiceEmail(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode' and method 'onCountryCodeClick'");
      target.tvCountryCode = finder.castView(view, R.id.tv_country_code, "field 'tvCountryCode'");
      view2131297030 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCountryCodeClick();
        }
      });
      target.llForgetZone = finder.findRequiredViewAsType(source, R.id.ll_forget_zone, "field 'llForgetZone'", LinearLayout.class);
      // btn_try_again and btn_go_login are bound for clicks only, with no field, so unbind
      // detaches their listeners but has no target field to clear for them.
      view = finder.findRequiredView(source, R.id.btn_try_again, "method 'goLogin'");
      view2131296410 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goLogin();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_go_login, "method 'goLogin'");
      view2131296399 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goLogin();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Because this.target is nulled at the end, a second call throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.etRealPhone = null;
      target.etRealVerifyCode = null;
      target.tvGetVerifyCode = null;
      target.llStep1 = null;
      target.etNewPassword = null;
      target.etRepeatPassword = null;
      target.llStep2 = null;
      target.tvTips = null;
      target.btnNext = null;
      target.btnConfirm = null;
      target.llSuccess = null;
      target.llFail = null;
      target.llChoiceZone = null;
      target.tvChoicePhone = null;
      target.tvChoiceEmail = null;
      target.tvCountryCode = null;
      target.llForgetZone = null;

      // Removing the listeners drops the anonymous classes, each of which captured target, so
      // these views no longer keep the activity reachable.
      view2131297062.setOnClickListener(null);
      view2131297062 = null;
      view2131296401.setOnClickListener(null);
      view2131296401 = null;
      view2131296396.setOnClickListener(null);
      view2131296396 = null;
      view2131297014.setOnClickListener(null);
      view2131297014 = null;
      view2131297013.setOnClickListener(null);
      view2131297013 = null;
      view2131297030.setOnClickListener(null);
      view2131297030 = null;
      view2131296410.setOnClickListener(null);
      view2131296410 = null;
      view2131296399.setOnClickListener(null);
      view2131296399 = null;

      // Cleared last so the null check above catches any later call.
      this.target = null;
    }
  }
}
