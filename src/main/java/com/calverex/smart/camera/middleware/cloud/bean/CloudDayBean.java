/*
 * Holds one day of cloud recordings, keyed by the uploadDay string in "yyyy-MM-dd" form, with a
 * selection status and a total duration. The day's start and end are recomputed on every call:
 * uploadDay is parsed in timeZoneId, or in the device default when that is empty, and the result
 * is written to currentDayStart or currentDayEnd. The year, month and day getters slice uploadDay
 * at fixed positions. compareTo sorts by the recomputed start.
 */
package com.calverex.smart.camera.middleware.cloud.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@Keep
public class CloudDayBean implements Comparable<CloudDayBean>{
    /**
     * The substring getters rely on this layout: year at 0–4, month at 5–7, day from 8.
     */
    private static String FORMAT_SHORT = "yyyy-MM-dd";
    private long currentDayStart;
    private long currentDayEnd;
    private STATUS status = STATUS.UN_SELECT;
    private int sumDuration = 0;
    private String uploadDay;
    private String timeZoneId;//时区
    /**
     * Java maps an unrecognised id to GMT rather than falling back to the default zone.
     */
    private TimeZone getTimeZone(){
        if (TextUtils.isEmpty(timeZoneId)){
            return TimeZone.getDefault();
        }else {
            return TimeZone.getTimeZone(timeZoneId);
        }
    }
    /**
     * 获取指定日期当天结束时刻的秒级时间戳
     *
     * @return 次日零点的秒级时间戳
     */
    private int getTodayEnd(Date date, TimeZone timeZone) {
        // Takes midnight of the date in the given zone and adds one calendar day. The span
        // therefore equals 86400 seconds except on daylight-saving change days, where it is 23 or
        // 25 hours. Milliseconds are not cleared, but a date parsed from "yyyy-MM-dd" already has
        // 0 ms.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(timeZone);
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.add(Calendar.DATE, 1);
        int secondsFromNow = (int) (calendar.getTimeInMillis() / 1000);
        return secondsFromNow;
    }

    /**
     * 获取指定日期当天开始时刻的秒级时间戳
     *
     * @return 当天零点的秒级时间戳
     */
    private int getTodayStart(Date date, TimeZone timeZone) {
        // The zone shifts the result. Under UTC+8, a day starts 28800 seconds before UTC midnight
        // of the same calendar date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(timeZone);
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        int secondsFromNow = (int) (calendar.getTimeInMillis() / 1000);
        return secondsFromNow;
    }

    /**
     * 字符串转date
     *
     * @param date     日期字符串
     * @param dateFrom 日期格式, 如 "yyyy-MM-dd"
     * @return 解析结果, 解析失败时为 null
     */
    private static Date parse(String date, String dateFrom, TimeZone timeZone) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFrom);
        simpleDateFormat.setTimeZone(timeZone);
        Date formatDate = null;
        try {
            formatDate = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatDate;
    }

    public long getCurrentDayEndTime() {
        // Each call parses uploadDay again and refreshes the cached field, so a later setUploadDay
        // or setTimeZoneId takes effect.
        currentDayEnd = getTodayEnd(parse(uploadDay, FORMAT_SHORT, getTimeZone()),getTimeZone());
        return currentDayEnd;
    }

    public long getCurrentStartDayTime() {
        currentDayStart = getTodayStart(parse(uploadDay, FORMAT_SHORT,getTimeZone()),getTimeZone());
        return currentDayStart;
    }

    public String getDay() {
        String day = null;
        if (uploadDay != null) {
            try {
                // Returns "dd" from "yyyy-MM-dd". A string shorter than 8 characters throws, and
                // the method returns null.
                day = uploadDay.substring(8);
            } catch (Exception e) {
            }

        }
        return day;
    }

    public String getMonth() {
        String month = null;
        if (uploadDay != null) {
            try {
                month = uploadDay.substring(5, 7);
            } catch (Exception e) {
            }
        }
        return month;
    }

    public String getMonthAndDay() {
        String monthAndDay = null;
        if (uploadDay != null) {
            try {
                // Turns "MM-dd" into "MM.dd".
                monthAndDay = uploadDay.substring(5).replace("-", ".");
            } catch (Exception e) {
            }
        }
        return monthAndDay;
    }

    public STATUS getStatus() {
        return status;
    }

    public int getSumDuration() {
        return sumDuration;
    }

    public String getUploadDay() {
        return uploadDay;
    }

    public String getYear() {
        String year = null;
        if (uploadDay != null) {
            try {
                year = uploadDay.substring(0, 4);
            } catch (Exception e) {
            }
        }
        return year;
    }

    public String getYearAndMonth() {
        String yearAndMonth = null;
        if (uploadDay != null) {
            try {
                // Turns "yyyy-MM" into "yyyyMM". Strings shorter than 7 characters give null.
                yearAndMonth = uploadDay.substring(0, 7).replace("-", "");
            } catch (Exception e) {
            }
        }
        return yearAndMonth;
    }

    public String getYearAndMonthAndDay() {
        String yearAndMonthAndDay = null;
        if (uploadDay != null) {

            try {
                yearAndMonthAndDay = uploadDay.replace("-", "");
            } catch (Exception e) {
            }

        }
        return yearAndMonthAndDay;
    }

    public void setStatus(STATUS status) {
        this.status = status;
    }

    public void setSumDuration(int sumDuration) {
        this.sumDuration = sumDuration;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public void setUploadDay(String uploadDay) {
        this.uploadDay = uploadDay;
    }

    /**
     * Sorts newest first. It recomputes the start of both beans. Equal days return 0.
     */
    @Override
    public int compareTo(CloudDayBean o) {
        return Long.compare(o.getCurrentStartDayTime(), getCurrentStartDayTime());
    }

    @Keep
    public enum STATUS {
        SELECT,//被选
        UN_SELECT//未被选
    }
}
