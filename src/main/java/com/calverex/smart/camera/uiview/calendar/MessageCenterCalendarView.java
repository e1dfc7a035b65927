/*
 * Month calendar with a header that pages the shown month and a Calendar under it. The header
 * arrows change the shown month, refresh the title and report the new year and month to the shift
 * listener. Message days arrive as month key plus day numbers and are merged into "yyyyMMdd"
 * strings before the Calendar marks them. The chosen day is read back from the Calendar as
 * "yyyyMMdd" or "yyyy-MM-dd". getCurYear and getCurMonth give the shown month, which can differ
 * from the chosen day.
 */
package com.calverex.smart.camera.uiview.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * The message centre's month calendar: a header with the shown month and buttons to the month
 * before and after, above a {@link Calendar}. Days with messages (given per month key "yyyyMM")
 * are marked; the chosen day is given as "yyyyMMdd" for the presenter and as "yyyy-MM-dd" for the
 * date button.
 */
public class MessageCenterCalendarView extends LinearLayout {

    public interface OnCalenderOperateListener {
        void cancel();

        void onNextMonthClick(int year, int month);

        void onPreMonthClick(int year, int month);
    }

    private final Calendar calendar;
    private final TextView monthView;
    private OnCalenderOperateListener shiftListener;

    public MessageCenterCalendarView(Context context) {
        this(context, null);
    }

    public MessageCenterCalendarView(Context context, AttributeSet attrs) {
        // Header arrows and title share the width 1:3:1. The Calendar gets a fixed 280dp height,
        // turned into pixels with the display density.
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        TextView previous = headerButton(context, "<");
        monthView = headerButton(context, "");
        TextView next = headerButton(context, ">");
        header.addView(previous, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(monthView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3));
        header.addView(next, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        calendar = new Calendar(context);
        addView(calendar, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (280 * context.getResources().getDisplayMetrics().density)));
        previous.setOnClickListener(v -> shiftMonth(-1));
        next.setOnClickListener(v -> shiftMonth(1));
        // Set once here so the title shows the starting month before any paging.
        showMonthTitle();
    }

    private static TextView headerButton(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 24, 0, 24);
        return view;
    }

    private void shiftMonth(int by) {
        // Counts months from year zero so that paging across a year needs no special case.
        // Example: January 2024 with by -1 gives 2024*12+0-1 = 24287, then 24287/12 = 2023 and
        // 24287%12+1 = 12, which is December 2023. December 2024 with by 1 gives 24300, which is
        // January 2025.
        int value = calendar.getYear() * 12 + calendar.getMonth() - 1 + by;
        calendar.showMonth(value / 12, value % 12 + 1);
        showMonthTitle();
        if (shiftListener != null) {
            if (by > 0) {
                // The listener gets the month now shown, after the shift, and not the month it
                // left.
                shiftListener.onNextMonthClick(getCurYear(), getCurMonth());
            } else {
                shiftListener.onPreMonthClick(getCurYear(), getCurMonth());
            }
        }
    }

    private void showMonthTitle() {
        monthView.setText(String.format(Locale.US, "%04d-%02d", calendar.getYear(), calendar.getMonth()));
    }

    public void setTimeZone(TimeZone timeZone) {
        calendar.setTimeZone(timeZone);
    }

    public void resetSelectCurrentDay() {
        // The title is refreshed after the calendar moves to today, so the header follows the new
        // month.
        calendar.showToday();
        showMonthTitle();
    }

    public void setOnChooseListener(Calendar.OnChooseListener listener) {
        calendar.setOnChooseListener(listener);
    }

    public void setOnCalenderShiftListener(OnCalenderOperateListener listener) {
        this.shiftListener = listener;
    }

    public void setCurrentSelectedDay(int year, int month, int day) {
        calendar.setChosenDay(year, month, day);
        showMonthTitle();
    }

    public String getChooseDayString() {
        // Built from the Calendar's chosen fields, so the result is the same whichever month is on
        // screen.
        return String.format(Locale.US, "%04d%02d%02d", calendar.getChosenYear(), calendar.getChosenMonth(), calendar.getChosenDay());
    }

    public String getChooseDayString2() {
        return String.format(Locale.US, "%04d-%02d-%02d", calendar.getChosenYear(), calendar.getChosenMonth(), calendar.getChosenDay());
    }

    public String getTodayString2() {
        // Today is taken in the Calendar's time zone, so it matches the calendar's day and not the
        // device clock's zone.
        java.util.Calendar today = java.util.Calendar.getInstance(calendar.getTimeZone());
        return String.format(Locale.US, "%04d-%02d-%02d", today.get(java.util.Calendar.YEAR),
                today.get(java.util.Calendar.MONTH) + 1, today.get(java.util.Calendar.DAY_OF_MONTH));
    }

    /** Marks the days of each month: the key is "yyyyMM", the days are day numbers of that month. */
    public void addUsableDays(Map<String, List<String>> monthDays) {
        // A set, so a day given twice, or as both "5" and "05", is marked once. An empty map still
        // reaches addMarkedDays with an empty set.
        Set<String> days = new HashSet<>();
        for (Map.Entry<String, List<String>> entry : monthDays.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            for (String day : entry.getValue()) {
                try {
                    // Day numbers are trimmed and padded to two digits. Example: key "202403" with
                    // day " 7" becomes "20240307".
                    days.add(entry.getKey() + String.format(Locale.US, "%02d", Integer.parseInt(day.trim())));
                } catch (NumberFormatException e) {
                    // not a day number: not marked
                }
            }
        }
        calendar.addMarkedDays(days);
    }

    public int getCurYear() {
        // Both getters read the shown month, not the chosen day.
        return calendar.getYear();
    }

    public int getCurMonth() {
        return calendar.getMonth();
    }
}
