package com.tuya.sdk.bluetooth;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.api.bluemesh.IMeshStatusListener;

import java.util.Map;

/**
 * The mesh plug-in's status of a mesh's devices (the name the plug-in gives it). A device is online
 * on the mesh only over a proxy link, which the BLE client stand-in never makes: none is local.
 * Its cloud status and its last data points are the device's record from the cloud (the device
 * plug-in's home data).
 */
public final class MeshStatusManager implements IMeshStatusListener {

    private static final MeshStatusManager INSTANCE = new MeshStatusManager();

    private MeshStatusManager() {
    }

    public static MeshStatusManager getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean getMeshDeviceLocalStatus(String meshId, String monitorId) {
        return false;
    }

    @Override
    public boolean getMeshDeviceCloudStatus(String meshId, String monitorId) {
        DeviceBean bean = record(monitorId);
        return bean != null && bean.isCloudOnline();
    }

    @Override
    public Map<String, Object> getMeshDeviceCacheDps(String meshId, String monitorId) {
        DeviceBean bean = record(monitorId);
        return bean == null ? null : bean.getDps();
    }

    private static DeviceBean record(String devId) {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        return devId == null || plugin == null ? null : plugin.getThingDeviceDataInstance().getDeviceBean(devId);
    }
}
