/*
 * Static helpers for playback time and dates: number-to-yyyyMMdd keys, HHmmss strings read as
 * hours, seconds or single fields, second counts shown as HH:mm, JSON turned into nested Maps and
 * Lists, pipe-joined config values, and Date formatting, parsing and shifting. The public pattern
 * strings are the only shared state, and FORMAT_SHORT is the default for format(Date) and
 * parse(String).
 */
package com.tuya.smart.camera.camerasdk.util;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraUtils {
    /**
     * These patterns are public and not final, so reassigning FORMAT_SHORT changes what getNow(),
     * format(Date) and parse(String) produce.
     */
    public static String FORMAT_ONE = "yyyyMMdd";
    public static String FORMAT_SHORT = "yyyy-MM-dd";
    public static String FORMAT_LONG = "yyyy-MM-dd HH:mm:ss";

    /**
     * Appends a zero-padded day to getYearMonthString: month 3 and day 9 give the year digits
     * followed by 0309.
     */
    public static String getDayString(int year, int month, int day) {
        StringBuilder dayBuilder = new StringBuilder();
        dayBuilder.append(getYearMonthString(year, month));
        if (day < 10)
            dayBuilder.append("0");
        dayBuilder.append(String.valueOf(day));
        return dayBuilder.toString();
    }

    /**
     * The year is written unpadded; only month values below 10 get a leading zero.
     */
    public static String getYearMonthString(int year, int month) {
        StringBuilder yearMonth = new StringBuilder();
        yearMonth.append(String.valueOf(year));
        if (month < 10)
            yearMonth.append("0");
        yearMonth.append(String.valueOf(month));
        return yearMonth.toString();
    }

    /**
     * Both bounds are exclusive, so a scale equal to the start or end time counts as outside the
     * piece.
     */
    public static boolean isInThisTimePiece2(int timeScale, TimePieceBean timePieceBean) {
        return timeScale > timePieceBean.getStartTime()
                && timeScale < timePieceBean.getEndTime();
    }

    /**
     * (0,00:00, 1,01:00, 2,02:00, 3,03:00, 4,04:00, 5,05:00, 6,06:00, 7,07:00, 8,08:00, 9,09:00, 10,10:00, 11,11:00,
     * 12,12:00, 13,13:00, 14,14:00, 15,15:00, 16,16:00, 17,17:00, 18,18:00, 19,19:00, 20,20:00, 21,21:00, 22,22:00, 23,23:00, 24,24:00,)
     */
    public static float timeString2Float(String timeString) {
        // Only the last six characters are used, so strings with a prefix still work; strings
        // shorter than six characters throw StringIndexOutOfBoundsException, and non-digits throw
        // NumberFormatException.
        if (timeString.length() > 6) {
            timeString = timeString.substring(timeString.length() - 6, timeString.length());
        }
        int[] time = new int[3];
        for (int i = 0; i < time.length; i++) {
            String curS = timeString.substring(i * 2, i * 2 + 2);
            time[i] = Integer.parseInt(curS);
        }
        // Multiplying by 1f before dividing keeps the fraction in float math: 013000 gives 1 +
        // 1800/3600 = 1.5 hours.
        return (time[0] + ((time[1]) * 60 + time[2]) * 1f / 3600);
    }

    public static float scaleToOffsetWidth(float scale, int scaleMargin, int scaleNum) {
        return scale * scaleNum * scaleMargin;
    }

    /**
     * Unlike timeString2Float, this reads the first six characters, so it expects a bare HHmmss
     * string: 013000 gives 3600 + 1800 = 5400 seconds.
     */
    public static long timeString2S(String timeString) {
        int[] time = new int[3];
        for (int i = 0; i < time.length; i++) {
            String curS = timeString.substring(i * 2, i * 2 + 2);
            time[i] = Integer.parseInt(curS);
        }
        return time[0] * 3600 + time[1] * 60 + time[2];
    }

    /**
     * Counts from the end, so these three getters work after any prefix: for a string ending in
     * 123456, the second is 56, the minute 34 and the hour 12.
     */
    public static int getSecondFromTime(String time) {
        String second = time.substring(time.length() - 2, time.length());
        if (second.startsWith("0"))
            second = second.substring(1, 2);
        return Integer.parseInt(second);
    }

    public static int getMinuteFromTime(String time) {
        String second = time.substring(time.length() - 4, time.length() - 2);
        if (second.startsWith("0"))
            second = second.substring(1, 2);
        return Integer.parseInt(second);
    }

    public static int getHourFromTime(String time) {
        String second = time.substring(time.length() - 6, time.length() - 4);
        if (second.startsWith("0"))
            second = second.substring(1, 2);
        return Integer.parseInt(second);
    }

    /**
     * Throws JSONException for text that is not a JSON object; nested values are converted by the
     * JSONObject overload.
     */
    public static Map<String, Object> toMap(String jsonString) throws JSONException {
        JSONObject object = new JSONObject(jsonString);
        Map<String, Object> retMap = new HashMap<String, Object>();
        if (object != JSONObject.NULL) {
            retMap = toMap(object);
        }
        return retMap;
    }

    public static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keysItr = object.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            Object o = object.get(key);
            // Nested arrays become Lists and nested objects become Maps, recursively; other
            // values, including JSONObject.NULL, are stored as JSONObject.get returns them.
            if (o instanceof JSONArray) {
                o = toList((JSONArray) o);
            } else if (o instanceof JSONObject) {
                o = toMap((JSONObject) o);
            }
            map.put(key, o);
        }
        return map;
    }

    public static List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < array.length(); i++) {
            Object o = array.get(i);
            if (o instanceof JSONArray) {
                o = toList((JSONArray) o);
            } else if (o instanceof JSONObject) {
                o = toMap((JSONObject) o);
            }
            list.add(o);
        }
        return list;
    }

    /**
     * Joins with a pipe: 3600 and 7200 give 3600|7200.
     */
    public static String transforToAlarmConfig(long startTime, long endTime) {
        String alarmConfig = startTime + "|" + endTime;
        return alarmConfig;
    }

    public static String transforToOpticalScalingConfig(String mode, int rate) {
        String alarmConfig = mode + "|" + rate;
        return alarmConfig;
    }

    /**
     * 获取当天零时零分零秒的时间戳
     *
     * @param mdate 时间戳 单位 毫秒
     * @return 返回时间戳
     */
    public static long getTodayStart(long mdate) {
        // GregorianCalendar() uses the default time zone, so the result is local midnight for the
        // given instant.
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(mdate);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static String getTimeByCurrentSecond(int currentSecond) {

        // Seconds are dropped and hours wrap at 24: 3725 gives 62 minutes, so 01:02; 90000 gives
        // 1500 minutes, hour 25, shown as 01:00.
        int time = currentSecond / 60;
        int minute = time % 60;
        int hour = time / 60;
        if (hour >= 24) {
            hour = hour % 24;
        }
        String result = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute);
        return result;
    }

    public static String getTimeByCurrentHours(int currentSecond) {

        // Each input unit counts as ten seconds: 369 gives 3690/60 = 61 minutes, so 01:01. Inputs
        // above Integer.MAX_VALUE / 10 overflow in the multiplication.
        int time = currentSecond * 10 / 60;
        int minute = time % 60;
        int hour = time / 60;
        if (hour >= 24) {
            hour = hour % 24;
        }
        String result = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute);
        return result;
    }

    public static String getDatePattern() {
        return FORMAT_SHORT;
    }

    public static String getNow() {
        return format(new Date(), FORMAT_SHORT);
    }

    public static String getNow(String formatPattern) {
        return format(new Date(), formatPattern);
    }

    public static String format(Date date) {
        return format(date, getDatePattern());
    }

    /**
     * A null date gives an empty string; the new SimpleDateFormat uses the default locale and time
     * zone.
     */
    public static String format(Date date, String pattern) {
        String returnValue = "";
        if (date != null) {
            SimpleDateFormat df = new SimpleDateFormat(pattern);
            returnValue = df.format(date);
        }
        return (returnValue);
    }

    public static Date parse(String strDate) {
        return parse(strDate, getDatePattern());
    }

    /**
     * Returns null when the text does not match the pattern, after printing the stack trace, so
     * callers must check for null.
     */
    public static Date parse(String strDate, String pattern) {
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = df.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String parseDateToString(String millisText) {
        long millis = Long.parseLong(millisText);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMAT_LONG);
        Date date = new Date(millis);
        String res = simpleDateFormat.format(date);
        return res;

    }

    public static String parseDateSecondToString(String secondsText) {

        // Same as parseDateToString, except the text is in seconds and is scaled by 1000 before
        // formatting.
        long millis = Long.parseLong(secondsText) * 1000;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMAT_LONG);
        Date date = new Date(millis);
        String res = simpleDateFormat.format(date);
        return res;

    }

    /*
     * 函数说明 : 日期加上 n 天
     */
    public static Date addDay(Date date, int n) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.add rolls over month and year boundaries, and a negative n moves back.
        cal.add(Calendar.DATE, n);
        return cal.getTime();
    }

    /**
     * describe :比较两个日期参数，d1>d2，返回true，d1<d2，返回false
     */
    public static boolean compareDaies(Date d1, Date d2) {
        // Date.after is strict, so equal dates return false.
        return d1.after(d2);
    }

    /**
     * describe :获取时间
     */
    public static String timeFormat(long time) {
        // Formats only the time of day of the epoch-millisecond value in the default time zone;
        // the date part is dropped.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date(time);
        return sdf.format(date);
    }


}
