/*
 * Shared DP descriptor reused in the DP lists of MultiControlDevice, MultiControlGroupDevice and
 * MultiControlDeviceDpsInfo.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import androidx.annotation.NonNull;

public class MultiControlGroupDeviceDp {
    // DP ID
    @NonNull
    public Integer dpId;
    // DP名称
    @NonNull
    public String name;
    // DP 标识符
    @NonNull
    public String code;
}
