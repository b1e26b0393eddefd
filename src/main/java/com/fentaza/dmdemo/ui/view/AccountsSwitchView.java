/*
 * Shows a small badge with the current account type (real, demo or guest) and uses it to start a
 * switch to the other account. setViewType reads the login state, decides whether the badge is
 * enabled and shows the arrow, and stops any pending switch timeout. A tap sends guests to login;
 * otherwise, when both account numbers exist, it logs an analytics event and opens
 * AccountListPopupWindow. Choosing the option requires a connected quote socket, shows a loading
 * dialog, sends a logout and arms a 60-second timeout that reports a network error.
 */
package com.fentaza.dmdemo.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.utils.TimeoutTask;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dm.websocket.QuoteClient;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.activity.DMMainActivity;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.UmengUtils;

import java.util.TimerTask;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class AccountsSwitchView extends LinearLayout {
    TextView tvAccountType;
    ImageView ivArrow;
    private LayoutInflater layoutInflater;
    private Context mContext;
    /**
     * Timeout for an account switch in progress; setViewType stops it when the view is refreshed.
     */
    TimeoutTask timeTask;
    String realAccountNo;
    String demoAccountNo;
    /**
     * Passed as the second argument of every UmengUtils.event call; empty until setUmengTag is
     * called.
     */
    private String mTag = "";

    public AccountsSwitchView(Context context) {
        super(context);
        initView(context);
    }

    public AccountsSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AccountsSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        // Inflated without a parent, so it has no layout params until addView gives it the
        // LinearLayout defaults; the size must be set after addView, otherwise getLayoutParams
        // would be null.
        LinearLayout view = (LinearLayout) layoutInflater.inflate(R.layout.layout_account_switch_view, null);
        tvAccountType = view.findViewById(R.id.tv_account_type);
        ivArrow = view.findViewById(R.id.iv_arrow);
        addView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Fixes the badge at 78dp by 24dp.
        layoutParams.width = AutoSizeUtils.dp2px(context, 78);
        layoutParams.height = AutoSizeUtils.dp2px(context, 24);
        view.setLayoutParams(layoutParams);
        addListener();
        // Disabled until setViewType has read the login state.
        setEnabled(false);
    }

    public void setUmengTag(String tag) {
        mTag = tag;
    }

    public void setViewType() {
        // Any other account type leaves the label as it was.
        if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("real")) {
            tvAccountType.setText(mContext.getString(R.string.real_account));
        } else if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("demo")) {
            tvAccountType.setText(mContext.getString(R.string.demo_account));
        } else if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("visitor")) {
            tvAccountType.setText(mContext.getString(R.string.guest_account));
        }
        realAccountNo = DMLoginManager.getInstance().accountProperties.getToKenCompanyInfoVo().getAccountNo();
        demoAccountNo = DMLoginManager.getInstance().accountProperties.getToKenCompanyInfoVo().getAccountDemoNo();

        // Guests get no arrow but stay enabled, so a tap leads to login. Other users can tap only
        // when both the real and demo numbers are present.
        if (DMLoginManager.getInstance().hasGuest()) {
            ivArrow.setVisibility(GONE);
            setEnabled(true);
        } else {
            if (TextUtils.isEmpty(realAccountNo) || TextUtils.isEmpty(demoAccountNo)) {
                ivArrow.setVisibility(GONE);
                setEnabled(false);
            } else {
                ivArrow.setVisibility(VISIBLE);
                setEnabled(true);
            }
        }

        // A pending switch timeout is stopped when the view is refreshed.
        if (timeTask != null) {
            timeTask.stop();
        }

    }

    private void addListener() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DMLoginManager.getInstance().hasGuest()) {
                    // mContext must be a DMBaseActivity here.
                    LinkUtils.linkToLoginActivity((DMBaseActivity) mContext);
                } else {
                    // Checked again at tap time, so the popup never opens without both account
                    // numbers.
                    if (TextUtils.isEmpty(realAccountNo) || TextUtils.isEmpty(demoAccountNo)) {
                        return;
                    }
                    // The event names the account being left: a real account logs "RealAccount"
                    // and, on switching, "SwitchToDemoAccount".
                    if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("real")) {
                        UmengUtils.event(mContext, mTag, "RealAccount");
                    } else if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("demo")) {
                        UmengUtils.event(mContext, mTag, "DemoAccount");
                    }
                    new AccountListPopupWindow(mContext, AccountsSwitchView.this, new AccountListPopupWindow.OnAccountSelectListener() {
                        @Override
                        public void onClick() {
                            if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("real")) {
                                UmengUtils.event(mContext, mTag, "SwitchToDemoAccount");
                            } else if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("demo")) {
                                UmengUtils.event(mContext, mTag, "SwitchToRealAccount");
                            }

                            // Without a connected quote socket the switch stops after a toast,
                            // before the loading dialog or logout.
                            if (QuoteClient.getInstance().status != QuoteClient.WsStatus.CONNECT_SUCCESS) {
                                ToastUtils.showShort(mContext.getString(R.string.net_error));
                                return;
                            }
                            if (mContext instanceof DMBaseActivity) {
                                ((DMBaseActivity) mContext).showLoadingDialog();
                            }
                            // Clears the guest-login flag before logging out.
                            DMMainActivity.isGuestLogin = false;
                            DMManager.getInstance().sendLogout();
                            // 60 000 ms timeout; when it runs it shows the network error and
                            // dismisses the loading dialog.
                            timeTask = new TimeoutTask(60 * 1000, new TimerTask() {
                                @Override
                                public void run() {
                                    ToastUtils.showShort(R.string.dm_net_error);
                                    if (mContext instanceof DMBaseActivity) {
                                        ((DMBaseActivity) mContext).dismissLoadingDialog();
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

}
