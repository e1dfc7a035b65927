/*
 * Adds a list of DeviceTimerWrapperBean timers to the base response, and the setter and getter
 * hold the caller's list reference.
 */
package com.calverex.smart.device.restart.sdk.bean;

import java.util.List;

public class DeviceRestartListResponse extends DeviceRestartBaseResponse {
    private List<DeviceTimerWrapperBean> timers;

    public List<DeviceTimerWrapperBean> getTimers() {
        return timers;
    }

    public void setTimers(List<DeviceTimerWrapperBean> timers) {
        this.timers = timers;
    }
}
