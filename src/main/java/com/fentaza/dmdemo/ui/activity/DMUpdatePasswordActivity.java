/*
 * Lets the user change their password through three inputs, a three-step strength indicator driven
 * by the new-password field, and a commit button. initViews attaches the strength watcher.
 * updatePasswd validates the inputs locally, sends the change through DMHttpService, and on
 * success blanks the stored password and starts a login. That login's success arrives as a
 * "Login_suc" RxBus event registered in registerRxBus, which shows a toast and, 800 ms later,
 * opens the login screen if this activity is on top, then finishes.
 */
package com.fentaza.dmdemo.ui.activity;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.base.AppActivities;
import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.OtherUtils;
import com.fentaza.dmdemo.utils.PasswdStength;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class DMUpdatePasswordActivity extends DMBaseActivity{

    /**
     * These fields are filled by the generated view binder and set back to null on unbind, so they
     * are only usable between those two calls.
     */
    @BindView(R.id.et_old_password)
    EditText etOldPasswd;
    @BindView(R.id.et_new_password)
    EditText etNewPasswd;
    @BindView(R.id.et_repeat_password)
    EditText etRepeatPasswd;
    @BindView(R.id.tv_level_weak)
    TextView tvWeak;
    @BindView(R.id.tv_level_miduim)
    TextView tvMiduim;
    @BindView(R.id.tv_level_strong)
    TextView tvStrong;

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_update_password;
    }

    @Override
    public void initViews() {
        super.initViews();

        setTitle(getString(R.string.update_password));
        // Only the new-password field drives the indicator; the repeat field is checked only on
        // commit.
        etNewPasswd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String passwd = editable.toString();
                // Empty input resets all three labels to the neutral background with hint-colored
                // text, so deleting the password clears the indicator.
                if (TextUtils.isEmpty(passwd)) {
                    tvWeak.setBackgroundResource(R.drawable.bg_corners_general_2dp);
                    tvMiduim.setBackgroundResource(R.drawable.bg_corners_general_2dp);
                    tvStrong.setBackgroundResource(R.drawable.bg_corners_general_2dp);
                    tvWeak.setTextColor(getResources().getColor(R.color.font_hint));
                    tvMiduim.setTextColor(getResources().getColor(R.color.font_hint));
                    tvStrong.setTextColor(getResources().getColor(R.color.font_hint));
                } else {
                    int level = PasswdStength.getPasswordLevel(editable.toString());
                    // One label is highlighted per level: 1 gives red on weak, 2 yellow on the
                    // middle label, 3 green on strong, and the other two stay neutral. A level
                    // outside 1 to 3 matches no case and leaves the labels as the previous edit
                    // set them.
                    switch (level) {
                        case 1:
                            tvWeak.setBackgroundResource(R.drawable.bg_corners_red_2dp);
                            tvMiduim.setBackgroundResource(R.drawable.bg_corners_general_2dp);
                            tvStrong.setBackgroundResource(R.drawable.bg_corners_general_2dp);
                            tvWeak.setTextColor(getResources().getColor(R.color.white));
                            tvMiduim.setTextColor(getResources().getColor(R.color.font_hint));
                            tvStrong.setTextColor(getResources().getColor(R.color.font_hint));
                            break;
                        case 2:
                            tvWeak.setBackgroundResource(R.drawable.bg_corners_general_2dp);
                            tvMiduim.setBackgroundResource(R.drawable.bg_corners_yellow_2dp);
                            tvStrong.setBackgroundResource(R.drawable.bg_corners_general_2dp);
                            tvWeak.setTextColor(getResources().getColor(R.color.font_hint));
                            tvMiduim.setTextColor(getResources().getColor(R.color.white));
                            tvStrong.setTextColor(getResources().getColor(R.color.font_hint));
                            break;
                        case 3:
                            tvWeak.setBackgroundResource(R.drawable.bg_corners_general_2dp);
                            tvMiduim.setBackgroundResource(R.drawable.bg_corners_general_2dp);
                            tvStrong.setBackgroundResource(R.drawable.bg_corners_green_2dp);
                            tvWeak.setTextColor(getResources().getColor(R.color.font_hint));
                            tvMiduim.setTextColor(getResources().getColor(R.color.font_hint));
                            tvStrong.setTextColor(getResources().getColor(R.color.white));
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();

        // The re-login after a password change reports success here
        Disposable rxLoginSuc = RxBus.getInstance().register("Login_suc", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String type) throws Exception {
                        dismissLoadingDialog();
                        ToastUtils.showShort(getString(R.string.update_passwd_success));
                        // Navigation is held back 800 ms after the success toast is shown.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // All activities are finished and the login screen opened only
                                // when this screen is in front; finish runs either way, so an
                                // instance in the background just closes itself.
                                if (AppActivities.isTopActivity(DMUpdatePasswordActivity.this)) {
                                    AppActivities.getSingleton().finishAllActivities();
                                    LinkUtils.linkToLoginActivity(DMUpdatePasswordActivity.this);
                                }
                                finish();
                            }
                        }, 800);
                    }
                });
        bindSubscription(rxLoginSuc);
    }

    @OnClick(R.id.btn_commit)
    void updatePasswd(View view) {
        String oldPasswd = etOldPasswd.getText().toString();
        String newPasswd1 = etNewPasswd.getText().toString();
        String newPasswd2 = etRepeatPasswd.getText().toString();
        // Checks run in order: mismatch, then empty, then format, then the fast-click guard. Empty
        // new and repeat fields are equal, so they pass this test and are caught by the emptiness
        // check. For example, old "a", new "" and repeat "" shows old_password_demand.
        if (!newPasswd1.equals(newPasswd2)) {
            ToastUtils.showShort(getString(R.string.repeat_password_demand));
            return;
        }
        if (TextUtils.isEmpty(oldPasswd) ||
                TextUtils.isEmpty(newPasswd1)) {
            ToastUtils.showShort(getString(R.string.old_password_demand));
            return;
        }
        boolean isPasswd = PasswdStength.isPassword(newPasswd1);
        if (!isPasswd) {
            ToastUtils.showShort(getString(R.string.password_format_error));
            return;
        }
        // This guard comes after validation, so validation toasts still appear on rapid taps; when
        // isFastClick returns true, no request is sent.
        if (OtherUtils.isFastClick()) {
            return;
        }
        DMHttpService.updatePasswd(oldPasswd, newPasswd1, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                // The saved password for the current login name is blanked before the login call,
                // so the old password is no longer stored under that name.
                String loginName = SpUtils.getInstance().getLoginName();
                SpUtils.getInstance().setLoginPassword(loginName, "");
                // Nothing else happens in this callback on success; the user sees no confirmation
                // until the login completes.
                DMLoginManager.getInstance().login(DMUpdatePasswordActivity.this, null, null, null, "visitor");
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // On failure the server's message is shown and every input keeps what was typed,
                // so the user can edit and retry.
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    @OnClick(R.id.tv_forget_password)
    void goForgetPassword(View view) {
        LinkUtils.linkToForgetPassword(this, getString(R.string.forget_password_or_no_password));
    }
}
