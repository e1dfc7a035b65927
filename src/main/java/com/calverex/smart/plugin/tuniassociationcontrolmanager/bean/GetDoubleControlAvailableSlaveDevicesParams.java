/*
 * Query input giving the main device id and space id, used to list bindable slave devices.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import androidx.annotation.NonNull;

public class GetDoubleControlAvailableSlaveDevicesParams {
    // 主控设备 id
    @NonNull
    public String deviceId;
    @NonNull
    public Long spaceId;
}
