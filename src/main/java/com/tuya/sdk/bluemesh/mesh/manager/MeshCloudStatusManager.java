package com.tuya.sdk.bluemesh.mesh.manager;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A mesh's devices' cloud status: what the mesh's gateway last reported for a device (the local
 * monitor sets it), else the device's record from the cloud (the device plug-in's home data).
 */
public final class MeshCloudStatusManager {

    private static final MeshCloudStatusManager INSTANCE = new MeshCloudStatusManager();

    private final Map<String, Boolean> reported = new ConcurrentHashMap<>();

    private MeshCloudStatusManager() {
    }

    public static MeshCloudStatusManager getInstance() {
        return INSTANCE;
    }

    public void setMeshSubDevCloudStatus(String meshId, String devId, String cid, boolean online) {
        reported.put(meshId + "/" + devId, online);
    }

    public boolean isSubDeviceCloudOnline(String meshId, String devId) {
        Boolean online = reported.get(meshId + "/" + devId);
        if (online != null) {
            return online;
        }
        DeviceBean bean = deviceRecord(devId);
        return bean != null && bean.isCloudOnline();
    }

    /** The device's record from the cloud, as the device plug-in holds it; null when it holds none. */
    public static DeviceBean deviceRecord(String devId) {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        return devId == null || plugin == null ? null : plugin.getThingDeviceDataInstance().getDeviceBean(devId);
    }
}
