/*
 * Holds the multi-control support answer; the primitive flag reads false until it is assigned.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import androidx.annotation.NonNull;

public class CheckSupportMultiControlResponse {
    // 设备是否可配置多控
    @NonNull
    public boolean result;
}
