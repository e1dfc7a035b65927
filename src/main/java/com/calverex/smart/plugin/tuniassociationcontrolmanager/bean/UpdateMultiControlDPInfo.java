/*
 * One device and DP pair to place in a multi-control group.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import androidx.annotation.NonNull;

public class UpdateMultiControlDPInfo {
    // 设备Id
    @NonNull
    public String devId;
    // 设备dp Id
    @NonNull
    public Integer dpId;
}
