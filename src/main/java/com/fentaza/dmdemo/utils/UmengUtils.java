/*
 * Holds module label constants and an event hook that does nothing. A private helper maps the
 * logged-in account type to a short code.
 */
package com.fentaza.dmdemo.utils;

import android.content.Context;

import com.fentaza.dm.manager.DMLoginManager;

public class UmengUtils {

    public static final String MODULE_TRADE = "Trade";
    public static final String MODULE_CLOSE = "Close";
    public static final String MODULE_ORDER = "Order";
    public static final String MODULE_TAKESTOP = "TakeStop";
    public static final String MODULE_DEAL = "Deal";
    public static final String MODULE_PENDINGCANCEL = "PendingCancel";
    public static final String MODULE_PENDINGDETAIL = "PendingDetail";
    public static final String MODULE_PENDINGSUCCESS = "PendingSuccess";
    public static final String MODULE_SEARCH = "Search";
    public static final String MODULE_CLOSESUCCESS = "CloseSuccess";
    public static final String MODULE_POSITIONDETAIL = "PositionDetail";
    public static final String MODULE_ORDERSUCCESS = "OrderSuccess";
    public static final String MODULE_MINE = "Mine";
    public static final String MODULE_SELECTED = "Selected";
    public static final String MODULE_MARKET = "Market";
    public static final String MODULE_MENUTAB = "MenuTab";
    public static final String MODULE_LOGIN = "Login";

    // Event reporting is disabled; this is a no-op.
    public static void event(Context context, String module, String action) {
    }

    /**
     * Compares without regard to case: "real" gives "NA", "demo" gives "D", and any other value
     * gives "G". A null accountType throws NullPointerException before any comparison is made.
     */
    private static String getAccType() {
        String accountType = DMLoginManager.getInstance().accountType;
        if (accountType.equalsIgnoreCase("real")) {
            return "NA";
        } else if (accountType.equalsIgnoreCase("demo")) {
            return "D";
        } else {
            return "G";
        }
    }
}
