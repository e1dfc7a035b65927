/*
 * Bundles a bind limit (bindMaxValue) with the lists of multi-control groups, parent rules and DPs
 * for one device.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class MultiControlDeviceDpsInfo {
    @NonNull
    public Integer bindMaxValue;
    @NonNull
    public List<MultiControlGroup> mcGroups;
    @NonNull
    public List<MultiControlGroupParentRule> parentRules;
    @NonNull
    public List<MultiControlGroupDeviceDp> datapoints;
}
