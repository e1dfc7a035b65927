/*
 * Query input naming the device whose multi-control DPs are listed.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import androidx.annotation.NonNull;

public class GetMultiControlDpParams {
    // 设备 Id
    @NonNull
    public String deviceId;
}
