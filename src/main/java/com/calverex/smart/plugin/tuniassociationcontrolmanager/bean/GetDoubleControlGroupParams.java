/*
 * Query input giving a space id and device id, used to look up its double-control group.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import androidx.annotation.NonNull;

public class GetDoubleControlGroupParams {
    // 设备所属空间Id
    @NonNull
    public Long spaceId;
    // 当前查询 Id
    @NonNull
    public String deviceId;
}
