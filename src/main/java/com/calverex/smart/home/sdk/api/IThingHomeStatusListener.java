package com.calverex.smart.home.sdk.api;

/** Hears devices, groups and meshes come and go in one home. */
public interface IThingHomeStatusListener {

    void onDeviceAdded(String devId);

    void onDeviceRemoved(String devId);

    void onGroupAdded(long groupId);

    void onGroupRemoved(long groupId);

    void onMeshAdded(String meshId);
}
