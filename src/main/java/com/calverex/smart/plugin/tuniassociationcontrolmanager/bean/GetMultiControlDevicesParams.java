/*
 * Query input giving a space id and device id, used to list multi-control devices.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import androidx.annotation.NonNull;

public class GetMultiControlDevicesParams {
    // 设备所属空间Id
    @NonNull
    public Long spaceId;
    // 当前查询deviceId
    @NonNull
    public String deviceId;
}
