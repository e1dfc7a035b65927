/*
 * Wraps the DP binding relation between a main device and a slave device.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import androidx.annotation.NonNull;

public class GetDoubleControlDPRelationResponse {
    // 双控绑定 dp 关系
    @NonNull
    public DoubleControlDPRelation relation;
}
