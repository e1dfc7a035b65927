/*
 * Listener for activation results: one device ID, a list of IDs, and the end of the activation
 * flow.
 */
package com.tuya.smart.activator.config.api;

import java.util.List;

public interface ITuyaDeviceActiveListener {

    void onDeviceActive(String devId);

    void onDevicesActive(List<String> list);

    /**
     * 在多设备配网时，代表的是所有设备配网流程的结束
     * 单设备配网时，代表的是当前设备的配网流程结束
     */
    void onActiveFinished();
}
