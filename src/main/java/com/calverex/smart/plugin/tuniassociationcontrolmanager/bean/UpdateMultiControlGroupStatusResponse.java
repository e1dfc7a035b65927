/*
 * Holds the outcome of the status update; the primitive flag defaults to false.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import androidx.annotation.NonNull;

public class UpdateMultiControlGroupStatusResponse {
    @NonNull
    public boolean result;
}
