/*
 * Time-zone entry that can be listed in a search view through ISearchBean. The display text serves
 * both as the filter key and as part of the shown name, with the zone id appended in parentheses.
 */
package com.tuya.smart.personal.base.bean;

import androidx.annotation.Keep;

import com.tuya.smart.uispecs.component.searchview.ISearchBean;

import java.io.Serializable;

@Keep
public class TimezoneeBean implements Serializable, ISearchBean {


    private String display;
    private String timezoneId;
    private String[] str;

    public String getDisplay() {
        return display;
    }

    @Override
    public String[] getFilterName() {
        // The array is built on the first call and reused afterwards, so it holds the display
        // value from that moment.
        if (str == null) {
            str = new String[]{display};
        }
        return str;
    }

    @Override
    public String getShowName() {
        // Example: display "Beijing" and timezoneId "Asia/Shanghai" give "Beijing(Asia/Shanghai)";
        // a null field prints as "null".
        return display + "(" + timezoneId + ")";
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
