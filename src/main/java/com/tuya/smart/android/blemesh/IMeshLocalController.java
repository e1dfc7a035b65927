/*
 * Declares mesh control over the local network: teardown, online-status queries, sub-device
 * removal by mesh id, sub-device id and mac, and sending dps to one device or to a whole group.
 */
package com.tuya.smart.android.blemesh;

import com.calverex.smart.android.blemesh.IMeshCommonControl;

import com.tuya.smart.android.blemesh.bean.SendCommandParams;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Map;

/**
 * 通过局域网对mesh进行控制的接口
 */
public interface IMeshLocalController {
    void onDestroy();
    void queryAllOnLineStatusByLocal(IResultCallback callback);
    void querySubDevStatusByLocal(String meshId, String subDevId, IResultCallback callback);
    void removeMeshSubDev(String meshId, String subDevId, String mac, IResultCallback callback);

    void sendCommand(SendCommandParams params, IResultCallback callback);
    void multicastDps(String meshId, String groupId, String dps, Map<String, SchemaBean> schemaMap, IResultCallback callback);

    /**
     * Single-device sends take the target's DeviceBean; publishDps carries the dps as one string,
     * while publishCommands carries them as a string-keyed map.
     */
    void publishDps(DeviceBean devBean, String meshId, String subDevId, String dps, IResultCallback callback);
    void publishCommands(DeviceBean devBean, Map<String, Object> dpsMap, IResultCallback callback);

}
