/*
 * Navigation helpers. Most methods build an explicit Intent for one screen, put their arguments in
 * extras under string keys that the target screen must read back under the same names, and start
 * it with startActivityForResult and request code 0. Some add steps first: when DMLoginManager
 * reports a guest, ordering, deposit and withdrawal go to login instead. Deposit and withdrawal
 * fetch their page URL from the server before opening the web page screen. Several web addresses
 * are built from DMConfig. The main screen is opened only after AppActivities finishes its tracked
 * activities, either directly or through a class looked up by name at runtime.
 */
package com.fentaza.dmdemo.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fentaza.dm.base.AppActivities;
import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.bean.UrlInfo;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dm.websocket.bean.DealAdd;
import com.fentaza.dm.websocket.bean.OrderAdd;
import com.fentaza.dm.websocket.bean.QuoteItem;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.activity.DMAssetsActivity;
import com.fentaza.dmdemo.ui.activity.DMCloseSettingsActivity;
import com.fentaza.dmdemo.ui.activity.DMDealDetailActivity;
import com.fentaza.dmdemo.ui.activity.DMForgetPasswordActivity;
import com.fentaza.dmdemo.ui.activity.DMLoginActivity;
import com.fentaza.dmdemo.ui.activity.DMMainActivity;
import com.fentaza.dmdemo.ui.activity.DMMessageCenterActivity;
import com.fentaza.dmdemo.ui.activity.DMOrderActivity;
import com.fentaza.dmdemo.ui.activity.DMPendingDetailActivity;
import com.fentaza.dmdemo.ui.activity.DMPositionDetailActivity;
import com.fentaza.dmdemo.ui.activity.DMQuoteMoreActivity;
import com.fentaza.dmdemo.ui.activity.DMResultCloseActivity;
import com.fentaza.dmdemo.ui.activity.DMResultOpenActivity;
import com.fentaza.dmdemo.ui.activity.DMResultOrderActivity;
import com.fentaza.dmdemo.ui.activity.DMSearchActivity;
import com.fentaza.dmdemo.ui.activity.DMSettingsActivity;
import com.fentaza.dmdemo.ui.activity.DMSymbolDetailActivity;
import com.fentaza.dmdemo.ui.activity.DMSymbolPropertyActivity;
import com.fentaza.dmdemo.ui.activity.DMUpdatePasswordActivity;
import com.fentaza.dmdemo.ui.activity.DMUpdatePendingActivity;
import com.fentaza.dmdemo.ui.activity.DMWebPageActivity;
import com.fentaza.dmdemo.ui.activity.mj.MJTranslateActivity;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class LinkUtils {


    /**
     * Returns without navigating unless the given activity is on top and OtherUtils.isFastClick()
     * reports no rapid repeat, so a double tap or a call from a screen in the background does not
     * open the close result screen.
     */
    public static void linkToCloseResultActivity(Activity activity, DealAdd dealAdd) {
        if (!AppActivities.isTopActivity(activity)) {
            return;
        }
        if (OtherUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent(activity, DMResultCloseActivity.class);
        // putExtra only accepts this object because DealAdd is Serializable or Parcelable, and the
        // result screen reads it back under the key "dealAdd".
        intent.putExtra("dealAdd", dealAdd);
        activity.startActivityForResult(intent, 0);
    }

    public static void linkToSymbolDetailActivity(Activity activity, long symbolId) {
        Intent intent = new Intent(activity, DMSymbolDetailActivity.class);
        intent.putExtra("symbolId", symbolId);
        activity.startActivityForResult(intent, 0);
    }

    public static void linkToSymbolPropertyActivity(Activity activity, long symbolId) {
        Intent intent = new Intent(activity, DMSymbolPropertyActivity.class);
        intent.putExtra("symbolId", symbolId);
        activity.startActivityForResult(intent, 0);
    }

    public static void linkToPositionDetailActivity(Activity activity, long positionId) {
        Intent intent = new Intent(activity, DMPositionDetailActivity.class);
        intent.putExtra("positionId", positionId);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * A guest is sent to login and the order screen is not opened; direction travels as an int
     * beside the long symbolId.
     */
    public static void linkToOrderActivity(Activity activity, long symbolId, int direction) {
        if (DMLoginManager.getInstance().hasGuest()) {
            linkToLoginActivity(activity);
            return;
        }
        Intent intent = new Intent(activity, DMOrderActivity.class);
        intent.putExtra("symbolId", symbolId);
        intent.putExtra("direction", direction);
        activity.startActivityForResult(intent, 0);
    }


    public static void linkToOpenResultActivity(Activity activity, long symbolId, OrderAdd order, double commission) {
        Intent intent = new Intent(activity, DMResultOpenActivity.class);
        // The result screens read the key "symbol_id", while the detail and order screens use
        // "symbolId", so each target must read its own spelling.
        intent.putExtra("symbol_id", symbolId);
        intent.putExtra("orderAdd", order);
        intent.putExtra("commission", commission);
        activity.startActivityForResult(intent, 0);
    }

    public static void linkToOrderResultActivity(Activity activity, long symbolId, OrderAdd order) {
        Intent intent = new Intent(activity, DMResultOrderActivity.class);
        intent.putExtra("symbol_id", symbolId);
        intent.putExtra("orderAdd", order);
        activity.startActivityForResult(intent, 0);
    }

    public static void linkToSettingsActivity(Activity activity) {
        Intent intent = new Intent(activity, DMSettingsActivity.class);
        activity.startActivityForResult(intent, 0);
    }

    public static void linkToTranslateActivity(Activity activity, String sourceLang, String outputLang) {
        Intent intent = new Intent(activity, MJTranslateActivity.class);
        intent.putExtra("sourceLang", sourceLang);
        intent.putExtra("outputLang", outputLang);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Checks the activity that AppActivities currently tracks, not the one passed in, and returns
     * if it is already the login screen, so repeated guest checks do not stack several login
     * screens.
     */
    public static void linkToLoginActivity(Activity activity) {
        Activity currentActivity = AppActivities.getSingleton().currentActivity();
        if (currentActivity instanceof DMLoginActivity) {
            return;
        }
        Intent intent = new Intent(activity, DMLoginActivity.class);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Every web page overload sends the keys "webUrl" and "mTitle". The Kuni variant adds "isKuni"
     * set to true, the backAction overload adds "back_action", and the boolean overload sends an
     * empty title plus "needTitle".
     */
    public static void linkToWebPageActivity(Activity activity, String webUrl, String mTitle) {
        Intent intent = new Intent(activity, DMWebPageActivity.class);
        intent.putExtra("webUrl", webUrl);
        intent.putExtra("mTitle", mTitle);
        activity.startActivityForResult(intent, 0);
    }

    public static void linkToWebPageActivityForKuni(Activity activity, String webUrl, String mTitle) {
        Intent intent = new Intent(activity, DMWebPageActivity.class);
        intent.putExtra("webUrl", webUrl);
        intent.putExtra("mTitle", mTitle);
        intent.putExtra("isKuni", true);
        activity.startActivityForResult(intent, 0);
    }

    public static void linkToSearchActivity(Activity activity) {
        Intent intent = new Intent(activity, DMSearchActivity.class);
        activity.startActivityForResult(intent, 0);
    }

    public static void linkToWebPageActivity(Activity activity, String webUrl, String mTitle, int backAction) {
        Intent intent = new Intent(activity, DMWebPageActivity.class);
        intent.putExtra("webUrl", webUrl);
        intent.putExtra("mTitle", mTitle);
        intent.putExtra("back_action", backAction);
        activity.startActivityForResult(intent, 0);
    }

    public static void linkToWebPageActivity(Activity activity, String webUrl, boolean needtitle) {
        Intent intent = new Intent(activity, DMWebPageActivity.class);
        intent.putExtra("webUrl", webUrl);
        intent.putExtra("mTitle", "");
        intent.putExtra("needTitle", needtitle);
        activity.startActivityForResult(intent, 0);
    }


    /**
     * Reads the "onlineService" entry from the account's base config map. A null or empty value
     * shows a data error toast; otherwise the page opens with back action 1. Any exception, such
     * as absent account properties or a value that is not a String and fails the cast, is caught,
     * and then nothing is shown.
     */
    public static void linkToCsActivity(Activity activity) {
        try {
            String onlineService = (String) DMLoginManager.getInstance().accountProperties.getTransBaseConfigVo().get("onlineService");
            if (TextUtils.isEmpty(onlineService)) {
                ToastUtils.showDataError();
            } else {
                linkToWebPageActivity(activity, onlineService, activity.getString(R.string.cs_on_line), 1);
            }
        } catch (Exception e) {
        }
    }

    public static void linkToOpenAccountActivity(Activity activity) {
        String accountUrl = DMConfig.WEB_URL + "/" + DMConfig.HTTP_APPKEY + "/register/openRealAccount/1";
        linkToWebPageActivity(activity, accountUrl, activity.getString(R.string.open_real));
    }

    public static void linkToOpenAccountActivity(Activity activity, String mobile) {
        // Adds the mobile number to the same address as the query parameter "mobile", exactly as
        // given.
        String accountUrl = DMConfig.WEB_URL + "/" + DMConfig.HTTP_APPKEY + "/register/openRealAccount/1?mobile=" + mobile;
        linkToWebPageActivity(activity, accountUrl, activity.getString(R.string.open_real));
    }

    public static void linkToAssetsDetailList(Activity activity) {
        String accountUrl = DMConfig.WEB_URL + "/" + DMConfig.HTTP_APPKEY + "/mine/fundingDetails";
        linkToWebPageActivity(activity, accountUrl, activity.getString(R.string.assets_detail));
    }

    public static void linkToMainActivity(Activity activity) {
        // The tracked activities are finished before the Intent is built; the passed activity is
        // still used as the Intent's context and as the caller of startActivity.
        AppActivities.getSingleton().finishAllActivities();
        Intent intent = new Intent(activity, DMMainActivity.class);
        activity.startActivity(intent);
    }


    public static void linkToCloseSettingActivity(Activity activity) {
        Intent intent = new Intent(activity, DMCloseSettingsActivity.class);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Guests go to login. Otherwise a loading dialog is shown while the deposit URL is requested,
     * and both callbacks dismiss it first, so it never stays up after the reply. Success opens the
     * returned URL titled with the deposit string; failure shows the server's message in a short
     * toast.
     */
    public static void linkToDeposit(final DMBaseActivity activity) {
        if (DMLoginManager.getInstance().hasGuest()) {
            linkToLoginActivity(activity);
        } else {
            activity.showLoadingDialog();
            DMHttpService.getDepositInfo(new HttpCallBack<UrlInfo>() {
                @Override
                public void onSuccess(UrlInfo data) {
                    activity.dismissLoadingDialog();
                    linkToWebPageActivity(activity, data.getUrl(), activity.getString(R.string.deposit));
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    activity.dismissLoadingDialog();
                    ToastUtils.showShort(errorMsg);
                }
            });
        }
    }

    /**
     * Follows the same path as linkToDeposit, but requests the withdrawal URL and titles the page
     * with the draw string.
     */
    public static void linkToWithdraw(final DMBaseActivity activity) {
        if (DMLoginManager.getInstance().hasGuest()) {
            linkToLoginActivity(activity);
        } else {
            activity.showLoadingDialog();
            DMHttpService.getWithdrawInfo(new HttpCallBack<UrlInfo>() {
                @Override
                public void onSuccess(UrlInfo data) {
                    activity.dismissLoadingDialog();
                    linkToWebPageActivity(activity, data.getUrl(), activity.getString(R.string.draw));
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    activity.dismissLoadingDialog();
                    ToastUtils.showShort(errorMsg);
                }
            });
        }
    }

    public static void linkToPengdingDetailActivity(Activity activity, long orderId) {
        Intent intent = new Intent(activity, DMPendingDetailActivity.class);
        // Order ids travel as a long under "order_id", and the update screen below uses the same
        // key.
        intent.putExtra("order_id", orderId);
        activity.startActivityForResult(intent, 0);
    }

    public static void linkToDealDetailActivity(Activity activity, String dealId) {
        Intent intent = new Intent(activity, DMDealDetailActivity.class);
        // Unlike order ids, the deal id is passed as a String under "deal_id".
        intent.putExtra("deal_id", dealId);
        activity.startActivityForResult(intent, 0);
    }

    public static void linkToUpdatePengdingActivity(Activity activity, long orderId) {
        Intent intent = new Intent(activity, DMUpdatePendingActivity.class);
        intent.putExtra("order_id", orderId);
        activity.startActivityForResult(intent, 0);
    }

    public static void linkToAssetsActivity(Activity activity) {
        Intent intent = new Intent(activity, DMAssetsActivity.class);
        activity.startActivityForResult(intent, 0);
        // Must follow the start call to apply to this transition: the new screen enters with
        // window_in while the current one holds with window_stay.
        activity.overridePendingTransition(R.anim.window_in, R.anim.window_stay);
    }

    public static void linkToUpdatePassword(Activity activity) {
        Intent intent = new Intent(activity, DMUpdatePasswordActivity.class);
        activity.startActivityForResult(intent, 0);
    }

    public static void linkToForgetPassword(Activity activity, String title) {
        Intent intent = new Intent(activity, DMForgetPasswordActivity.class);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, 0);
    }


    public static void linkToMsgCenterActivity(Activity activity) {
        Intent intent = new Intent(activity, DMMessageCenterActivity.class);
        activity.startActivityForResult(intent, 0);
    }

    public static void linkToQuoteMoreActivity(Activity activity, String title, ArrayList<QuoteItem> quoteMoreInfo) {
        Intent intent = new Intent(activity, DMQuoteMoreActivity.class);
        Bundle bundle = new Bundle();
        // The list and the title both go into a Bundle through putSerializable, since both
        // ArrayList and String are Serializable, and putExtras then merges the Bundle into the
        // Intent.
        bundle.putSerializable("MoreQuoteData", quoteMoreInfo);
        bundle.putSerializable("title", title);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 0);
    }


    /**
     * Looks up ChannelLinkUtils by name, creates it through its public no-argument constructor and
     * invokes its linkToMainActivity(Activity). Because Throwable is caught, a missing class or
     * method, a failed construction, or an exception thrown inside the invoked method all fall
     * back to the plain linkToMainActivity.
     */
    public static void linkToMainActivityByChannel(Activity activity) {
        try {
            Class<?> channelCheckUtils = Class.forName("com.fentaza.dmdemo.utils.ChannelLinkUtils");
            Method m = channelCheckUtils.getMethod("linkToMainActivity", Activity.class);
            m.invoke(channelCheckUtils.newInstance(), activity);
        } catch (Throwable e) {
            linkToMainActivity(activity);
        }
    }

}
