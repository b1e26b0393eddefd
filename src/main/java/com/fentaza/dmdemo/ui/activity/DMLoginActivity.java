/*
 * Login screen with two modes, account plus password or account plus verification code, switched
 * by two tabs whose selected state decides the path onLogin takes. Typing in the account field
 * drives a suggestion popup built from saved login names and prefills saved passwords. Both modes
 * hand the final login to DMLoginManager and show a loading dialog. The outcome returns
 * asynchronously as the RxBus events registered in registerRxBus, which dismiss the dialog,
 * navigate or show an error. Getting a code first confirms the phone or email account exists, then
 * sends the code and starts a countdown on the button. The country-code dialog is rebuilt on every
 * resume, and the chosen country also arrives through RxBus.
 */
package com.fentaza.dmdemo.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.base.AppActivities;
import com.fentaza.dm.common.Logger;
import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.bean.CountryInfo;
import com.fentaza.dm.http.bean.VerifyCodeLoginResp;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.CommonTextWatcher;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dm.utils.StringUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.base.MyApplication;
import com.fentaza.dmdemo.ui.statusbar.StatusBarUtil;
import com.fentaza.dmdemo.ui.view.CountrySelectDialog;
import com.fentaza.dmdemo.ui.view.CustomDialog2;
import com.fentaza.dmdemo.ui.view.LoginPopWindow;
import com.fentaza.dmdemo.utils.CountDownTimerUtils;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.OtherUtils;
import com.fentaza.dmdemo.utils.UmengUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * 登录页面
 */

public class DMLoginActivity extends DMBaseActivity {
    boolean hasClickLogin = false;
    //登录名
    private String mCurName = "";
    //登录密码
    private String mPassword = "";
    //登录列表
    private ArrayList<String> mLoginList = null;
    /**
     * The view binder assigns these view fields when the layout is bound and sets them back to
     * null on unbind, so they are usable only between those two points.
     */
    @BindView(R.id.et_passwd)
    EditText etPasswd;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_authcode)
    EditText etAuthCode;
    @BindView(R.id.pass_checkbox)
    CheckBox passCheck;
    @BindView(R.id.cb_passwd_hide_show)
    CheckBox cbPasswdHideShow;
    @BindView(R.id.ll_login_password)
    LinearLayout llLoginPassword;
    @BindView(R.id.ll_login_auth_code)
    LinearLayout llLoginAuth;
    @BindView(R.id.ll_tab_zone)
    LinearLayout llTabZone;

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_get_auth_code)
    TextView tvGetAuthCode;

    private ArrayAdapter<String> adapter;
    //popWindow
    private LoginPopWindow mPopWindows;
    private int position = 0;
    private String prefix = "";
    /**
     * Created in initViews against tvGetAuthCode; started only after a verification code has been
     * sent successfully.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    /**
     * initViews picks these two messages from the allowed account types, and both code-based and
     * password validation show them.
     */
    private String emptyWarning;
    private String errorWarning;

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_login;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding the dialog on each resume refreshes the country list, the visibility of the
        // country code view and its text from stored country info.
        initCountryDialog();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Between stop and the next resume the dialog is null, and the country-change subscriber
        // ignores events during that window.
        if (country_dialog != null)
            country_dialog = null;
    }

    private CountrySelectDialog country_dialog;

    @BindView(R.id.tv_country_code)
    TextView tvCountryCode;

    private CountryInfo default_country_code;

    /**
     * Reads the stored country first so updateCountryCode can prefer it over the dialog's first
     * entry.
     */
    public void initCountryDialog() {
        country_dialog = new CountrySelectDialog();
        country_dialog.setCancelable(false);
        default_country_code = SpUtils.getInstance().getCountryInfo();
        // With an empty country list the code view is removed from the layout rather than showing
        // an empty prefix.
        if (country_dialog.getCountryList().size() == 0){
            tvCountryCode.setVisibility(View.GONE);
        }else{
            tvCountryCode.setVisibility(View.VISIBLE);
        }
        updateCountryCode();
    }

    @Override
    public void initViews() {
        // Runs first because it may reveal the tab zone and select the password tab; the bound
        // view fields it touches are already set at this point.
        checkIsNeedVerfyLogin();
        StatusBarUtil.updateStatusBar(this, getResources().getColor(R.color.bg_general), true);
        View vBack = findViewById(R.id.iv_back);
        if (vBack != null) {
            vBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
        // The saved account list must be loaded before initPopWindow below, which receives this
        // list, and before the watcher's matching uses it.
        mLoginList = SpUtils.getInstance().getLoginList();
        mCurName = SpUtils.getInstance().getLoginName();
        mPassword = SpUtils.getInstance().getLoginPassword(mCurName);

//登录帐号输入监听
        CommonTextWatcher.bind(etPhone, R.id.clear_phone, new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The message codes come from CommonTextWatcher; this handler only reacts to the
                // five values below and ignores any others.
                switch (msg.what) {

                    //隐藏弹窗
                    case 100301:
                    // Codes 100301, 100304 and 100305 all just hide the suggestion popup if it is
                    // showing.
                    case 100304:
                    case 100305:
                        hiddenPop();
                        break;

                    //登录，关联搜索
                    case 100302:
                        // Code 100302 refreshes the suggestions and also syncs the password field
                        // with the typed account.
                        String name = etPhone.getText().toString();
                        associateLoginName(name);

                        //保存的密码列表中有该账号，则填充密码
                        if (StringUtils.isHasStrInArray(name, mLoginList)) {
                            String pass = SpUtils.getInstance().getListPassword(name);
                            // A saved value exactly 32 characters long is not put in the field,
                            // which then keeps its current text. Any other value, including null,
                            // is set. For example, a saved "abc" is filled with the cursor placed
                            // at 3.
                            if (pass == null || pass.length() != 32) {
                                etPasswd.setText(pass);
                                if (pass != null && pass.length() > 0) {
                                    etPasswd.setSelection(pass.length());
                                }
                            }
                        } else {
                            // An account that is not in the saved list clears any previously
                            // filled password.
                            etPasswd.setText("");
                        }
                        break;

                    //关联搜索
                    case 100303:
                        // Code 100303 only refreshes the suggestions and leaves the password field
                        // alone.
                        associateLoginName(etPhone.getText().toString());
                        break;
                }
            }

        });

        //密码
        CommonTextWatcher.bind(etPasswd, R.id.clear_password);
        //验证码
        CommonTextWatcher.bind(etAuthCode, R.id.clear_authcode);
        etPasswd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The keyboard's done action on the password field runs the same login as the
                // button; a null view is passed, which onLogin does not use.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Logger.i("点击手机虚拟键盘上登录按钮，用户登录操作！！！hasTourist = false");
                    onLogin(null);
                    // Returning true consumes the action so the keyboard's default handling does
                    // not also run.
                    return true;
                }
                return false;
            }
        });

        cbPasswdHideShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // 显示密码
                    etPasswd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    // 隐藏密码
                    etPasswd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // 切换后将EditText光标置于末尾
                etPasswd.setSelection(etPasswd.getText().toString().length());
            }
        });
        // Forces the masked state at start. The listener above fires only if the box was checked
        // before, because an unchanged state triggers no callback.
        cbPasswdHideShow.setChecked(false);

        initPopWindow();
        // Chooses hint and warnings from the allowed account types: both allowed gives
        // phone-or-email, email alone gives email, and every other case, including phone only,
        // falls to the phone strings.
        if (DMLoginManager.getInstance().allowEmail() && DMLoginManager.getInstance().allowPhone()) {
            etPhone.setHint(R.string.phone_or_email);
            emptyWarning = getString(R.string.input_phone_email);
            errorWarning = getString(R.string.input_correct_phone_email);
        }else if (DMLoginManager.getInstance().allowEmail()){
            etPhone.setHint(R.string.email);
            emptyWarning = getString(R.string.input_email);
            errorWarning = getString(R.string.input_correct_email);
        }else{
            etPhone.setHint(R.string.phone_numb);
            emptyWarning = getString(R.string.input_phone);
            errorWarning = getString(R.string.input_correct_phone);
        }
        // Bound to the get-code view with 60000 and 1000; the sending callbacks are what start it.
        mCountDownTimerUtils = new CountDownTimerUtils(this, tvGetAuthCode, 60000, 1000);
    }

    /**
     * Falls back to the dialog's first country only when nothing was stored. With a code of 44 the
     * view reads "+44", and with no country at all the text is left as it was.
     */
    private void updateCountryCode(){
        if (default_country_code == null && country_dialog.getCountryList().size() > 0)
            default_country_code = country_dialog.getCountryList().get(0);
        if (default_country_code != null)
            tvCountryCode.setText("+" + default_country_code.getCountry_code());

    }

    /**
     * Reads the verifyCodeLogin flag from the manager's extra config. When it is true, the tab
     * zone is shown and the password tab selected. Otherwise the tab zone is not shown by this
     * code and the code tab is not selected, so onLogin takes the password path.
     */
    private void checkIsNeedVerfyLogin() {
        try {
            Boolean verifyCodeLogin = (Boolean) DMLoginManager.getInstance().findOtherConfigJ().get("verifyCodeLogin");
            if (verifyCodeLogin) {
                llTabZone.setVisibility(View.VISIBLE);
                onPasswordTab();
            }
        } catch (Exception ex) {
            // Any failure reading or casting the flag is only printed, leaving the tab zone and
            // tab selection untouched.
            ex.printStackTrace();
        }
    }


    @Override
    public void initData() {
        super.initData();

    }

    /**
     * 关联展示已保存的登录账号
     */
    private void associateLoginName(String name) {

        if (mLoginList != null && mLoginList.size() > 0) {
            ArrayList<String> tempList = new ArrayList<String>();
            for (int i = 0; i < mLoginList.size(); i++) {
                if (mLoginList.get(i) != null && !name.equals(mLoginList.get(i)) && mLoginList.get(i).contains(name)) {
                    tempList.add(mLoginList.get(i));
                }
            }
            mPopWindows.replaceData(tempList);
            mPopWindows.show();
        }
    }

    /**
     * 账号框弹出窗口
     */
    private void initPopWindow() {
        // The popup is anchored under the username layout. Picking an entry fills the account,
        // places the cursor at its end, then applies the same saved-password rule as the text
        // watcher.
        mPopWindows = new LoginPopWindow(this, findViewById(R.id.username_layout), mLoginList, new LoginPopWindow.PopItemClick() {

            @Override
            public void onPopItemClick(String name) {
                if (etPhone != null && name != null) {
                    etPhone.setText(name);
                    if (etPhone.length() > 0) {
                        etPhone.setSelection(name.length());
                    }
                }
                String pass = SpUtils.getInstance().getListPassword(name);
                // A saved value of exactly 32 characters leaves the password field untouched;
                // otherwise the field is set, even to null.
                if (pass != null && pass.length() == 32) {

                } else {
                    etPasswd.setText(pass);
                    if (pass != null && pass.length() > 0) {
                        etPasswd.setSelection(pass.length());
                    }
                }
            }

            @Override
            public void onDeleteItem(String nameCurr) {
                // Deleting the account currently in the field clears both the account and its
                // password.
                if (nameCurr.equals(etPhone.getText().toString())) {
                    etPhone.setText("");
                    etPasswd.setText("");
                }
                // Reloads the saved list so later filtering no longer offers the deleted account.
                mLoginList = SpUtils.getInstance().getLoginList();
            }

        });
    }

    /**
     * 隐藏弹窗
     */
    private void hiddenPop() {
        // Safe to call at any time: it does nothing before the popup exists or while it is hidden.
        if (mPopWindows != null && mPopWindows.hasShowing()) {
            mPopWindows.hidden();
        }
    }

    /**
     * 显示弹窗
     */
    private void showPop() {
        if (mPopWindows != null) {
            mPopWindows.show();
        }
    }

    /**
     * 重新填充弹窗
     *
     * @param tempAccList
     */
    private void replacePopData(ArrayList<String> tempAccList) {
        if (mPopWindows != null) {
            mPopWindows.replaceData(tempAccList);
        }
    }


    /**
     * All three subscriptions deliver on the main thread so their dialog and view calls run on the
     * UI thread. Each disposable is handed to bindSubscription in the base class.
     */
    @Override
    public void registerRxBus() {
        //登录成功
        Disposable disposable = RxBus.getInstance().register("Login_suc", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String s) throws Exception {
                        // With other activities underneath, a successful login opens the main
                        // activity and closes this one. As the only activity, it dismisses the
                        // loading dialog and goes back only when no guest exists; with a guest
                        // present this handler does nothing.
                        if (AppActivities.getSingleton().getActivityStackSize() > 1) {
                            hasClickLogin = false;
                            LinkUtils.linkToMainActivity(DMLoginActivity.this);
                            finish();
                        } else {
                            //无游客时返回
                            if (!DMLoginManager.getInstance().hasGuest()) {
                                dismissLoadingDialog();
                                onBackPressed();
                            }
                        }
                    }
                });
        bindSubscription(disposable);

        //登录失败
        Disposable disposable1 = RxBus.getInstance().register("Login_Fail", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String errorMsg) throws Exception {
                        dismissLoadingDialog();
                        // A failure text that contains the customer-service label gets a second
                        // button opening customer service; any other failure gets a plain confirm
                        // dialog.
                        if (errorMsg.contains(getString(R.string.connect_cs))) {
                            new CustomDialog2.Builder(DMLoginActivity.this).setTitles(getString(R.string.tips))
                                    .setContent(errorMsg)
                                    .setNegativeButton(getString(R.string.confirm))
                                    .setPositiveButton(getString(R.string.connect_cs), new CustomDialog2.OnPositiveListener() {
                                        @Override
                                        public void onPositve() {
                                            LinkUtils.linkToCsActivity(DMLoginActivity.this);
                                        }
                                    })
                                    .show();
                        } else {
                            new CustomDialog2.Builder(DMLoginActivity.this).setTitles(getString(R.string.tips))
                                    .setContent(errorMsg)
                                    .setPositiveButton(getString(R.string.confirm))
                                    .show();
                        }
                    }
                });
        bindSubscription(disposable1);

        Disposable disposableCountryChange =   RxBus.getInstance()
                .register("event_country_selected_change", CountryInfo.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CountryInfo>() {
                    @Override
                    public void accept(CountryInfo country_info) throws Exception {
                        // Events are ignored while the dialog is null, that is after onStop and
                        // before the next onResume.
                        if(country_dialog != null && country_info != null) {
                            default_country_code = country_info;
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
        bindSubscription(disposableCountryChange);
    }

    /**
     * Records an analytics event, then picks the login path from the tab state. When tvRight was
     * never selected, for example with the tab zone hidden, password login runs.
     */
    @OnClick({R.id.btn_login})
    void onLogin(View v) {
        UmengUtils.event(DMLoginActivity.this, "Login", "GoLogin");
        if (tvRight.isSelected()) {//验证码登录
            verfyCodeLogin();
        } else {
            accountPasswdLogin();
        }
    }

    @OnClick(R.id.tv_country_code)
    void onCountryCodeClick(){
        // Relies on the dialog that onResume created.
        country_dialog.show(getSupportFragmentManager(), "country_list_sheet");
    }

    /**
     * Checks run in order (empty account, empty code, then phone-or-email format), each stopping
     * with a dialog. Once they pass, the loading dialog stays up until an HTTP failure, bad data
     * or a login result event dismisses it.
     */
    private void verfyCodeLogin() {
        String userName = etPhone.getText().toString();
        String verifyCode = etAuthCode.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            new CustomDialog2.Builder(DMLoginActivity.this)
                    .setTitles(getString(R.string.tips))
                    .setContent(emptyWarning)
                    .setPositiveButton(getString(R.string.ok))
                    .show();
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            new CustomDialog2.Builder(DMLoginActivity.this)
                    .setTitles(getString(R.string.tips))
                    .setContent(getString(R.string.verify_code_cannot_empty))
                    .setPositiveButton(getString(R.string.ok))
                    .show();
            return;
        }
        // Text that is neither a phone number nor an email is rejected, whichever account types
        // are allowed.
        if (!OtherUtils.isEmail(userName) && !OtherUtils.isDigit(userName)) {
            new CustomDialog2.Builder(DMLoginActivity.this)
                    .setTitles(getString(R.string.tips))
                    .setContent(errorWarning)
                    .setPositiveButton(getString(R.string.ok))
                    .show();
            return;
        }
        showLoadingDialog();
        // Phone and email are two independent checks, not else-if; input that is neither was
        // rejected above.
        if (OtherUtils.isDigit(userName)) {
            DMHttpService.checkLoginVerifyCodeMobile(userName, verifyCode,
                    SpUtils.getInstance().getPrefix(), new HttpCallBack<VerifyCodeLoginResp>() {
                        @Override
                        public void onSuccess(VerifyCodeLoginResp data) {
                            // The response must carry a non-empty encrypted password. It is then
                            // used as the password for the normal manager login, whose result
                            // arrives through the RxBus events.
                            if (data == null || TextUtils.isEmpty(data.getEnPassword())) {
                                ToastUtils.showDataError();
                                dismissLoadingDialog();
                                return;
                            }
                            DMLoginManager.getInstance().login(DMLoginActivity.this, SpUtils.getInstance().getPrefix(),
                                    userName, data.getEnPassword(), "real");
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMsg) {
                            ToastUtils.showShort(errorMsg);
                            dismissLoadingDialog();
                        }
                    });
        }
        if (OtherUtils.isEmail(userName)) {
            DMHttpService.checkLoginVerifyCodeEmail(userName, verifyCode, new HttpCallBack<VerifyCodeLoginResp>() {
                @Override
                public void onSuccess(VerifyCodeLoginResp data) {
                    if (data == null || TextUtils.isEmpty(data.getEnPassword())) {
                        ToastUtils.showDataError();
                        dismissLoadingDialog();
                        return;
                    }
                    DMLoginManager.getInstance().login(DMLoginActivity.this, SpUtils.getInstance().getPrefix(),
                            userName, data.getEnPassword(), "real");
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    ToastUtils.showShort(errorMsg);
                    dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * Checks the account and password for emptiness. The phone-or-email format check applies only
     * when both account types are allowed, so single-type configurations send any non-empty
     * account straight to the manager.
     */
    private void accountPasswdLogin() {
        String userName = etPhone.getText().toString();
        String passwd = etPasswd.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            new CustomDialog2.Builder(DMLoginActivity.this)
                    .setTitles(getString(R.string.tips))
                    .setContent(emptyWarning)
                    .setPositiveButton(getString(R.string.ok))
                    .show();
            return;
        }
        if (TextUtils.isEmpty(passwd)) {
            new CustomDialog2.Builder(DMLoginActivity.this)
                    .setTitles(getString(R.string.tips))
                    .setContent(getString(R.string.input_password))
                    .setPositiveButton(getString(R.string.ok))
                    .show();
            return;
        }
        if (DMLoginManager.getInstance().allowPhone() && DMLoginManager.getInstance().allowEmail() &&
                !OtherUtils.isEmail(userName) && !OtherUtils.isDigit(userName)) {
            new CustomDialog2.Builder(DMLoginActivity.this)
                    .setTitles(getString(R.string.tips))
                    .setContent(getString(R.string.input_correct_phone_email))
                    .setPositiveButton(getString(R.string.ok))
                    .show();
            return;
        }
        showLoadingDialog();
        // Always logs in as a real user here, with the stored phone prefix.
        String userType = "real";
        DMLoginManager.getInstance().login(DMLoginActivity.this, SpUtils.getInstance().getPrefix(), userName, passwd, userType);
    }

    /**
     * Records an analytics event, then opens customer service.
     */
    @OnClick(R.id.tv_cs)
    void onCs(View v) {
        UmengUtils.event(DMLoginActivity.this, "Login", "CS");
        LinkUtils.linkToCsActivity(DMLoginActivity.this);
    }

    @OnClick(R.id.tv_go_register)
    void onGoRegister(View v) {
        UmengUtils.event(DMLoginActivity.this, "Login", "GoRegister");
        LinkUtils.linkToOpenAccountActivity(this);
    }

    /**
     * Passes the forget-password title string to the forgot-password screen.
     */
    @OnClick(R.id.tv_go_password)
    void onGoPassword(View v) {
        UmengUtils.event(DMLoginActivity.this, "Login", "ForgotPW");
        LinkUtils.linkToForgetPassword(DMLoginActivity.this, getString(R.string.forget_passwd));
    }

    /**
     * Validates the account against the allowed types; when neither type is allowed no format
     * check runs. After that, a digit-only account is treated as a phone and an email as an email.
     * An account that is neither sends nothing.
     */
    @OnClick(R.id.tv_get_auth_code)
    void onGetAuthCode(View v) {
        String userName = etPhone.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showShort(emptyWarning);
            return;
        }
        if (DMLoginManager.getInstance().allowEmail() && DMLoginManager.getInstance().allowPhone()) {
            if(!OtherUtils.isEmail(userName) && !OtherUtils.isDigit(userName)){
                ToastUtils.showShort(R.string.input_correct_phone_email);
                return;
            }
        } else if (DMLoginManager.getInstance().allowEmail()) {
            if(!OtherUtils.isEmail(userName)){
                ToastUtils.showShort(R.string.input_correct_email);
                return;
            }
        } else if (DMLoginManager.getInstance().allowPhone()) {
            if(!OtherUtils.isDigit(userName)){
                ToastUtils.showShort(R.string.input_correct_phone);
                return;
            }
        }
        // The prefix is the displayed country code without its plus sign, so "+44" becomes "44".
        String prefix = tvCountryCode.getText().toString().replace("+", "");
        if (OtherUtils.isDigit(userName)) {
            checkRealMobileIsExit(userName, prefix);
        } else if (OtherUtils.isEmail(userName)) {
            checkEmailIsExit(userName);
        }

    }

    /**
     * The get-code view is made unclickable for the duration of the check. It becomes clickable
     * again when the account is missing or a request fails, and stays unclickable while a code is
     * being sent.
     */
    private void checkRealMobileIsExit(String userName, String prefix) {
        tvGetAuthCode.setClickable(false);
        DMHttpService.checkMobileExsit(userName, prefix, new HttpCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // A true answer means the phone account exists and a code is sent; false shows a
                // no-account message.
                if (data) {
                    sendVerfyCodePhone(userName);
                } else {
                    tvGetAuthCode.setClickable(true);
                    ToastUtils.showShort(getString(R.string.no_account_info));
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                ToastUtils.showShort(errorMsg);
                tvGetAuthCode.setClickable(true);
            }
        });
    }

    /**
     * Same flow as the phone check, using the email existence endpoint and no prefix.
     */
    private void checkEmailIsExit(String userName) {
        tvGetAuthCode.setClickable(false);
        DMHttpService.checkEmailExsit(userName, new HttpCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (data) {
                    sendVerfyCodeEmail(userName);
                } else {
                    ToastUtils.showShort(getString(R.string.no_account_info));
                    tvGetAuthCode.setClickable(true);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                ToastUtils.showShort(errorMsg);
                tvGetAuthCode.setClickable(true);
            }
        });
    }

    /**
     * Selection state matters beyond looks: onLogin reads tvRight's selected flag to choose the
     * login path.
     */
    @OnClick(R.id.tv_left)
    void onPasswordTab() {
        tvLeft.setSelected(true);
        tvRight.setSelected(false);
        llLoginPassword.setVisibility(View.VISIBLE);
        llLoginAuth.setVisibility(View.GONE);
    }

    /**
     * Selecting this tab makes onLogin use verification-code login, and the password layout is
     * hidden.
     */
    @OnClick(R.id.tv_right)
    void onAuthTab() {
        tvRight.setSelected(true);
        tvLeft.setSelected(false);
        llLoginAuth.setVisibility(View.VISIBLE);
        llLoginPassword.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // As the only remaining activity, back opens the main activity in a new, cleared task
        // instead of leaving the app.
        if (AppActivities.getSingleton().getActivityStackSize() <= 1) {
            Intent intent = new Intent(MyApplication.getAppContext(), DMMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            MyApplication.getAppContext().startActivity(intent);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sends an SMS code using the stored prefix. Success starts the countdown on the get-code
     * view; failure shows the error and makes the view clickable again.
     */
    public void sendVerfyCodePhone(String phone) {
        String sendType = "SMS";
        DMHttpService.sendVerifyCode(sendType, phone, SpUtils.getInstance().getPrefix(), new HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                mCountDownTimerUtils.start();
                ToastUtils.showShort(getString(R.string.verify_code_send_success));
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                ToastUtils.showShort(errorMsg);
                tvGetAuthCode.setClickable(true);
            }
        });
    }

    /**
     * Email counterpart of the SMS sender, with the same countdown on success and re-enabling on
     * failure.
     */
    public void sendVerfyCodeEmail(String email) {
        DMHttpService.sendVerifyCodeEmail("email", email, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                mCountDownTimerUtils.start();
                ToastUtils.showShort(getString(R.string.verify_code_send_success));
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                ToastUtils.showShort(errorMsg);
                tvGetAuthCode.setClickable(true);
            }
        });
    }

}
