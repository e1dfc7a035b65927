/*
 * Keeps one selected day as a zero-padded "yyyy-MM-dd" string in the camera's time zone, starting
 * at that zone's today. The arrows shift it by parsing it into TimeFormat, moving a Calendar in
 * the same zone and formatting it back. isDayEnabled compares days as strings, which matches date
 * order only because every part is zero-padded. Subclasses get the activity, view, device id and
 * log tag.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.base.assist;

import android.app.Activity;
import android.view.View;

import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The storage panels' selected day ("yyyy-MM-dd" in the device's time zone, today at first),
 * moved a day back or forth by the day change arrows.
 */
public class DayChangeAssistBase {
    /**
     * Every day string read or written here must keep this shape; TimeFormat parsing and the
     * string comparison both depend on it.
     */
    private static final String DAY_PATTERN = "yyyy-MM-dd";

    protected final Activity activity;
    protected final View parent;
    protected final String devId;
    protected final String logTag;
    private final TimeZone timeZone;
    /**
     * Set without any check by selectDay, so a caller may store any string; only moveDay and
     * TimeFormat need it to parse.
     */
    private String selectedDay;

    public DayChangeAssistBase(Activity activity, View parent, String devId, String logTag) {
        this.activity = activity;
        this.parent = parent;
        this.devId = devId;
        this.logTag = logTag;
        // Resolved once, so today and day moves stay in the camera's zone even when the phone's
        // zone differs.
        this.timeZone = CameraTimeUtil.getDeviceTimeZone(devId);
        this.selectedDay = CameraTimeUtil.formatTimestamp(System.currentTimeMillis(), DAY_PATTERN, timeZone);
    }

    public void selectDay(String day) {
        L.c(logTag + "DayChangeAssist", "selectDay, day=" + day);
        selectedDay = day;
    }

    public String getSelectedDay() {
        return selectedDay;
    }

    /**
     * Whether the day has a next day to move to: any day before the device's today.
     */
    public boolean isDayEnabled(String day) {
        // Today is taken anew on each call, so a day that was today becomes enabled once the
        // camera's date passes midnight.
        String today = CameraTimeUtil.formatTimestamp(System.currentTimeMillis(), DAY_PATTERN, timeZone);
        // A strict comparison: today itself, any later day and null all give false.
        return day != null && day.compareTo(today) < 0;
    }

    public TimeFormat getTimeFormat() {
        return new TimeFormat(selectedDay);
    }

    public void moveToPreviousDay() {
        moveDay(-1);
    }

    public void moveToNextDay() {
        moveDay(1);
    }

    private void moveDay(int days) {
        TimeFormat tf = getTimeFormat();
        Calendar calendar = Calendar.getInstance(timeZone);
        // Clears the current time fields so the Calendar holds only the chosen day at its start,
        // in the camera's zone.
        calendar.clear();
        // Calendar months are 0-based, so the 1-12 month is lowered by one.
        calendar.set(tf.year, tf.month - 1, tf.day);
        // Rolls over month and year ends: the last day of a month plus one becomes day 1 of the
        // next; day 1 of month 1 minus one becomes day 31 of month 12 of the year before.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        selectDay(CameraTimeUtil.formatTimestamp(calendar.getTimeInMillis(), DAY_PATTERN, timeZone));
    }

    /** A day as year, month (1-12) and day of month. */
    public static class TimeFormat {
        public final int year;
        public final int month;
        public final int day;

        /**
         * Expects exactly three numeric parts joined by "-"; other input does not parse.
         */
        public TimeFormat(String day) {
            String[] parts = day.split("-");
            this.year = Integer.parseInt(parts[0]);
            this.month = Integer.parseInt(parts[1]);
            this.day = Integer.parseInt(parts[2]);
        }

        @Override
        public String toString() {
            // Pads back to four, two and two digits, so the result can be compared as a string
            // like the stored day.
            return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
        }
    }
}
