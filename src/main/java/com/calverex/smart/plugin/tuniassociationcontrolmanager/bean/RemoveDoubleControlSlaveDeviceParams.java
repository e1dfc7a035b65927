/*
 * Input naming the space and the device for removing a double-control slave device.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import androidx.annotation.NonNull;

public class RemoveDoubleControlSlaveDeviceParams {
    @NonNull
    public Long spaceId;
    @NonNull
    public String deviceId;
}
