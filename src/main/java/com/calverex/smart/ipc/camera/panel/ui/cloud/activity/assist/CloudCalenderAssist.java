/*
 * Wraps a CalendarManager used to pick a cloud playback day and reports each picked date string to
 * a CalenderListener. The constructor creates the manager with the given type and time zone and
 * registers callbacks for day taps and the today action. setData then marks the selected day,
 * stores the listener and gives the manager the available days grouped by year and month.
 * indexOfDay maps a chosen date string back to its position in the day list.
 */
package com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.uiview.calendar.Calendar;
import com.calverex.smart.camera.uiview.calendar.CalendarManager;
import com.calverex.smart.camera.utils.CameraTimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日历操作
 **/

public class CloudCalenderAssist {
  private CalendarManager calendarManager;
  private CalenderListener calenderListener;
  /**
   * Month-to-days map cached across calls. It is rebuilt only while it is null or empty, so after
   * the first non-empty grouping, later setData calls reuse that grouping.
   */
  private Map<String, List<String>> dayMap;

  public CloudCalenderAssist(Context context, String timeZoneId,
      int type) {
    initCalendar(context, type, timeZoneId);
  }


  /**
   * Beans with an empty yearAndMonth are skipped, and the rest are added to their month's list in
   * input order. For example, two beans with month key A and days 1 and 3 plus one with key B and
   * day 2 give {A: [1, 3], B: [2]}.
   */
  private Map<String, List<String>> groupDaysByMonth(List<CloudDayBean> dayList) {
    Map<String, List<String>> monthDaysMap = new HashMap<>();

    for (CloudDayBean cloudDayBean : dayList) {
      String yearAndMonth = cloudDayBean.getYearAndMonth();

      if (TextUtils.isEmpty(yearAndMonth)) {
        continue;
      }
      if (!monthDaysMap.containsKey(yearAndMonth)) {

        List<String> days = new ArrayList<>();
        days.add(cloudDayBean.getDay());
        monthDaysMap.put(yearAndMonth, days);
      } else {

        List<String> monthDays = monthDaysMap.get(yearAndMonth);
        monthDays.add(cloudDayBean.getDay());
      }
    }

    return monthDaysMap;
  }

  private void notifyListener(String selectedDate) {
    if (calenderListener != null) {
      calenderListener.onDaySelected(calendarManager, selectedDate);
    }
  }


  private void initCalendar(Context context, int systemChooseEnum, String timeZoneId) {
    calendarManager = new CalendarManager(context, systemChooseEnum);
    calendarManager.setTimeZone(CameraTimeUtil.getTimeZone(timeZoneId));
    calendarManager.resetSelectCurrentDay();
    calendarManager.setOnChooseListener(new Calendar.OnChooseListener() {

      @Override
      public void onSingleChoose(int year, int month, int day, boolean isActive, int clickStatus, int xRx) {
        // With clickStatus 0 the day is selected and reported, and then the calendar is dismissed.
        // With any other status, an active day is ignored, while an inactive day is selected and
        // reported and the calendar stays open.
        boolean autoDismiss = clickStatus == 0;
        if (isActive && !autoDismiss) {
          return;
        }

        // The selection is stored before getChooseDayString is read, so the listener receives the
        // newly chosen day.
        calendarManager.setCurrentSelectedDay(year, month, day);
        notifyListener(calendarManager.getChooseDayString());

        if (autoDismiss) {
          calendarManager.dismiss();
        }
      }
    });
    // Cancel and month paging need no action here. Only the today action reports a date, using the
    // manager's today string.
    calendarManager.setOnCalenderShiftListener(new CalendarManager.OnCalenderOperateListener() {
      @Override
      public void cancel() {

      }

      @Override
      public void onPreMonthClick(int dstYear, int dstMonth) {

      }

      @Override
      public void onNextMonthClick(int dstYear, int dstMonth) {

      }

      @Override
      public void onTodayClick() {
        notifyListener(calendarManager.getTodayString());
      }
    });
  }

  public void setData(List<CloudDayBean> cloudDayList,
      CloudDayBean selectedDay, CalenderListener cameraCalendarListener) {
    // The listener is replaced on every call, so calendar callbacks go to whichever listener was
    // set last.
    calenderListener = cameraCalendarListener;
    if (selectedDay != null) {
      // If year, month or day fails to parse, the exception is swallowed and the calendar keeps
      // its previous selection.
      try {
        int year = Integer.parseInt(selectedDay.getYear());
        int month = Integer.parseInt(selectedDay.getMonth());
        int day = Integer.parseInt(selectedDay.getDay());
        calendarManager.setCurrentSelectedDay(year, month, day);
      } catch (Exception e) {
      }
    }
    if (this.dayMap == null || this.dayMap.size() == 0) {
      this.dayMap = groupDaysByMonth(cloudDayList);
    }
    // setQuery(false) and addUsableDays run only when at least one month was grouped. With no
    // usable days the manager is left unchanged.
    if (dayMap.size() != 0) {
      calendarManager.setQuery(false);
      calendarManager.addUsableDays(dayMap);
    }
  }

  public static interface CalenderListener {

    public void onDaySelected(CalendarManager cloudCalendarManager, String selectedDate);
  }

  /**
   * Linear search that compares each bean's full date string with dayDate. It returns the first
   * matching index, or -1 when nothing matches or the list is null.
   */
  public int indexOfDay(List<CloudDayBean> cloudDayList, String dayDate) {
    if (cloudDayList != null) {
      for (int i = 0; i < cloudDayList.size(); i++) {
        if (cloudDayList.get(i).getYearAndMonthAndDay().equals(dayDate)) {
          return i;
        }
      }
    }
    return -1;
  }

}
