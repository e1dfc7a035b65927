/*
 * Per-home callback registered with a gid through IRelationInjector.subscribe: devices and groups
 * added or removed, and meshes added.
 */
package com.tuya.smart.commonbiz.relation.api.listener;

public interface IRelationDeviceStatusChangeListener {
    void onDeviceAdded(String devId);

    void onDeviceRemoved(String devId);

    void onGroupAdded(long groupId);

    void onGroupRemoved(long groupId);

    void onMeshAdded(String meshId);
}
