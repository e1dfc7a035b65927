/*
 * View that enables the open time control, shows string time options, refreshes itself, and
 * finishes.
 */
package com.tuya.smart.ipc.panelmore.view;

public interface ILocalAlarmOpenTimeView {
    void setOpenTimeEnabled(boolean enable);

    void updateView();

    void showTimeOptions(String[] timeOptions);

    void finishActivity();
}
