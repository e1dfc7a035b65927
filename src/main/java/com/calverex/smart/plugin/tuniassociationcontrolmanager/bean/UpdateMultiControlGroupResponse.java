/*
 * Wraps the multi-control group as it is returned after an update.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import androidx.annotation.NonNull;

public class UpdateMultiControlGroupResponse {
    @NonNull
    public MultiControlGroup result;
}
