/*
 * A calendar day kept as three strings, with a selection status that starts as UN_SELECT; its two
 * formatters join the parts for display or as keys.
 */
package com.tuya.smart.ipc.panel.api.playback.bean;

import androidx.annotation.Keep;

public class PlayBackDateBean {

    private String year;
    private String month;
    private String day;

    private STATUS status = STATUS.UN_SELECT;

    public PlayBackDateBean(String year, String month, String day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public String getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }

    public STATUS getStatus() {
        return status;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setYear(String year) {
        this.year = year;
    }


    public void setStatus(STATUS status) {
        this.status = status;
    }

    /**
     * Joins the parts with hyphens as year-month-day and uses them as given, so no zero-padding is
     * added and month "5" stays "5". Any null part gives an empty string.
     */
    public String getYMDString() {
        if (null == year || null == month || null == day) {
            return "";
        }
        return year + "-" + month + "-" + day;
    }

    /**
     * Unlike getYMDString, a null month or day yields null rather than an empty string, and the
     * year is not needed; month "5" and day "7" give "5.7".
     */
    public String getMonthAndDay() {
        if (null == month || null == day) {
            return null;
        }
        return month + "." + day;
    }

    @Override
    public String toString() {
        return "PlayBackTimeBean{" +
                "year='" + year + '\'' +
                ", month='" + month + '\'' +
                ", day='" + day + '\'' +
                '}';
    }

    @Keep
    public enum STATUS {
        SELECT, UN_SELECT
    }
}
