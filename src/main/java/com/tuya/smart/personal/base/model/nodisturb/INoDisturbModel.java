/*
 * Contract for do-not-disturb settings: refreshing and querying devices, switching it on or off,
 * setting a start and end hour and minute range, loading and saving, and releasing resources in
 * onDestroy.
 */
package com.tuya.smart.personal.base.model.nodisturb;

public interface INoDisturbModel {
    void refreshNoDisturb();
    void queryNoDisturbDevices();
    void setNoDisturbEnabled(boolean enabled);
    void setNoDisturbRange(String startHour, String startMin, String endHour, String endMin);

    void loadNoDisturbSettings();
    /**
     * Takes the enabled state as a long together with the range strings, whereas
     * setNoDisturbEnabled takes a boolean.
     */
    void saveNoDisturbSettings(long enabled, String startHour, String startMin, String endHour, String endMin);
    void setNoDisturbTime(long time);
    void onDestroy();
}
