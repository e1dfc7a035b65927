package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Request carrying a main device and its slave device ids in one space.
 */
public class UpdateDoubleControlParams {
    // 当前空间 id
    @NonNull
    public Long spaceId;
    // 主设备 id
    @NonNull
    public String mainDeviceId;
    // 从设备 id 集合
    @NonNull
    public List<String> slaveDeviceIds;
}
