/*
 * Routes marketing link strings to app screens and reports a one-letter user status, all through
 * one lazily created shared instance. handleMjAction looks for keywords inside the href and then
 * either hands off to LinkUtils or starts DMChooseActivity with the user's own symbols.
 * getUserStatus reads DMLoginManager. The public fields are plain state on that one instance,
 * which any caller can read or overwrite.
 */
package com.fentaza.dmdemo.manager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.activity.DMChooseActivity;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.utils.LinkUtils;

/**
 * 营销管理类
 */
public class MjManager {
    public long finishTime = 0;

    public int insistIndex = 0;
    public boolean homeAdShown = false;
    public boolean hasSwitchH5 = false;  // 是否跳转到H5交易

    /**
     * LazyHolder is only loaded when getInstance first touches it, so INSTANCE is built then. JVM
     * class initialization makes that happen once, even across threads.
     */
    private static class LazyHolder {
        private static final MjManager INSTANCE = new MjManager();
    }

    private MjManager() {
    }

    @NonNull
    public static MjManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Branches are tested in order with contains, so the first keyword found anywhere in href
     * wins. An href with no known keyword does nothing, and href must be non-null.
     */
    public void handleMjAction(DMBaseActivity fatherActivity, String href) {
        if (href.contains("appGoDeposit")) {
            LinkUtils.linkToDeposit(fatherActivity);
        } else if (href.contains("gotoH5Trade")) {
            Intent intent = new Intent(fatherActivity, DMChooseActivity.class);
            Bundle saveSelf = new Bundle();
            saveSelf.putSerializable("product_list", DMManager.getInstance().selfSymbols);
            saveSelf.putString("title", fatherActivity.getString(R.string.self_symbol));
            intent.putExtras(saveSelf);
            fatherActivity.startActivity(intent);
        } else if (href.contains("gotoLogin")) {
            LinkUtils.linkToLoginActivity(fatherActivity);
        } else if (href.contains("gotoProduct")) {
            // The product id is expected after the first comma: gotoProduct,123 yields 123. A
            // missing id, or gotoProduct,abc, returns without navigating.
            String[] data = href.split(",");
            if (data.length < 2) {
                return;
            }
            Long productId;
            try {
                productId = Long.valueOf(data[1]);
            } catch (NumberFormatException e) {
                return;
            }
            LinkUtils.linkToSymbolDetailActivity(fatherActivity, productId);
        } else if (href.contains("gotoRegist")) {
            LinkUtils.linkToOpenAccountActivity(fatherActivity);
        } else if (href.contains("gotoOther")) {
            // Only the text between the first and second comma becomes the page address, which is
            // opened with an empty title.
            String[] data = href.split(",");
            if (data.length > 1 && !TextUtils.isEmpty(data[1])) {
                LinkUtils.linkToWebPageActivity(fatherActivity, data[1], "");
            }
        }
    }

    /**
     * 获取用户类型标识
     * A：有在此经纪商注册真实账户的用户，默认
     * D：有在此经纪商注册的模拟用户
     * G：未在此经纪商注册的游客（新用户）
     */
    public String getUserStatus() {
        // The guest check comes first, so a guest is G whatever accountType holds. Otherwise only
        // demo, in any case, maps to D, and every other value maps to A.
        if (DMLoginManager.getInstance().hasGuest()) {
            return "G";
        } else {
            if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("demo")) {
                return "D";
            } else {
                return "A";
            }
        }
    }
}
