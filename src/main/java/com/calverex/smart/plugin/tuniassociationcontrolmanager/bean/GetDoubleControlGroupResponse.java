/*
 * Wraps the double-control group found for the queried device.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import androidx.annotation.NonNull;

public class GetDoubleControlGroupResponse {
    @NonNull
    public DoubleControlGroup info;
}
