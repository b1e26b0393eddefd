/*
 * Contract for switching an activity's status bar between light and dark modes.
 */
package com.fentaza.dmdemo.ui.statusbar;

import android.app.Activity;

public interface IStatusBarFontHelper {

    boolean setStatusBarLightMode(Activity activity, boolean bDark);
}
