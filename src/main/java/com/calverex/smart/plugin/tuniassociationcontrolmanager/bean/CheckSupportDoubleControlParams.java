/*
 * Carries the sub-device id whose double-control support is queried.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import androidx.annotation.NonNull;

public class CheckSupportDoubleControlParams {
    // 子设备Id
    @NonNull
    public String deviceId;
}
