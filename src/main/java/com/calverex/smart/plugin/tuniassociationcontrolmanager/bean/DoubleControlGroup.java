/*
 * Groups one main device id with the ids of the slave devices attached to it.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class DoubleControlGroup {
    // 主控设备 Id
    @NonNull
    public String mainDeviceId;
    // 从设备 Id
    @NonNull
    public List<String> slaveDeviceIds;
}
