/*
 * Query input giving a device id plus the DP id selected on that device.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import androidx.annotation.NonNull;

public class GetMultiControlGroupParams {
    // 当前查询的设备Id
    @NonNull
    public String deviceId;
    // 当前设备选择的功能点Id
    @NonNull
    public Integer dpId;
}
