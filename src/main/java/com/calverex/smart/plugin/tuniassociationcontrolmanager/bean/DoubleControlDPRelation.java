/*
 * Pairs the main device's DP ids with the slave device's DP ids, and adds a map that links DPs
 * across the two devices.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

public class DoubleControlDPRelation {
    // 主控设备 dpId
    @NonNull
    public List<String> dpIds;
    // 从设备 dpId
    @NonNull
    public List<String> subDpIds;
    // dp 映射关系
    @NonNull
    public Map<String, String> dpIdMap;
}
