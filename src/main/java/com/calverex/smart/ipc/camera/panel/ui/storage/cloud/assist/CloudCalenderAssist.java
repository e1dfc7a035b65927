/*
 * Wraps a CalendarManager dialog that marks which days have cloud data and reports the chosen day
 * to a CalenderListener. The constructor sets the time zone and the choose, shift and show
 * listeners. showDays then sets the selected day, stores the listener and supplies the days
 * grouped by month. Day picks and the today button both end in notifyDaySelected, which passes the
 * manager and a day string to the listener. The dialog's show and dismiss lock and unlock the
 * activity's orientation.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.uiview.calendar.Calendar;
import com.calverex.smart.camera.uiview.calendar.CalendarManager;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.assist.DayChangeAssistBase;
import com.calverex.smart.ipc.camera.panel.ui.storage.utils.ScreenOrientationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudCalenderAssist {

    private Map<String, List<String>> mDaysMap;

    private CalendarManager mCalendarManager = null;
    private CalenderListener mListener;

    public CloudCalenderAssist(Activity activity,String timeZoneId,int width) {
        initCalendar(activity,width,timeZoneId);
    }

    /**
     * Groups day strings under their year-and-month key, keeping input order and duplicates, and
     * skips entries with an empty key. For example, days d1 and d2 under key A and d3 under key B
     * give {A:[d1,d2], B:[d3]}. dayList must not be null.
     */
    private Map<String, List<String>> groupDaysByMonth(List<CloudDayBean> dayList) {
        Map<String, List<String>> days = new HashMap<>();
        for (CloudDayBean cloudDay : dayList) {
            String yearAndMonth = cloudDay.getYearAndMonth();
            if (TextUtils.isEmpty(yearAndMonth)) continue;

            if (days.containsKey(yearAndMonth)) {
                days.get(yearAndMonth).add(cloudDay.getDay());
            } else {
                List<String> dayList2 = new ArrayList<>();
                dayList2.add(cloudDay.getDay());
                days.put(yearAndMonth, dayList2);
            }
        }
        return days;
    }

    /**
     * Until showDays has stored a listener, selections are dropped.
     */
    private void notifyDaySelected(String time) {
        if (mListener != null) {
            mListener.onDaySelected(mCalendarManager, time);
        }
    }

    public void showDays(List<CloudDayBean> dayList, DayChangeAssistBase.TimeFormat tf, CalenderListener listener) {
        mCalendarManager.setCurrentSelectedDay(tf.year,tf.month,tf.day);
        this.mListener = listener;
        // The grouping is cached: once the map is non-empty, later dayList arguments are not
        // regrouped.
        if(mDaysMap==null||mDaysMap.size()==0)
            mDaysMap = groupDaysByMonth(dayList);
        mCalendarManager.setQuery(false);
        mCalendarManager.addUsableDays(mDaysMap);
    }

    private void initCalendar(Context context,int width,String timeZoneId) {
        mCalendarManager = new CalendarManager(context,width);
        mCalendarManager.setTimeZone(CameraTimeUtil.getTimeZone(timeZoneId));
        mCalendarManager.resetSelectCurrentDay();
        mCalendarManager.setOnChooseListener(new Calendar.OnChooseListener() {
            @Override
            public void onSingleChoose(int year, int month, int day, boolean hasData, int chooseMode, int position) {
                // a choose mode of 0 also closes the calendar
                boolean shouldDismiss = chooseMode == 0;
                // With hasData true and mode 1, the method returns with no change. With hasData
                // false and mode 1, it selects and notifies but keeps the dialog open. Mode 0
                // selects, notifies and dismisses whatever hasData is.
                if (hasData && !shouldDismiss) return;
                mCalendarManager.setCurrentSelectedDay(year, month, day);
                notifyDaySelected(mCalendarManager.getChooseDayString());
                if (shouldDismiss)
                {
                    mCalendarManager.dismiss();
                }
            }
        });
        mCalendarManager.setOnCalenderShiftListener(new CalendarManager.OnCalenderOperateListener() {
            @Override
            public void onNextMonthClick(int year, int month) {

            }

            @Override
            public void onPreMonthClick(int year, int month) {

            }

            @Override
            public void onTodayClick() {
                // Reports today's string without calling setCurrentSelectedDay.
                notifyDaySelected(mCalendarManager.getTodayString());
            }

            @Override
            public void cancel() {

            }
        });
        mCalendarManager.setOnCalenderDialogShowListener(new CalendarManager.OnCalenderDialogShowListener() {
            @Override
            public void onShow() {
                ScreenOrientationHelper.lockOrientation((Activity) context);
            }

            @Override
            public void onDismiss() {
                ScreenOrientationHelper.unlockOrientation((Activity) context);
            }
        });
    }

    /**
     * Linear scan that returns the first index whose year-month-day string equals day exactly, or
     * -1 for a null list or no match.
     */
    public int indexOfDay(List<CloudDayBean> cloudDays, String day) {
        if (cloudDays != null) {
            for (int i = 0; i < cloudDays.size(); ++i) {
                if (cloudDays.get(i).getYearAndMonthAndDay().equals(day))
                    return i;
            }
        }
        return -1;
    }

    public void setYearMonth(DayChangeAssistBase.TimeFormat tf){
        // Only this call passes month minus one, so tf.month 5 becomes 4; showDays passes tf.month
        // unchanged.
        mCalendarManager.setYearAndMonth(tf.year, tf.month - 1, tf.day);
    }

    public interface CalenderListener {
        void onDaySelected(CalendarManager manager, String time);
    }

}
