/*
 * Reads the current day, month and year in a given time zone. Static helpers format today as
 * yyyyMMdd and split such strings into parts by counting from the end.
 */
package com.calverex.smart.camera.panelimpl.util;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * calendar utils
 */
@Deprecated
public class CalendarUtils {
    private int day;
    private int month;
    private int year;
    private Calendar calendar;

    public CalendarUtils() {
        this(TimeZone.getDefault());
    }

    public CalendarUtils(TimeZone timeZone) {
        calendar = Calendar.getInstance(timeZone);

        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so one is added to get 1 to 12.
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);
    }

    public static String getCurrentDateString(TimeZone timeZone) {
        return CameraUtils.formatDate(new Date(), "yyyyMMdd", timeZone);
    }

    public static int getDayOfDate(String date) {
        // Takes the last two characters. These helpers assume the yyyyMMdd layout from
        // getCurrentDateString, and a string shorter than the slice throws.
        return Integer.parseInt(date.substring(date.length() - 2));
    }

    public static int getMonthOfDate(String date) {
        return Integer.parseInt(date.substring(date.length() - 4, date.length() - 2));
    }

    public static int getYearOfDate(String date) {
        // The year is everything before the last four characters, so an eight-character string
        // yields its first four digits.
        return Integer.parseInt(date.substring(0, date.length() - 4));
    }
}
