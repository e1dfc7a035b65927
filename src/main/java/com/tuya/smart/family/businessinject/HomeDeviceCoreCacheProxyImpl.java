/*
 * Implements ITYDeviceCoreCacheProxy by forwarding every call straight to a static home SDK call,
 * with no state, caching or null checks of its own. Bean lookups (devices, groups, group members,
 * products, standard configs, product refs) read the SDK's data instance. The device, group and
 * mesh methods instead ask the SDK's factory methods for a handle on each call. init and
 * dependencies do nothing, so the object is usable as soon as it is constructed.
 */
package com.tuya.smart.family.businessinject;

import android.app.Application;

import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.calverex.smart.businessinject.api.ITYDeviceCoreCacheProxy;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.ProductRefBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingGroup;
import com.tuya.smart.sdk.api.bluemesh.ISigMeshManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.ProductStandardConfig;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingGroup;

import java.util.HashMap;
import java.util.List;

public class HomeDeviceCoreCacheProxyImpl extends AbstractComponentService implements ITYDeviceCoreCacheProxy {

    @Override
    public DeviceBean getDeviceBean(String devId) {
        // Returns whatever the SDK data cache holds for this id; a null from the cache is passed
        // back unchanged.
        return ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    @Override
    public GroupBean getGroupBean(long groupId) {
        return ThingHomeSdk.getDataInstance().getGroupBean(groupId);
    }

    @Override
    public List<DeviceBean> getGroupDeviceList(long groupId) {
        return ThingHomeSdk.getDataInstance().getGroupDeviceList(groupId);
    }

    @Override
    public ProductBean getProductBean(String productId) {
        return ThingHomeSdk.getDataInstance().getProductBean(productId);
    }

    @Override
    public ProductStandardConfig getStandardProductConfig(String uuid) {
        return ThingHomeSdk.getDataInstance().getStandardProductConfig(uuid);
    }

    @Override
    public HashMap<String, ProductRefBean> getProductRefList() {
        // Returned exactly as the SDK gives it; this method makes no copy of its own.
        return ThingHomeSdk.getDataInstance().getProductRefList();
    }

    @Override
    public ISigMeshManager getSigMeshInstance() {
        return ThingHomeSdk.getSigMeshInstance();
    }

    /**
     * Not part of the overridden contract: obtains a group handle for the id and asks it to
     * dismiss the group, with the outcome reported only through callback.
     */
    public void dismissGroup(long groupId, IResultCallback callback) {
        ThingHomeSdk.newGroupInstance(groupId).dismissGroup(callback);
    }

    /**
     * Same pattern for one device: a handle is obtained for devId and the removal result arrives
     * only through callback.
     */
    public void removeDevice(String devId, IResultCallback callback) {
        ThingHomeSdk.newDeviceInstance(devId).removeDevice(callback);
    }

    @Override
    public IThingDevice getThingDevice(String devId) {
        // Asks the SDK factory for a device handle on each call; nothing is kept here, so repeated
        // calls do not share a cached handle from this class.
        return ThingHomeSdk.newDeviceInstance(devId);
    }

    @Override
    public IThingGroup getThingGroup(long groupId) {
        return ThingHomeSdk.newGroupInstance(groupId);
    }

    @Override
    public IThingBlueMeshDevice newBlueMeshDeviceInstance(String bluetoothAddress) {
        // Bluetooth mesh device handle keyed by the given address string.
        return ThingHomeSdk.newBlueMeshDeviceInstance(bluetoothAddress);
    }

    @Override
    public ITuyaBlueMeshGroup newBlueMeshGroupInstance(long groupId) {
        return ThingHomeSdk.newBlueMeshGroupInstance(groupId);
    }

    @Override
    public IThingBlueMeshDevice newSigMeshDeviceInstance(String nodeId) {
        // The sig mesh methods reuse the blue mesh handle types; the device is keyed by node id
        // and the group by group address rather than by group id.
        return ThingHomeSdk.newSigMeshDeviceInstance(nodeId);
    }

    @Override
    public ITuyaBlueMeshGroup newSigMeshGroupInstance(long groupAddress) {
        return ThingHomeSdk.newSigMeshGroupInstance(groupAddress);
    }

    /**
     * Empty because the proxy needs no setup: every method reaches the SDK statically.
     */
    @Override
    public void init(Application application) {

    }

    @Override
    public void dependencies() {

    }
}
