/*
 * Sub-device events keyed by devId, except status changes, which arrive batched.
 */
package com.calverex.smart.sdk.api;

import java.util.List;

/**
 * 子设备监听类
 *
 */
public interface ISubDevListener {

    void onSubDevDpUpdate(String devId, String dpStr);

    void onSubDevRemoved(String devId);

    void onSubDevAdded(String devId);

    /**
     * Reports many sub-devices at once: one list of ids now online and one list of ids now
     * offline.
     */
    void onSubDevStatusChanged(List<String> onlineDeviceIds, List<String> offlineDeviceIds);

    void onSubDevInfoUpdate(String devId);

}
