/*
 * Groups a view and a model interface for a time-zone picker. The model loads, lists, reads and
 * saves the chosen zone, and the view shows the list or an error message.
 */
package com.tuya.smart.personal.base.model;

import com.tuya.smart.personal.base.bean.TimezoneeBean;

import java.util.List;

public interface ITimeZoneInter {

    interface ITimeZoneView {
        void showTimezones(List<TimezoneeBean> timezoneeBeanList);

        void showError(String info);
    }

    interface ITimeZoneModel {

        void loadTimezones();

        String getSelectedTimezone();

        void saveTimezone(String timezone);

        List<TimezoneeBean> getTimezones();
    }
}
