/*
 * Pairs a time zone id string with a display string in a Serializable class that @Keep protects
 * from code shrinking; both fields start null and are stored and returned without checks.
 */
package com.calverex.smart.personal.core.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class TimezoneBean implements Serializable {

    private String timezoneId;
    private String display;

    public String getDisplay() {
        return display;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }
}
