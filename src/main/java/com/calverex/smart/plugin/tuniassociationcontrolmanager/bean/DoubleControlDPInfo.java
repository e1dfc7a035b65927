package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import androidx.annotation.NonNull;

/**
 * Data point listed by the localized DP query for double-control binding.
 */
public class DoubleControlDPInfo {
    // 功能ID
    @NonNull
    public String schemaId;
    // dp Id
    @NonNull
    public Integer dpId;
    // dp code
    @NonNull
    public String code;
    // dp 名称
    @NonNull
    public String name;
}
