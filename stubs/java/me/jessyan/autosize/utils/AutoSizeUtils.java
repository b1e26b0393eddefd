/*
 * Stand-in for me.jessyan.autosize.utils.AutoSizeUtils (the AndroidAutoSize library), which no
 * registry serves: only dp2px, which the popups and AccountsSwitchView call.
 */
package me.jessyan.autosize.utils;

import android.content.Context;
import android.util.TypedValue;

public class AutoSizeUtils {

    private AutoSizeUtils() {
    }

    /**
     * dp to px with the context's display metrics, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
