/*
 * Query input giving a space id and device id, used to fetch that device's DP details.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import androidx.annotation.NonNull;

public class GetLocalizedDpInfoParams {
    // 空间 ID
    @NonNull
    public Long spaceId;
    // 设备 ID
    @NonNull
    public String deviceId;
}
