/*
 * Wraps the list of device DPs that are available for binding.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class GetLocalizedDpInfoResponse {
    // 能绑定的设备 dp
    @NonNull
    public List<DoubleControlDPInfo> infos;
}
