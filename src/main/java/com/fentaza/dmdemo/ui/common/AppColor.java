/*
 * Maps the buy and sell colours and the quote backgrounds to real red or green resources. They are
 * swapped by a colour status, where 2 means red for buying and green for selling and any other
 * value means the reverse. The getter methods read DMConfig.COLOR_STATUS on every call, while the
 * static red and green fields change only through updateColor.
 */
package com.fentaza.dmdemo.ui.common;

import com.fentaza.dm.common.DMConfig;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.MyApplication;

public class AppColor {
    /**
     * 因为不同地区的买涨买跌颜色习惯不一致，所以需要更新
     *
     * @param colorStatus
     */
    public static void updateColor(int colorStatus) {
        // Example: colorStatus 1 goes to the else branch, so red holds font_green and green holds
        // font_red. This method does not change DMConfig.COLOR_STATUS.
        if (colorStatus == 2) {
            // 红买绿卖
            red = MyApplication.getAppContext().getResources().getColor(R.color.font_red);
            green = MyApplication.getAppContext().getResources().getColor(R.color.font_green);
        } else {
            // 绿买红卖
            red = MyApplication.getAppContext().getResources().getColor(R.color.font_green);
            green = MyApplication.getAppContext().getResources().getColor(R.color.font_red);
        }
    }

    /**
     * The resource is resolved on each call, so the result follows changes to
     * DMConfig.COLOR_STATUS without needing updateColor.
     */
    public static int getRedColor() {
        if (DMConfig.COLOR_STATUS == 2) {
            // 红买绿卖
            return MyApplication.getAppContext().getResources().getColor(R.color.font_red);
        } else {
            // 绿买红卖
            return MyApplication.getAppContext().getResources().getColor(R.color.font_green);
        }
    }

    public static int getGreenColor() {
        if (DMConfig.COLOR_STATUS == 2) {
            // 红买绿卖
            return MyApplication.getAppContext().getResources().getColor(R.color.font_green);
        } else {
            // 绿买红卖
            return MyApplication.getAppContext().getResources().getColor(R.color.font_red);
        }
    }

    public static int getRedQuoteBg() {
        if (DMConfig.COLOR_STATUS == 2) {
            return R.drawable.bg_corners_green_3dp;
        } else {
            return R.drawable.bg_corners_red_3dp;
        }
    }

    public static int getGreenQuoteBg() {
        if (DMConfig.COLOR_STATUS == 2) {
            return R.drawable.bg_corners_red_3dp;
        } else {
            return R.drawable.bg_corners_green_3dp;
        }
    }

    /**
     * 买涨->红色
     */
    public static int red = MyApplication.getAppContext().getResources().getColor(R.color.font_red);

    /**
     * 买跌->绿色
     */
    public static int green = MyApplication.getAppContext().getResources().getColor(R.color.font_green);

}
