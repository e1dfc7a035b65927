/*
 * Declares an open time model with support, enabled and all-day queries, an enable setter, and the
 * time read and written as a string.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.calverex.smart.ipc.panelmore.model.IPanelMoreModel;

public interface ICameraAlarmOpenTimeModel extends IPanelMoreModel {
    boolean isOpenTimeEnabled();

    void setOpenTimeEnabled(boolean enable);

    boolean isOpenTimeSupported();

    boolean isAllDay();

    String getOpenTime();

    void setOpenTime(String time);
}
