/*
 * Keeps a selected day that the caller can step backward and forward, and converts a second count
 * into a clock-style string. The selected day and a fixed reference day (nowDate) are both taken
 * from the system time when the object is built. `nextDay` refuses a step when `compareDayToDay`
 * against that reference returns true. `setCurrentData` jumps straight to a given year, month and
 * day. `getCurrentDateArray` reads the selected day back as numbers.
 */
package com.tuya.smart.camera.widget;

import com.tuya.smart.camera.camerasdk.util.CameraUtils;

import java.util.Calendar;
import java.util.Date;

public class CalendarManager2 {

    /**
     * 一小时内分钟数
     */
    private static final int MINUTE_IN_HOUR = 60;

    /**
     * 一小时内秒数
     */
    private static final int SECOND_IN_HOUR = 3600;
    private static final int DATE_LENGTH = 3;
    private static final int DAY_INDEX = 2;
    private static final int JUDGE_NUM = 10;
    /**
     * Used as scratch space by `getCurrentDateArray`, which replaces it after each read. The field
     * initialisers below also read it, before the constructor body runs.
     */
    private Calendar calendar = Calendar.getInstance();

    private Date currentDate;

    private Date lastDate;

    /**
     * Fixed when the object is built and never updated. `nextDay` checks each forward step against
     * this value.
     */
    private Date nowDate = calendar.getTime();

    public CalendarManager2() {
        currentDate = calendar.getTime();
    }


    /**
     * 前一天
     *
     * @return 返回是否成功
     */
    public boolean preDay() {
        boolean isPre = true;
        // The previous day is kept in `lastDate` so that a rejected forward step can be undone.
        // This method has no rejection case and always returns true.
        lastDate = currentDate;
        currentDate = CameraUtils.addDay(lastDate, -1);
        return isPre;
    }

    /**
     * 后一天
     *
     * @return 返回是否成功
     */
    public boolean nextDay() {
        boolean isNext = true;
        lastDate = currentDate;
        currentDate = CameraUtils.addDay(currentDate, 1);
        // When the comparison holds, the step is undone by restoring `lastDate`, and the caller
        // gets false.
        if (compareDayToDay(currentDate, nowDate)) {
            currentDate = lastDate;
            isNext = false;
        }
        return isNext;
    }

    public boolean compareDayToDay(Date a, Date b) {
        return CameraUtils.compareDaies(a, b);
    }

    public String getCurrentDayString() {
        return CameraUtils.format(currentDate);
    }

    public int[] getCurrentDateArray() {
        calendar.setTime(currentDate);
        int[] curdate = new int[3];
        curdate[0] = calendar.get(Calendar.YEAR);
        // `Calendar.MONTH` counts from zero, so adding 1 gives 1–12. The array then holds year,
        // month and day in that order.
        curdate[1] = calendar.get(Calendar.MONTH) + 1;
        curdate[2] = calendar.get(Calendar.DATE);
        calendar = Calendar.getInstance();
        return curdate;
    }

    public void setCurrentData(int year, int month, int day) {
        StringBuilder dayString = new StringBuilder();
        dayString.append(String.valueOf(year));
        // Months and days below 10 get a leading zero, so every part has a fixed width. For
        // example, month 5 and day 7 become "05" and "07" after the year digits, and the result is
        // parsed with `FORMAT_ONE`.
        if (month < JUDGE_NUM) {
            dayString.append("0");
        }
        dayString.append(String.valueOf(month));
        if (day < JUDGE_NUM) {
            dayString.append("0");
        }
        dayString.append(String.valueOf(day));
        currentDate = CameraUtils.parse(dayString.toString(), CameraUtils.FORMAT_ONE);
    }


    /**
     * 秒数转 00:00:00
     *
     * @param second 秒数
     * @return 时间
     */
    public static String changeSecond(int second) {
        StringBuilder timer = new StringBuilder();
        // Worked example: 3725 gives 3725/3600 = 1 → "01:", then 125/60 = 2 → "02:", then 125%60 =
        // 5 → "05", so "01:02:05". Hours are not capped, so 360000 gives "100:00:00".
        int temp = second / SECOND_IN_HOUR;
        timer.append(temp < JUDGE_NUM ? "0" + temp + ":" : temp + ":");
        temp = (second % SECOND_IN_HOUR) / MINUTE_IN_HOUR;
        timer.append(temp < JUDGE_NUM ? "0" + temp + ":" : temp + ":");
        temp = (second % SECOND_IN_HOUR) % MINUTE_IN_HOUR;
        timer.append(temp < JUDGE_NUM ? "0" + temp : "" + temp);
        return timer.toString();
    }
}
