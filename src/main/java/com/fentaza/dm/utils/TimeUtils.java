/*
 * Formats millisecond timestamps into the fixed text patterns the app needs. Each call creates a
 * new SimpleDateFormat. Only getFormatTimeYY pins the zone to GMT+8; the others use the device's
 * default zone.
 */
package com.fentaza.dm.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {
    // 消息时间
    public static SimpleDateFormat longTimeFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    /**
     * 接口请求用的时间 yyyy-MM-dd HH:mm:ss, 按请求所带的 gmt 8 即东八区
     */
    public static String getFormatTimeYY(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(new Date(time));
    }

    /**
     * 成交、持仓时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getFormatTime2(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    /**
     * 报价更新时间 HH:mm:ss
     */
    public static String getFormatTime3(long time) {
        return format("HH:mm:ss", time);
    }

    /**
     * 日期 yyyy-MM-dd
     */
    public static String getFormatTime4(long time) {
        return format("yyyy-MM-dd", time);
    }

    /**
     * 倒计时剩余时长 mm:ss
     */
    public static String getFormatTime5(long millis) {
        // Integer division drops leftover milliseconds: 125999 ms becomes 125 s, printed as 02:05.
        // Minutes are not capped at 59, so 3600000 ms prints 60:00.
        long seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 资讯时间，毫秒时间戳转为 MM-dd HH:mm，不是数字时原样返回
     */
    public static String getFormatTimeString(String time) {
        try {
            // A numeric string is read as milliseconds. Null also throws NumberFormatException
            // from parseLong, so null input comes back as null.
            return format("MM-dd HH:mm", Long.parseLong(time));
        } catch (NumberFormatException e) {
            return time;
        }
    }

    private static String format(String pattern, long time) {
        // A new formatter per call means no SimpleDateFormat state is shared between callers.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
