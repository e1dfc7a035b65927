/*
 * One device in a multi-control listing, with its display fields, an inRule flag, a list of
 * multi-control ids and its DP list.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class MultiControlDevice {
    @NonNull
    public String devId;
    @NonNull
    public String name;
    @NonNull
    public String iconUrl;
    @NonNull
    public boolean inRule;
    @NonNull
    public String roomName;
    @NonNull
    public String productId;
    @NonNull
    public List<Long> multiControlIds;
    @NonNull
    public List<MultiControlGroupDeviceDp> datapoints;
}
