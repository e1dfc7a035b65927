/*
 * DP id and name entry used inside a parent rule's dpList.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import androidx.annotation.NonNull;

public class MultiControlGroupParentRuleDpInfo {
    @NonNull
    public Integer dpId;
    @NonNull
    public String dpName;
}
