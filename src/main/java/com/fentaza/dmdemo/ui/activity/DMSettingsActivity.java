/*
 * Settings screen that shows or hides account actions for guest logins, displays the current
 * up/down colour scheme and the version, and handles the sign-out, password, close-setting and
 * colour clicks. initViews fills the bound views, and registerRxBus subscribes on the main thread
 * to logout and error events. Sign-out and the signed-in colour change show a loading dialog,
 * which the logout event, the "0001" error event or the HTTP callback later dismisses. The global
 * DMConfig.COLOR_STATUS is read to render the label and preselect the list entry, and written when
 * the colour changes.
 */
package com.fentaza.dmdemo.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.bean.UpdateInfoResp;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.view.ActionDialog;
import com.fentaza.dmdemo.ui.view.ListDialog;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.UmengUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class DMSettingsActivity extends DMBaseActivity {

    @BindView(R.id.ll_update_password)
    LinearLayout llUpdatePasswd;
    @BindView(R.id.tv_sign_out)
    TextView tvSignOut;
    @BindView(R.id.tv_color_status)
    TextView tvColorStatus;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_settings;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(getString(R.string.setting));

        // Guest logins get neither the password row nor the sign-out control; any other login
        // shows both.
        if (DMLoginManager.getInstance().hasGuest()) {
            llUpdatePasswd.setVisibility(View.GONE);
            tvSignOut.setVisibility(View.GONE);
        } else {
            llUpdatePasswd.setVisibility(View.VISIBLE);
            tvSignOut.setVisibility(View.VISIBLE);

        }
        // Only the value 2 selects the red-rise/green-fall text; any other value, including 1,
        // shows green-rise/red-fall.
        String colorStatus = getString(DMConfig.COLOR_STATUS == 2 ? R.string.red_rise_green_fall : R.string.green_rise_red_fall);
        tvColorStatus.setText(colorStatus);
        tvVersion.setText("V 1.0.0");
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void registerRxBus() {
        // A "UserLogoutRet" event ends the wait started in onSignOut: the loading dialog closes
        // and this screen finishes.
        Disposable logoutSucRxBus = RxBus.getInstance().register("UserLogoutRet", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String value) throws Exception {
                        dismissLoadingDialog();
                        finish();
                    }
                });
        bindSubscription(logoutSucRxBus);

        // A Throwable posted under "0001" shows a network-error toast and closes any loading
        // dialog, so a failed request does not leave the spinner showing.
        Disposable timerSucRxBus = RxBus.getInstance().register("0001", Throwable.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShort(R.string.dm_net_error);
                        dismissLoadingDialog();
                    }
                });
        bindSubscription(timerSucRxBus);
    }

    @OnClick(R.id.tv_sign_out)
    void onSignOut(View view) {
        UmengUtils.event(this, "Mine", "logout");
        // Nothing is changed until the user confirms in the dialog.
        new ActionDialog(this, getString(R.string.sign_out), new ActionDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                showLoadingDialog();
                // The saved password for the current login name is overwritten with an empty
                // string, and the static guest flag on DMMainActivity is set, before the logout
                // request is sent.
                String loginName = SpUtils.getInstance().getLoginName();
                SpUtils.getInstance().setLoginPassword(loginName, "");

                DMMainActivity.isGuestLogin = true;
                // The result comes back through the RxBus events registered above, which close the
                // loading dialog.
                DMManager.getInstance().sendLogout();
            }
        }).show();
    }

    @OnClick(R.id.ll_close_setting)
    void onCloseSetting(View view) {
        LinkUtils.linkToCloseSettingActivity(this);
    }

    @OnClick(R.id.ll_update_password)
    void goUpdatePasswd(View view) {
        LinkUtils.linkToUpdatePassword(this);
        // Finishing right after starting the password screen removes this settings screen from the
        // back stack.
        finish();
    }

    @OnClick(R.id.ll_change_color)
    void goChangeColor(View view) {
        // The list order defines the index mapping used in onSelect: index 0 is red-rise, index 1
        // is green-rise.
        final ArrayList<String> strs = new ArrayList<>();
        strs.add(getString(R.string.red_rise_green_fall));
        strs.add(getString(R.string.green_rise_red_fall));
        // COLOR_STATUS 2 preselects index 0; any other value preselects index 1.
        new ListDialog(this, strs, strs.get(DMConfig.COLOR_STATUS == 2 ? 0 : 1), new ListDialog.OnListSelectListener() {
            @Override
            public void onSelect(int position) {
                // Position 0 maps to type 2 and any other position to 1; for example, choosing the
                // second entry uses type 1.
                if (position == 0) {
                    UmengUtils.event(DMSettingsActivity.this, "Mine", "Setting_UpDownColourSelected_RedRise");
                } else {
                    UmengUtils.event(DMSettingsActivity.this, "Mine", "Setting_UpDownColourSelected_RedFAll");
                }
                // 2: red rise / green fall, 1: green rise / red fall
                final int type = position == 0 ? 2 : 1;
                // For guests the change is local only: the type is saved through SpUtils, written
                // to the global config, broadcast as "color_changed" and shown in the label.
                if (DMLoginManager.getInstance().hasGuest()) {
                    SpUtils.getInstance().setColorType(type);
                    DMConfig.COLOR_STATUS = type;
                    RxBus.getInstance().post("color_changed", "color changed");
                    String colorStatus = getString(DMConfig.COLOR_STATUS == 2 ? R.string.red_rise_green_fall : R.string.green_rise_red_fall);
                    tvColorStatus.setText(colorStatus);
                } else {
                    showLoadingDialog();
                    // Signed-in users go through the server, and the config and label take
                    // data.getType() from the response rather than the requested type.
                    DMHttpService.updateConfigInfo(type, new HttpCallBack<UpdateInfoResp>() {
                        @Override
                        public void onSuccess(UpdateInfoResp data) {
                            dismissLoadingDialog();
                            DMConfig.COLOR_STATUS = data.getType();
                            RxBus.getInstance().post("color_changed", "color changed");
                            String colorStatus = getString(DMConfig.COLOR_STATUS == 2 ? R.string.red_rise_green_fall : R.string.green_rise_red_fall);
                            tvColorStatus.setText(colorStatus);
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMsg) {
                            dismissLoadingDialog();
                            ToastUtils.showShort(errorMsg);
                        }
                    });
                }

            }

            @Override
            public void onCancel() {
                // Cancelling only records an event; no setting changes.
                UmengUtils.event(DMSettingsActivity.this, "Mine", "Setting_UpDownColourSelected_Cancel");
            }
        });
    }
}
