/*
 * Wraps the list of slave devices that the main device can bind.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class GetDoubleControlAvailableSlaveDevicesResponse {
    // 可以绑定的从设备列表
    @NonNull
    public List<DoubleControlDevice> devices;
}
