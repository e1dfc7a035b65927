/*
 * One multi-control group, with its type, ids, name and enabled flag; groupDetail lists the member
 * devices, and each of those has its own DPs.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class MultiControlGroup {
    @NonNull
    public Integer groupType;
    @NonNull
    public Long multiControlGroupId;
    @NonNull
    public String groupName;
    @NonNull
    public boolean enabled;
    @NonNull
    public Long multiControlId;
    // 子设备列表
    @NonNull
    public List<MultiControlGroupDevice> groupDetail;
}
