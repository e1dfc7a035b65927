/*
 * Connects a calendar dialog to the playback presenter for choosing a playback day. The
 * constructor builds a CalendarManager in the camera's time zone with today selected. It routes
 * day picks and the today button to a CalenderListener, and routes month shifts to the presenter's
 * month query. The presenter's results come back through addUsableDays, which also resets the
 * manager's query flag. Screen orientation is locked while the dialog is open and unlocked when it
 * closes.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist;

import android.app.Activity;

import com.calverex.smart.camera.uiview.calendar.Calendar;
import com.calverex.smart.camera.uiview.calendar.CalendarManager;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.assist.DayChangeAssistBase;
import com.calverex.smart.ipc.camera.panel.ui.storage.utils.ScreenOrientationHelper;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;

import java.util.List;
import java.util.Map;

public class PlaybackCalenderAssist {

    private CalendarManager calendarManager;
    private final IPlayBackPresenter playBackPresenter;

    private CalenderListener calenderListener;

    public PlaybackCalenderAssist(Activity activity, String timeZoneId, IPlayBackPresenter playBackPresenter, int uiViewStyle) {
        this.playBackPresenter = playBackPresenter;
        initCalendar(activity, uiViewStyle, timeZoneId);
    }

    private void initCalendar(Activity activity, int uiViewStyle, String timeZoneId) {
        calendarManager = new CalendarManager(activity, uiViewStyle);
        // The time zone id is turned into a time zone by CameraTimeUtil, so the calendar's days
        // follow the camera's zone rather than the phone's.
        calendarManager.setTimeZone(CameraTimeUtil.getTimeZone(timeZoneId));
        calendarManager.resetSelectCurrentDay();
        calendarManager.setOnChooseListener(new Calendar.OnChooseListener() {
            @Override
            public void onSingleChoose(int year, int month, int day, boolean overdue, int monthType, int subDevId) {
                L.e("[PLAYBACK]PlaybackCalenderAssist", "onSingleChoose year:" + year + " month" + month + " day " + day + " overdue " + overdue);
                // A day that is not overdue and lies outside the shown month reaches the listener,
                // but the calendar stays open. An overdue day in the shown month reaches the
                // listener and closes it. An overdue day outside the shown month is ignored.
                boolean isCurrentMonthDay = monthType == 0;
                if (!overdue || isCurrentMonthDay) { //Overdue days only respond when they belong to the shown month
                    if (null != calenderListener) {
                        calenderListener.onDateChosen(year, month, day);
                    }
                    if (isCurrentMonthDay) { //Choosing a day of the shown month closes the calendar
                        calendarManager.dismiss();
                    }
                }
            }
        });
        calendarManager.setOnCalenderShiftListener(new CalendarManager.OnCalenderOperateListener() {
            @Override
            public void cancel() {

            }

            @Override
            public void onNextMonthClick(int year, int month) {
                // The query flag is set before the month data is requested; addUsableDays clears
                // it again once non-empty dates arrive.
                calendarManager.setQuery(true);
                requestMonthData(year, month);
            }

            @Override
            public void onPreMonthClick(int year, int month) {
                calendarManager.setQuery(true);
                requestMonthData(year, month);
            }

            @Override
            public void onTodayClick() {
                calendarManager.setQuery(true);
                if (null != calenderListener) {
                    // The today button reports the manager's current date to the listener without
                    // requesting month data and without closing the dialog.
                    calenderListener.onDateChosen(calendarManager.getCurYear(), calendarManager.getCurMonth(),
                            calendarManager.getCurDay());
                }
            }
        });

        calendarManager.setOnCalenderDialogShowListener(new CalendarManager.OnCalenderDialogShowListener() {
            @Override
            public void onShow() {
                // Locking while the dialog is shown stops a screen rotation from happening under
                // it; onDismiss releases the lock.
                ScreenOrientationHelper.lockOrientation(activity);
            }

            @Override
            public void onDismiss() {
                ScreenOrientationHelper.unlockOrientation(activity);
            }
        });

    }

    public String getChooseDayString() {
        return calendarManager.getChooseDayString();
    }

    public String getChooseDayString2() {
        return calendarManager.getChooseDayString2();
    }

    public int getCurMonth() {
        return calendarManager.getCurMonth();
    }

    public int getCurYear() {
        return calendarManager.getCurYear();
    }

    /**
     * A null or empty map sets the query flag to true and adds no days; only non-empty data clears
     * the flag and is passed on.
     */
    public void addUsableDays(Map<String, List<String>> dates) {
        if (null == dates || dates.size() == 0) {
            calendarManager.setQuery(true);
            return;
        }
        calendarManager.setQuery(false);
        calendarManager.addUsableDays(dates);
    }

    public void requestMonthData(int year, int month) {
        playBackPresenter.getPlayBackCalendarDataFromMonth(true, year, month);
    }

    public void setCurrentSelectedDay(int year, int month, int day) {
        calendarManager.setCurrentSelectedDay(year, month, day);
    }

    public void setCalenderListener(CalenderListener calenderListener) {
        this.calenderListener = calenderListener;
    }

    public void setYearAndMonth(DayChangeAssistBase.TimeFormat timeFormat) {
        // The month is passed as month minus one, so a TimeFormat month of 3 reaches the calendar
        // as 2. The year and day are passed unchanged.
        calendarManager.setYearAndMonth(timeFormat.year, timeFormat.month - 1, timeFormat.day);
    }

    public void startPlayBack(String userid){
        playBackPresenter.startPlayBack(userid,true);
    }

    public interface CalenderListener {
        void onDateChosen(int y, int m, int d);
    }
}
