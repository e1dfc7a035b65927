package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import androidx.annotation.NonNull;

/**
 * Identifies one main and slave pair whose DP relation is requested.
 */
public class GetDoubleControlDPRelationParams {
    // 空间 Id
    @NonNull
    public Long spaceId;
    // 主控设备 id
    @NonNull
    public String mainDeviceId;
    // 从设备 id
    @NonNull
    public String slaveDeviceId;
}
