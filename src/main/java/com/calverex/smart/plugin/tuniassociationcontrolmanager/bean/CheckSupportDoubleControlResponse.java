/*
 * Holds the double-control support answer; the primitive flag reads false until it is assigned.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import androidx.annotation.NonNull;

public class CheckSupportDoubleControlResponse {
    // 子设备是否支持配置双控
    @NonNull
    public boolean result;
}
