/*
 * Sets a group's enabled state; enable reads false unless it is assigned.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import androidx.annotation.NonNull;

public class UpdateMultiControlGroupStatusParams {
    @NonNull
    public boolean enable;
    @NonNull
    public Long multiControlGroupId;
}
