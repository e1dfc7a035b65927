/*
 * Receives each reported frame with its service and characteristic UUIDs.
 */
package com.tuya.smart.android.ble.connect.api;

import java.util.UUID;

public interface INotifyDelegate {
    /**
     * 接收到设备上报的数据帧
     */
    void onFrameReceived(UUID serviceUUID, UUID characterUUID, byte[] frame);
}
