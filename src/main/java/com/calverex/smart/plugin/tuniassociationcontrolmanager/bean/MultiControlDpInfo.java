package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import androidx.annotation.NonNull;

/**
 * Multi-control DP entry; its field names differ from the code and name in
 * MultiControlGroupDeviceDp.
 */
public class MultiControlDpInfo {
    // DP ID
    @NonNull
    public Integer dpId;
    // DP 标识符
    @NonNull
    public String dpCode;
    // DP 名称
    @NonNull
    public String dpName;
}
