/*
 * Contract for a do-not-disturb setting: an on flag and its setter, time window with time zone,
 * day list, a full schedule passed as strings, a mode, and a support check.
 */
package com.calverex.smart.ipc.panelmore.model;

import java.util.List;

public interface IReceiverNoDisturbModel extends IPanelMoreModel {
    boolean isNoDisturbOn();

    void setNoDisturb(boolean on);

    void setNoDisturbTime(String startTime, String endTime, String timeZone);

    void setNoDisturbDays(List<String> days);

    void setNoDisturbSchedule(String startTime, String endTime, String timeZone, String days, String mode, String schedules);

    void setNoDisturbMode(String mode);

    boolean isNoDisturbSupported();
}
