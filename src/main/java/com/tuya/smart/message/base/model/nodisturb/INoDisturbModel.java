/*
 * Model contract for do-not-disturb: loading settings and devices, toggling the switch, saving a
 * time window or an id-keyed schedule, deleting schedules, and releasing on destroy.
 */
package com.tuya.smart.message.base.model.nodisturb;

public interface INoDisturbModel {

    void loadSettings();

    void setSwitchEnabled(boolean enabled);

    void loadDevices();

    void queryDevices();

    void saveNoDisturb(String startTime, String endTime, String repeat, String channel);

    void saveNoDisturbSchedule(long id, String startTime, String endTime,String repeat ,String channel);

    void deleteSchedule(long id);

    void onDestroy();
}
