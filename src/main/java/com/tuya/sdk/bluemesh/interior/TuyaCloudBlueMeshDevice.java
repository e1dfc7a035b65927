package com.tuya.sdk.bluemesh.interior;

import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * A Bluetooth mesh's devices as the cloud gave them (the device plug-in's home data), by mesh id.
 */
public class TuyaCloudBlueMeshDevice {

    private final String meshId;

    public TuyaCloudBlueMeshDevice(String meshId) {
        this.meshId = meshId;
    }

    /** The mesh's sub device with this node id; null when the cloud gave none. */
    public DeviceBean getMeshSubDevBeanByNodeId(String nodeId) {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin == null || plugin.getDataInstance().getMeshDeviceList(meshId) == null) {
            return null;
        }
        for (DeviceBean bean : plugin.getDataInstance().getMeshDeviceList(meshId)) {
            if (TextUtils.equals(bean.getNodeId(), nodeId)) {
                return bean;
            }
        }
        return null;
    }
}
