/*
 * Static helpers that share no state except the time of the last accepted click: a one-second
 * click throttle, email and all-digit checks, and a text-size rule for names.
 */
package com.fentaza.dmdemo.utils;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * 输入校验、防重复点击等小工具
 */
public class OtherUtils {

    /**
     * 两次有效点击的最小间隔（毫秒）
     */
    private static final long MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Starts one interval in the past so the first call is never throttled, even just after boot
     * when elapsedRealtime is small.
     */
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    private static final Pattern EMAIL_PATTERN =
            Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    private static final Pattern DIGIT_PATTERN = Pattern.compile("^[0-9]+$");

    /**
     * 是否快速点击：距上一次有效点击不到1秒时返回true（这次点击不算有效点击）
     */
    public static boolean isFastClick() {
        long curClickTime = SystemClock.elapsedRealtime();
        // One timestamp serves every caller, and rejected clicks don't move it: clicks at 0, 600
        // and 1000 ms return false, true, false.
        if (curClickTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = curClickTime;
        return false;
    }

    /**
     * 是否邮箱，如 name@mail.com
     */
    public static boolean isEmail(String str) {
        return !TextUtils.isEmpty(str) && EMAIL_PATTERN.matcher(str).matches();
    }

    /**
     * 是否全部为数字（手机号），空串不是
     */
    public static boolean isDigit(String str) {
        return !TextUtils.isEmpty(str) && DIGIT_PATTERN.matcher(str).matches();
    }

    /**
     * 设置品种名称，名称越长字号越小：6个字以内16sp，10个字以内14sp，更长12sp
     */
    public static void setQuoteNameBySize(TextView textView, String name) {
        // A null name counts as length 0 and gets 16sp.
        int length = name == null ? 0 : name.length();
        float size;
        if (length <= 6) {
            size = 16;
        } else if (length <= 10) {
            size = 14;
        } else {
            size = 12;
        }
        // The size is in sp, so it follows the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        textView.setText(name);
    }
}
