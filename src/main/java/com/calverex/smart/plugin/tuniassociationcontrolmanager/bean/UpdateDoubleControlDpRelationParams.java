package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * Sends the DP binding map for one main and slave pair; the DP ids go as strings.
 */
public class UpdateDoubleControlDpRelationParams {
    // 空间 Id
    @NonNull
    public Long spaceId;
    // 主设备 id
    @NonNull
    public String mainDeviceId;
    // 从设备 id
    @NonNull
    public String slaveDeviceId;
    // dp 绑定关系
    @NonNull
    public Map<String, String> relations;
}
