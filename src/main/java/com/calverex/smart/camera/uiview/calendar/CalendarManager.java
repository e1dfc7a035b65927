package com.calverex.smart.camera.uiview.calendar;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The cloud and playback screens' popup calendar: a {@link MessageCenterCalendarView} in a dialog
 * with a "Today" button under it. Days with records are added per month ("yyyyMM" to day numbers);
 * adding them, once the days are no longer being queried, shows the popup.
 */
public class CalendarManager {

    public interface OnCalenderOperateListener extends MessageCenterCalendarView.OnCalenderOperateListener {
        void onTodayClick();
    }

    /** The popup's showing and going away. */
    public interface OnCalenderDialogShowListener {
        void onShow();

        void onDismiss();
    }

    private final Dialog dialog;
    private final MessageCenterCalendarView calendarView;
    private TimeZone timeZone = TimeZone.getDefault();
    private OnCalenderOperateListener shiftListener;
    private boolean query = true;

    /** {@code width} is the popup's width in pixels (0 or less: the window's default). */
    public CalendarManager(Context context, int width) {
        calendarView = new MessageCenterCalendarView(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(calendarView);
        TextView today = new TextView(context);
        today.setText("Today");
        today.setGravity(Gravity.CENTER);
        today.setPadding(0, 24, 0, 24);
        today.setOnClickListener(v -> {
            resetSelectCurrentDay();
            if (shiftListener != null) {
                shiftListener.onTodayClick();
            }
        });
        content.addView(today);
        dialog = new Dialog(context);
        dialog.setContentView(content);
        dialog.setOnCancelListener(d -> {
            if (shiftListener != null) {
                shiftListener.cancel();
            }
        });
        if (width > 0 && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setTimeZone(TimeZone timeZone) {
        if (timeZone != null) {
            this.timeZone = timeZone;
        }
        calendarView.setTimeZone(this.timeZone);
    }

    public void resetSelectCurrentDay() {
        calendarView.resetSelectCurrentDay();
    }

    public void setOnChooseListener(Calendar.OnChooseListener listener) {
        calendarView.setOnChooseListener(listener);
    }

    public void setOnCalenderShiftListener(OnCalenderOperateListener listener) {
        this.shiftListener = listener;
        calendarView.setOnCalenderShiftListener(listener);
    }

    /** Month 1-12. */
    public void setCurrentSelectedDay(int year, int month, int day) {
        calendarView.setCurrentSelectedDay(year, month, day);
    }

    public void setOnCalenderDialogShowListener(OnCalenderDialogShowListener listener) {
        dialog.setOnShowListener(listener == null ? null : d -> listener.onShow());
        dialog.setOnDismissListener(listener == null ? null : d -> listener.onDismiss());
    }

    /** The calendar turns to the day; month 0-11. */
    public void setYearAndMonth(int year, int month, int day) {
        setCurrentSelectedDay(year, month + 1, day);
    }

    /** The chosen day as "yyyyMMdd". */
    public String getChooseDayString() {
        return calendarView.getChooseDayString();
    }

    /** The chosen day as "yyyy-MM-dd". */
    public String getChooseDayString2() {
        return String.format(Locale.US, "%04d-%02d-%02d", getCurYear(), getCurMonth(), getCurDay());
    }

    /** Today in the calendar's time zone as "yyyyMMdd". */
    public String getTodayString() {
        java.util.Calendar today = java.util.Calendar.getInstance(timeZone);
        return String.format(Locale.US, "%04d%02d%02d", today.get(java.util.Calendar.YEAR),
                today.get(java.util.Calendar.MONTH) + 1, today.get(java.util.Calendar.DAY_OF_MONTH));
    }

    /** Today in the calendar's time zone as "yyyy-MM-dd". */
    public String getTodayString2() {
        java.util.Calendar today = java.util.Calendar.getInstance(timeZone);
        return String.format(Locale.US, "%04d-%02d-%02d", today.get(java.util.Calendar.YEAR),
                today.get(java.util.Calendar.MONTH) + 1, today.get(java.util.Calendar.DAY_OF_MONTH));
    }

    /** The chosen day's year, month (1-12) and day, read from the chosen "yyyyMMdd". */
    public int getCurYear() {
        return Integer.parseInt(getChooseDayString().substring(0, 4));
    }

    public int getCurMonth() {
        return Integer.parseInt(getChooseDayString().substring(4, 6));
    }

    public int getCurDay() {
        return Integer.parseInt(getChooseDayString().substring(6, 8));
    }

    /** While true the days are still being asked for, and adding days does not show the popup. */
    public void setQuery(boolean query) {
        this.query = query;
    }

    public void addUsableDays(Map<String, List<String>> monthDays) {
        calendarView.addUsableDays(monthDays);
        if (!query && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
