/*
 * Carries the device id whose multi-control support is queried.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import androidx.annotation.NonNull;

public class CheckSupportMultiControlParams {
    // 设备Id
    @NonNull
    public String deviceId;
}
