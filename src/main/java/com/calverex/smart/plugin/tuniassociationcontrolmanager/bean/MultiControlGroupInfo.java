/*
 * Holds the bind limit, an optional group and the parent-device rules; multiGroup is the only
 * @Nullable field, so read it with a null check.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class MultiControlGroupInfo {
    // 每个组件最多支持的绑定数量
    @NonNull
    public Integer bindMaxValue;
    // 多控组信息
    @Nullable
    public MultiControlGroup multiGroup;
    // 可用的父设备自动化条件
    @NonNull
    public List<MultiControlGroupParentRule> parentRules;
}
