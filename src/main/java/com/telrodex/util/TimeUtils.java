/*
 * Wraps the system clock and formats epoch milliseconds as year-month-day hour:minute in the
 * device's default time zone.
 */
package com.telrodex.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /** 当前时间（毫秒） */
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String timeFormat(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
