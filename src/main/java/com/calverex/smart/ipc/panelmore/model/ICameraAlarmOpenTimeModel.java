/*
 * Contract for a panel model that reads and sets an alarm on/off switch and an opening time given
 * as a string.
 */
package com.calverex.smart.ipc.panelmore.model;

public interface ICameraAlarmOpenTimeModel extends IPanelMoreModel {
    boolean isTimeSupported();

    boolean isTimeSet();

    boolean isAlarmEnabled();

    void setAlarmEnabled(boolean isOpen);

    String getOpenTime();

    void setOpenTime(String time);
}
