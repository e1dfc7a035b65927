/*
 * One device inside a multi-control group, holding its DP list along with a single dpId and
 * dpName, an enabled flag, a multi-control id and an integer status.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class MultiControlGroupDevice {
    @NonNull
    public String devId;
    @NonNull
    public String devName;
    @NonNull
    public List<MultiControlGroupDeviceDp> datapoints;
    @NonNull
    public boolean enabled;
    @NonNull
    public Long multiControlId;
    @NonNull
    public Integer dpId;
    @NonNull
    public String dpName;
    @NonNull
    public Integer status;
}
