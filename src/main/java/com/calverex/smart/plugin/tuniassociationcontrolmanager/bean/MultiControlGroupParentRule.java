/*
 * One automation rule, identified by id and name, with the DP entries listed in dpList.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class MultiControlGroupParentRule {
    @NonNull
    public String ruleId;
    @NonNull
    public String name;
    // 与拖拽功能点匹配的规则值。
    @NonNull
    public List<MultiControlGroupParentRuleDpInfo> dpList;
}
