/*
 * Query input that names a space, the current device, and a target device with its target DP id.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import androidx.annotation.NonNull;

public class GetAvailableMultiControlDpParams {
    @NonNull
    public Long spaceId;
    @NonNull
    public Integer targetDpId;
    @NonNull
    public String targetDeviceId;
    // 当前设备 Id
    @NonNull
    public String deviceId;
}
