/*
 * Holds six response fields in a plain serializable bean, and each field is read and written only
 * through its getter and setter, with no validation or conversion.
 */
package com.calverex.sdk.scene.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java serialization whole; no
 * serialVersionUID is declared, so one is computed from the class shape.
 */
public class RepeatExprResBean implements Serializable {
    private String date;
    private String loops;
    private String monthDay;
    private String nowDate;
    private String timezoneId;
    /**
     * Defaults to 0 until setType is called, while the five String fields start as null.
     */
    private int type;

    public String getDate() {
        return this.date;
    }

    public String getLoops() {
        return this.loops;
    }

    public String getMonthDay() {
        return this.monthDay;
    }

    public String getNowDate() {
        return this.nowDate;
    }

    public String getTimezoneId() {
        return this.timezoneId;
    }

    public int getType() {
        return this.type;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    public void setMonthDay(String monthDay) {
        this.monthDay = monthDay;
    }

    public void setNowDate(String nowDate) {
        this.nowDate = nowDate;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
