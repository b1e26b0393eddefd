/*
 * Runs a two-step password reset in which the user names the account by phone or email, proves it
 * with a verification code, then sets a new password. currentChoce holds the chosen channel and
 * decides which validation, hint and service call each handler uses; initViews picks it from what
 * DMLoginManager allows. getVerifyCode checks that the account exists before sending a code and
 * starts a countdown on the get-code view. nextStep has the server check the code and swaps the
 * step-one views for the step-two views, and confirm submits the new password and shows either the
 * success or the failure panel. Country selection arrives over RxBus and updates the prefix shown
 * beside the input.
 */
package com.fentaza.dmdemo.ui.activity;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.common.Logger;
import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.bean.CountryInfo;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.view.CountrySelectDialog;
import com.fentaza.dmdemo.utils.CountDownTimerUtils;
import com.fentaza.dmdemo.utils.OtherUtils;
import com.fentaza.dmdemo.utils.PasswdStength;
import com.fentaza.dmdemo.utils.UmengUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class DMForgetPasswordActivity extends DMBaseActivity  {

    @BindView(R.id.et_real_phone)
    EditText etRealPhone;
    @BindView(R.id.et_real_verify_code)
    EditText etRealVerifyCode;
    @BindView(R.id.tv_get_verify_code)
    TextView tvGetVerifyCode;
    @BindView(R.id.ll_step1)
    LinearLayout llStep1;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_repeat_password)
    EditText etRepeatPassword;
    @BindView(R.id.ll_step2)
    LinearLayout llStep2;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.btn_next_step)
    Button btnNext;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.ll_success)
    LinearLayout llSuccess;
    @BindView(R.id.ll_fail)
    LinearLayout llFail;
    @BindView(R.id.ll_choice_zone)
    LinearLayout llChoiceZone;
    @BindView(R.id.tv_choice_phone)
    TextView tvChoicePhone;
    @BindView(R.id.tv_choice_email)
    TextView tvChoiceEmail;
    @BindView(R.id.tv_country_code)
    TextView tvCountryCode;
    @BindView(R.id.ll_forget_zone)
    LinearLayout llForgetZone;

    /**
     * Opened by tapping the country code and dismissed once a country arrives over RxBus; its list
     * size also decides whether the country code view is shown.
     */
    private CountrySelectDialog country_dialog;

    /**
     * Started only after a code has been sent successfully.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    /**
     * Passed unchanged as the purpose argument of both send-code calls.
     */
    String sendType = "forgot";
    /**
     * Set only to "phone" or "email" in this class; the single input etRealPhone holds a phone
     * number or an email address depending on it.
     */
    String currentChoce = "phone";

    /**
     * Country whose code is shown in tvCountryCode; it starts from the stored value, may fall back
     * to the dialog's first entry, and is replaced by each RxBus selection.
     */
    private CountryInfo default_country_code;

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_forget_passwd;
    }

    @Override
    public void initViews() {
        super.initViews();

        country_dialog = new CountrySelectDialog();
        // Not cancelable, so back press or an outside tap does not close it; registerRxBus
        // dismisses it once a country is selected.
        country_dialog.setCancelable(false);

        default_country_code = SpUtils.getInstance().getCountryInfo();

        // An empty country list hides the selector; updateCountryCode then shows nothing unless a
        // country was stored.
        if (country_dialog.getCountryList().size() == 0) {
            tvCountryCode.setVisibility(View.GONE);
        } else {
            tvCountryCode.setVisibility(View.VISIBLE);
        }
        // Runs after default_country_code is read so a stored country wins over the list's first
        // entry.
        updateCountryCode();

        String title = getIntent().getStringExtra("title");
        setTitle(title);

        // 60000 ms in total with 1000 ms steps, bound to the get-code view.
        mCountDownTimerUtils = new CountDownTimerUtils(this, tvGetVerifyCode, 60000, 1000);
        // With both channels allowed, the chooser is shown and phone is preselected; with only
        // email allowed, email is forced and the chooser's visibility is left as the layout sets
        // it; otherwise phone. For example allowEmail true and allowPhone false gives email.
        if (DMLoginManager.getInstance().allowEmail() && DMLoginManager.getInstance().allowPhone()) {
            currentChoce = "phone";
            llChoiceZone.setVisibility(View.VISIBLE);
        }else if (DMLoginManager.getInstance().allowEmail()) {
            currentChoce = "email";
        }else {
            currentChoce = "phone";
        }
        // Applies currentChoce to the radio icons and the input hint before the user sees the
        // screen.
        updateChoice();
    }

    @Override
    public void initData() {
        super.initData();

    }

    @OnClick(R.id.btn_next_step)
    void nextStep(View v) {
        UmengUtils.event(DMForgetPasswordActivity.this, "Login", "ForgotPW_Next");
        // The same field carries a phone number or an email address depending on currentChoce.
        String phone = etRealPhone.getText().toString();
        // Phone mode needs a non-empty value that OtherUtils.isDigit accepts; email mode needs one
        // OtherUtils.isEmail accepts. Each failure shows a toast and returns before any request.
        if (currentChoce.equalsIgnoreCase("phone")) {
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort(getString(R.string.input_phone));
                return;
            }
            if (!OtherUtils.isDigit(phone)) {
                ToastUtils.showShort(getString(R.string.input_correct_phone));
                return;
            }
        } else {
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort(getString(R.string.input_email));
                return;
            }
            if (!OtherUtils.isEmail(phone)) {
                ToastUtils.showShort(getString(R.string.input_correct_email));
                return;
            }
        }

        // The code is checked only for emptiness here; whether it is correct is left to the
        // server.
        String checkCode = etRealVerifyCode.getText().toString();
        if (TextUtils.isEmpty(checkCode)) {
            ToastUtils.showShort(getString(R.string.verify_code_cannot_empty));
            return;
        }

        // Each callback below dismisses this dialog on both success and failure, so it stays up
        // for the whole request.
        showLoadingDialog();
        if (currentChoce.equalsIgnoreCase("phone")) {
            DMHttpService.checkResetPwd(phone, "real", checkCode,
                    new HttpCallBack<Object>() {
                        @Override
                        public void onSuccess(Object data) {
                            dismissLoadingDialog();

                            // Success moves to step two: the account and code inputs and the Next
                            // button are hidden, and the password inputs, tips and Confirm button
                            // appear. On failure the user stays on step one and sees the server's
                            // message.
                            llStep1.setVisibility(View.GONE);
                            btnNext.setVisibility(View.GONE);
                            llStep2.setVisibility(View.VISIBLE);
                            tvTips.setVisibility(View.VISIBLE);
                            btnConfirm.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMsg) {
                            ToastUtils.showShort(errorMsg);

                            dismissLoadingDialog();
                        }
                    });
        }else if (currentChoce.equalsIgnoreCase("email")) {
            // The email path calls checkResetPwd2 with the type "EMAIL"; its callbacks change the
            // views in the same way as the phone branch.
            DMHttpService.checkResetPwd2(phone, "EMAIL", checkCode,
                    new HttpCallBack<Object>() {
                        @Override
                        public void onSuccess(Object data) {
                            dismissLoadingDialog();

                            llStep1.setVisibility(View.GONE);
                            btnNext.setVisibility(View.GONE);
                            llStep2.setVisibility(View.VISIBLE);
                            tvTips.setVisibility(View.VISIBLE);
                            btnConfirm.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMsg) {
                            ToastUtils.showShort(errorMsg);
                            Logger.d("devuser test fail");
                            dismissLoadingDialog();
                        }
                    });
        }
    }

    @OnClick({R.id.tv_choice_phone, R.id.tv_choice_email})
    void choiceEmail(View view) {
        // Handles both chooser views, so the branch is picked by id: the phone view sets phone and
        // shows llForgetZone, and any other id sets email and hides it.
        if (view.getId() == R.id.tv_choice_phone) {
            currentChoce = "phone";
            llForgetZone.setVisibility(View.VISIBLE);
        } else {
            currentChoce = "email";
            llForgetZone.setVisibility(View.GONE);
        }

        updateChoice();
    }

    private void updateChoice() {
        // setCompoundDrawables draws a drawable within its bounds, so each icon is first given its
        // minimum size; with empty bounds the icons would not appear.
        Drawable select = getResources().getDrawable(R.mipmap.ic_radio_check);
        select.setBounds(0, 0, select.getMinimumWidth(), select.getMinimumHeight());
        Drawable unSelect = getResources().getDrawable(R.mipmap.ic_radio_uncheck);
        unSelect.setBounds(0, 0, unSelect.getMinimumWidth(), unSelect.getMinimumHeight());

        // Exactly one chooser shows the checked icon, and the shared input's hint switches between
        // the phone and email prompts.
        if (currentChoce.equalsIgnoreCase("phone")) {
            tvChoicePhone.setCompoundDrawables(select, null, null, null);
            tvChoiceEmail.setCompoundDrawables(unSelect, null, null, null);

            etRealPhone.setHint(R.string.input_phone);
        } else {
            tvChoiceEmail.setCompoundDrawables(select, null, null, null);
            tvChoicePhone.setCompoundDrawables(unSelect, null, null, null);

            etRealPhone.setHint(R.string.input_email);
        }
    }

    private void updateCountryCode() {
        // Falls back to the dialog's first entry only when nothing is set, so a stored country or
        // one picked from the dialog is kept.
        if (default_country_code == null && country_dialog.getCountryList().size() > 0) {
            default_country_code = country_dialog.getCountryList().get(0);
        }
        // If no country is stored and the dialog's list is empty, default_country_code is still
        // null here and the text is left unset; initViews hides the view in that case.
        if (default_country_code != null) {
            // Shown with a leading '+', which getVerifyCode strips again; for example a country
            // code of 86 shows as +86 and goes to the existence check as 86.
            tvCountryCode.setText("+" + default_country_code.getCountry_code());
        }
    }

    @OnClick(R.id.btn_confirm)
    void confirm(View view) {
        // Re-reads the account and code from step one, whose fields are hidden but still filled,
        // because the reset request needs them again.
        String phone = etRealPhone.getText().toString();
        String checkCode = etRealVerifyCode.getText().toString();
        String newPasswd = etNewPassword.getText().toString();
        String repeatPasswd = etRepeatPassword.getText().toString();
        // Checks run in order: non-empty, both entries equal, then PasswdStength.isPassword; the
        // first failure shows a toast and stops before any request.
        if (TextUtils.isEmpty(newPasswd)) {
            ToastUtils.showShort(getString(R.string.new_password_cannot_empty));
            return;
        }
        if (!repeatPasswd.equals(newPasswd)) {
            ToastUtils.showShort(getString(R.string.password_not_same));
            return;
        }
        if (!PasswdStength.isPassword(newPasswd)) {
            ToastUtils.showShort(getString(R.string.password_format_error));
            return;
        }
        showLoadingDialog();

        // Both outcomes leave step two: success shows llSuccess and failure shows llFail, and
        // btn_try_again and btn_go_login both lead to goLogin.
        if (currentChoce.equalsIgnoreCase("phone")) {
            DMHttpService.resetPwd(phone, "real", checkCode, newPasswd,
                    new HttpCallBack<Object>() {
                        @Override
                        public void onSuccess(Object data) {
                            dismissLoadingDialog();

                            llStep2.setVisibility(View.GONE);
                            tvTips.setVisibility(View.GONE);
                            btnConfirm.setVisibility(View.GONE);
                            llSuccess.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMsg) {
                            dismissLoadingDialog();
                            llStep2.setVisibility(View.GONE);
                            tvTips.setVisibility(View.GONE);
                            btnConfirm.setVisibility(View.GONE);
                            llFail.setVisibility(View.VISIBLE);
                        }
                    });
        }else if (currentChoce.equalsIgnoreCase("email")) {
            DMHttpService.resetPwd2(phone, "real", checkCode, newPasswd,
                    new HttpCallBack<Object>() {
                        @Override
                        public void onSuccess(Object data) {
                            dismissLoadingDialog();

                            llStep2.setVisibility(View.GONE);
                            tvTips.setVisibility(View.GONE);
                            btnConfirm.setVisibility(View.GONE);
                            llSuccess.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMsg) {
                            dismissLoadingDialog();
                            llStep2.setVisibility(View.GONE);
                            tvTips.setVisibility(View.GONE);
                            btnConfirm.setVisibility(View.GONE);
                            llFail.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    @OnClick({R.id.btn_try_again, R.id.btn_go_login})
    void goLogin() {
        // Clear the stored password and log out so the user signs in again
        String account = SpUtils.getInstance().getLoginName();
        // Without a saved login name there is nothing to clear, so the screen just closes.
        if (TextUtils.isEmpty(account)) {
            finish();
        } else {
            // Blanks the saved password for this account in each stored place; setLoginList gets
            // the current login list back with an empty password for the account.
            showLoadingDialog();
            SpUtils.getInstance().setLoginPassword(account, "");
            SpUtils.getInstance().setLoginList(account, "",
                    SpUtils.getInstance().getLoginList());
            SpUtils.getInstance().setListPassword(account, "");

            // Marks the main activity as guest and password-updated, then posts UserLogoutRet so
            // the logout is carried out by whatever subscribes to that event; the loading dialog
            // stays up for that step.
            DMMainActivity.isGuestLogin = true;
            DMMainActivity.isUpdatePassword = true;
            RxBus.getInstance().post("UserLogoutRet", "");
        }
    }

    @OnClick({R.id.tv_country_code})
    void onCountryCodeClick() {
        // The tag names the sheet in the fragment manager; the chosen country comes back through
        // the RxBus event handled in registerRxBus, not as a return value.
        country_dialog.show(getSupportFragmentManager(), "country_list_sheet");
    }

    @OnClick({R.id.tv_get_verify_code})
    void getVerifyCode(){
        UmengUtils.event(DMForgetPasswordActivity.this, "Login", "ForgotPW_VerifyCode");
        final String phone = etRealPhone.getText().toString();
        // Strips the '+' added by updateCountryCode to get the bare prefix for the existence
        // check.
        final String prefix = tvCountryCode.getText().toString().replace("+", "");

        if (currentChoce.equalsIgnoreCase("phone")) {
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort(getString(R.string.input_phone));
                return;
            }
            if (!OtherUtils.isDigit(phone)) {
                ToastUtils.showShort(getString(R.string.input_correct_phone));
                return;
            }
            // Made unclickable before the existence check so the request is not repeated; each
            // failure or no-account path below makes it clickable again, while a successful send
            // does not.
            tvGetVerifyCode.setClickable(false);
            DMHttpService.checkMobileExsit(phone, prefix, new HttpCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    // A code is sent only when the server reports an existing account; false shows
                    // a toast and re-enables the button.
                    if (data) {
                        sendVerfyCodePhone(phone);
                    } else {
                        ToastUtils.showShort(getString(R.string.no_account_info));
                        tvGetVerifyCode.setClickable(true);
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    ToastUtils.showShort(errorMsg);
                    tvGetVerifyCode.setClickable(true);
                }
            });
        } else {
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort(getString(R.string.input_email));
                return;
            }
            if (!OtherUtils.isEmail(phone)) {
                ToastUtils.showShort(getString(R.string.input_correct_email));
                return;
            }
            tvGetVerifyCode.setClickable(false);
            // Email counterpart of the phone check above; no prefix is involved.
            DMHttpService.checkEmailExsit(phone, new HttpCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    if (data) {
                        sendVerfyCodeEmail(phone);
                    } else {
                        ToastUtils.showShort(getString(R.string.no_account_info));
                        tvGetVerifyCode.setClickable(true);
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    ToastUtils.showShort(errorMsg);
                    tvGetVerifyCode.setClickable(true);
                }
            });
        }
    }

    @Override
    public void registerRxBus() {
        // Listens for country selections posted as event_country_selected_change and handles them
        // on the main thread, since the handler updates a view.
        Disposable countrySelectedChangeRxBus = RxBus.getInstance().register("event_country_selected_change", CountryInfo.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CountryInfo>() {
                    @Override
                    public void accept(CountryInfo countryInfo) throws Exception {
                        // A null selection is ignored, which keeps the current country and leaves
                        // the sheet open.
                        if(countryInfo != null){
                            default_country_code = countryInfo;
                            updateCountryCode();
                            country_dialog.dismiss();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
        // The Disposable goes to bindSubscription from DMBaseActivity rather than into a field
        // here.
        bindSubscription(countrySelectedChangeRxBus);
    }

    public void sendVerfyCodePhone(String phone) {
        // Called only after checkMobileExsit reports an existing account; failure makes the
        // get-code view clickable again so the user can retry.
        DMHttpService.sendVerifyCode(sendType, phone, SpUtils.getInstance().getPrefix(),
                new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The countdown starts only here and in sendVerfyCodeEmail, after the
                        // server accepts the send.
                        mCountDownTimerUtils.start();
                        ToastUtils.showShort(getString(R.string.verify_code_send_success));
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                        tvGetVerifyCode.setClickable(true);
                    }
                });
    }

    public void sendVerfyCodeEmail(String email) {
        // Email counterpart of sendVerfyCodePhone, reached only after checkEmailExsit returns
        // true; it sends no prefix.
        DMHttpService.sendVerifyCodeEmail(sendType, email, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                mCountDownTimerUtils.start();
                ToastUtils.showShort(getString(R.string.verify_code_send_success));
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                ToastUtils.showShort(errorMsg);
                // Re-enabled so the user can ask for a code again after a failed send.
                tvGetVerifyCode.setClickable(true);
            }
        });
    }
}
