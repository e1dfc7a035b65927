package com.calverex.sdk.device;

import com.calverex.smart.sdk.bean.SigMeshBean;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The meshes the Yu channel serves, and which mesh each of their devices belongs to. */
public enum YuMeshStore {
    INSTANCE;

    private final Map<String, SigMeshBean> meshes = new ConcurrentHashMap<>();
    private final Map<String, String> deviceMesh = new ConcurrentHashMap<>();
    private final Set<String> devices = ConcurrentHashMap.newKeySet();

    public void putMesh(String meshId, SigMeshBean mesh) {
        meshes.put(meshId, mesh);
    }

    public SigMeshBean getMesh(String meshId) {
        return meshId == null ? null : meshes.get(meshId);
    }

    public void putMeshDevices(Set<String> devIds, String meshId) {
        for (String devId : devIds) {
            deviceMesh.put(devId, meshId);
            devices.add(devId);
        }
    }

    /** The mesh of a device, or null when no mesh has named it. */
    public String getMeshId(String devId) {
        return devId == null ? null : deviceMesh.get(devId);
    }

    public void addDevice(String devId) {
        devices.add(devId);
    }

    public void removeDevice(String devId) {
        devices.remove(devId);
        deviceMesh.remove(devId);
    }

    public boolean hasDevice(String devId) {
        return devices.contains(devId);
    }
}
