/*
 * Turns the current moment, or a given Date, into strings for logs. SimpleDateFormat keeps mutable
 * state, so each of the three patterns lives in a ThreadLocal: every thread builds its own
 * formatter on first use and reuses it afterwards. The full timestamp follows the device's default
 * locale and time zone. The compact date and time patterns are pinned to the Asia/Shanghai zone.
 */
package com.calverex.loguploader.core.util;

import androidx.annotation.Keep;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@Keep
public class DateUtils {

    /**
     * initialValue builds the formatter the first time a thread calls get, and the default zone is
     * read at that moment, so a later change of the default zone does not reach a thread that
     * already has its formatter.
     */
    private static ThreadLocal<DateFormat> threadLocal = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return createLocalFormat();
        }

        protected DateFormat createLocalFormat() {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
            simpleDateFormat.setTimeZone(java.util.TimeZone.getDefault());
            return simpleDateFormat;
        }
    };

    public static String getLocalCurrentTime() {
        return localFormatTime(new Date());
    }

    public static String localFormatTime(Date date) {
        return threadLocal.get().format(date);
    }

    private static ThreadLocal<DateFormat> mDateThreadLocal = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return createDateFormat();
        }

        protected DateFormat createDateFormat() {
            // Eight digits, year then month then day, with no separators.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.SIMPLIFIED_CHINESE);
            simpleDateFormat.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
            return simpleDateFormat;
        }
    };
    private static ThreadLocal<DateFormat> mTimeThreadLocal = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return createTimeFormat();
        }

        protected DateFormat createTimeFormat() {
            // Six digits on a 24-hour clock, so 14:05:09 becomes 140509.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HHmmss", Locale.SIMPLIFIED_CHINESE);
            simpleDateFormat.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
            return simpleDateFormat;
        }
    };

    public static String getCurrentDate() {
        return getFormatDate(new Date());
    }

    private static String getFormatDate(Date date) {
        return mDateThreadLocal.get().format(date);
    }

    public static String getCurrentTime() {
        return getFormatTime(new Date());
    }

    private static String getFormatTime(Date date) {
        return mTimeThreadLocal.get().format(date);
    }

    /**
     * Steps one calendar day back from now in the device's default zone, then formats that instant
     * with the Shanghai date pattern, so the result is the Shanghai day of that earlier instant.
     */
    public static String getPreviousDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return getFormatDate(calendar.getTime());
    }
}
