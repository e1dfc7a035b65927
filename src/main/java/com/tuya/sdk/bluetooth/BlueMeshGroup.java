package com.tuya.sdk.bluetooth;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingGroupPlugin;
import com.calverex.smart.sdk.api.IGroupListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingGroup;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.android.blemesh.callback.ILocalQueryGroupDevCallback;

import java.util.List;
import java.util.Map;

/**
 * A Bluetooth mesh group as the mesh plug-in hands it out (the name the plug-in gives it). Its
 * members, name and listener are the cloud group's, kept by the group plug-in; its data points and
 * status go to the group's devices over the mesh's proxy link, which the BLE client stand-in never
 * makes, so they fail with the BLE service's not-connected error. A local group (no cloud id) has
 * only the mesh side.
 */
public class BlueMeshGroup implements ITuyaBlueMeshGroup {

    private final IThingGroup cloud;

    public BlueMeshGroup(long groupId) {
        IThingGroupPlugin plugin = groupId > 0 ? PluginManager.service(IThingGroupPlugin.class) : null;
        cloud = plugin == null ? null : plugin.newGroupInstance(groupId);
    }

    @Override
    public void queryGroupStatus(IResultCallback callback) {
        MeshManager.fail(callback);
    }

    @Override
    public void queryDeviceInGroupByLocal(ILocalQueryGroupDevCallback callback) {
        if (callback != null) {
            callback.onError(TuyaBleService.CODE_NOT_CONNECTED, TuyaBleService.MSG_NOT_CONNECTED);
        }
    }

    @Override
    public void addDevice(String devId, IResultCallback callback) {
        if (cloud == null) MeshManager.fail(callback); else cloud.addDevice(devId, callback);
    }

    @Override
    public void removeDevice(String devId, IResultCallback callback) {
        if (cloud == null) MeshManager.fail(callback); else cloud.removeDevice(devId, callback);
    }

    @Override
    public void updateDeviceList(List<String> devIds, IResultCallback callback) {
        if (cloud == null) MeshManager.fail(callback); else cloud.updateDeviceList(devIds, callback);
    }

    @Override
    public void renameGroup(String name, IResultCallback callback) {
        if (cloud == null) MeshManager.fail(callback); else cloud.renameGroup(name, callback);
    }

    @Override
    public void dismissGroup(IResultCallback callback) {
        if (cloud == null) MeshManager.fail(callback); else cloud.dismissGroup(callback);
    }

    @Override
    public void publishDps(String dps, IResultCallback callback) {
        MeshManager.fail(callback);
    }

    @Override
    public void publishDpCodes(Map<String, Object> dpCodes, IResultCallback callback) {
        MeshManager.fail(callback);
    }

    @Override
    public void registerGroupListener(IGroupListener listener) {
        if (cloud != null) cloud.registerGroupListener(listener);
    }

    @Override
    public void unRegisterGroupListener() {
        if (cloud != null) cloud.unRegisterGroupListener();
    }

    @Override
    public void onDestroy() {
        if (cloud != null) cloud.onDestroy();
    }
}
