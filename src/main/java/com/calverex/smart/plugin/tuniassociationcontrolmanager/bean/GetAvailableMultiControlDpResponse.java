/*
 * Wraps the bind limit, groups, rules and DPs returned for this query.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import androidx.annotation.NonNull;

public class GetAvailableMultiControlDpResponse {
    @NonNull
    public MultiControlDeviceDpsInfo info;
}
