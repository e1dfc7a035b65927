/*
 * Update input giving the space, the group id, a new name and the device-DP pairs that make up the
 * group.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class UpdateMultiControlGroupParams {
    // 空间 id
    @NonNull
    public Long spaceId;
    // 组 Id
    @NonNull
    public Long multiControlGroupId;
    // 组名称
    @NonNull
    public String name;
    @NonNull
    public List<UpdateMultiControlDPInfo> deviceDps;
}
