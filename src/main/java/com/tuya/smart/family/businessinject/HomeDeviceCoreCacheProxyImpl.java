package com.tuya.smart.family.businessinject;

import android.app.Application;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.businessinject.api.ITYDeviceCoreCacheProxy;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.calverex.smart.home.sdk.bean.ProductRefBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.api.bluemesh.ISigMeshManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.ProductStandardConfig;

import java.util.HashMap;
import java.util.List;

/**
 * Exposes the home SDK's device, group, product and mesh data to other components. Every method
 * delegates directly to the SDK without caching or null handling.
 */
public class HomeDeviceCoreCacheProxyImpl extends AbstractComponentService implements ITYDeviceCoreCacheProxy {

    @Override
    public DeviceBean getDeviceBean(String devId) {
        return TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    @Override
    public GroupBean getGroupBean(long groupId) {
        return TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
    }

    @Override
    public List<DeviceBean> getGroupDeviceList(long groupId) {
        return TuyaHomeSdk.getDataInstance().getGroupDeviceList(groupId);
    }

    @Override
    public ProductBean getProductBean(String productId) {
        return TuyaHomeSdk.getDataInstance().getProductBean(productId);
    }

    @Override
    public ProductStandardConfig getStandardProductConfig(String uuid) {
        return TuyaHomeSdk.getDataInstance().getStandardProductConfig(uuid);
    }

    @Override
    public HashMap<String, ProductRefBean> getProductRefList() {
        return TuyaHomeSdk.getDataInstance().getProductRefList();
    }

    @Override
    public ISigMeshManager getSigMeshInstance() {
        return TuyaHomeSdk.getSigMeshInstance();
    }

    /**
     * Builds a fresh group instance for every call. The result arrives asynchronously through the
     * callback.
     */
    public void dismissGroup(long groupId, IResultCallback callback) {
        TuyaHomeSdk.newGroupInstance(groupId).dismissGroup(callback);
    }

    /**
     * Removes the device through a new device instance. Success or failure is reported only
     * through the callback.
     */
    public void removeDevice(String devId, IResultCallback callback) {
        TuyaHomeSdk.newDeviceInstance(devId).removeDevice(callback);
    }

    @Override
    public ITuyaDevice getTuyaDevice(String devId) {
        return TuyaHomeSdk.newDeviceInstance(devId);
    }

    @Override
    public ITuyaGroup getTuyaGroup(long groupId) {
        return TuyaHomeSdk.newGroupInstance(groupId);
    }

    /**
     * Bluetooth mesh devices are keyed by address, while sig mesh devices below are keyed by node
     * id.
     */
    @Override
    public ITuyaBlueMeshDevice newBlueMeshDeviceInstance(String bluetoothAddress) {
        return TuyaHomeSdk.newBlueMeshDeviceInstance(bluetoothAddress);
    }

    @Override
    public ITuyaBlueMeshGroup newBlueMeshGroupInstance(long groupId) {
        return TuyaHomeSdk.newBlueMeshGroupInstance(groupId);
    }

    @Override
    public ITuyaBlueMeshDevice newSigMeshDeviceInstance(String nodeId) {
        return TuyaHomeSdk.newSigMeshDeviceInstance(nodeId);
    }

    /**
     * Sig mesh groups take a group address rather than the group id used elsewhere in this class.
     */
    @Override
    public ITuyaBlueMeshGroup newSigMeshGroupInstance(long groupAddress) {
        return TuyaHomeSdk.newSigMeshGroupInstance(groupAddress);
    }

    @Override
    public void init(Application application) {

    }

    @Override
    public void dependencies() {

    }
}
