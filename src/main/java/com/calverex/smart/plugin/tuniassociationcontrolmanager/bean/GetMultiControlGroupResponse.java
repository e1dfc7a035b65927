/*
 * Wraps the multi-control group info returned for the selected DP.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import androidx.annotation.NonNull;

public class GetMultiControlGroupResponse {
    // 多控组信息
    @NonNull
    public MultiControlGroupInfo info;
}
