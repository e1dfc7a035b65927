package com.tuya.smart.camera.widget;

import android.content.Context;

import com.calverex.smart.camera.uiview.calendar.MessageCenterCalendarView;
import com.tuya.smart.camera.camerasdk.util.CameraUtils;

/**
 * The playback calendar of the older camera panels: the camera's popup calendar, whose chosen day
 * is the selected one, and the day key (yyyyMMdd) under which the camera caches a day's recordings.
 */
public class CalendarManager extends com.calverex.smart.camera.uiview.calendar.CalendarManager {

    /** The older panels' month turns and cancel; the popup's "Today" button needs no answer from them. */
    public interface OnCalenderOperateListener extends MessageCenterCalendarView.OnCalenderOperateListener {
    }

    public CalendarManager(Context context) {
        super(context, 0);
    }

    public void setOnCalenderShiftListener(final OnCalenderOperateListener listener) {
        setOnCalenderShiftListener(new com.calverex.smart.camera.uiview.calendar.CalendarManager.OnCalenderOperateListener() {
            @Override
            public void onTodayClick() {
            }

            @Override
            public void cancel() {
                listener.cancel();
            }

            @Override
            public void onNextMonthClick(int year, int month) {
                listener.onNextMonthClick(year, month);
            }

            @Override
            public void onPreMonthClick(int year, int month) {
                listener.onPreMonthClick(year, month);
            }
        });
    }

    public static String getDayString(int year, int month, int day) {
        return CameraUtils.getDayString(year, month, day);
    }

    /** The month key (yyyyMM) under which the camera caches a month's days with recordings. */
    public static String getYearMonthString(int year, int month) {
        return CameraUtils.getYearMonthString(year, month);
    }

    /** The year, month and day of a day key (yyyyMMdd). */
    public static int getYear(String day) {
        return Integer.parseInt(day.substring(0, 4));
    }

    public static int getMonth(String day) {
        return Integer.parseInt(day.substring(4, 6));
    }

    public static int getDay(String day) {
        return Integer.parseInt(day.substring(6, 8));
    }

    public int getSelectedYear() {
        return getCurYear();
    }

    public int getSelectedMonth() {
        return getCurMonth();
    }

    public int getSelectedDay() {
        return getCurDay();
    }
}
