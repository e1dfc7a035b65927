/*
 * Wraps the multi-control device list; each entry carries its own DP list.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class GetMultiControlDevicesResponse {
    @NonNull
    public List<MultiControlDevice> devices;
}
