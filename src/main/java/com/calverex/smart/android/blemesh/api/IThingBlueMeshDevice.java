package com.calverex.smart.android.blemesh.api;

import java.util.Map;

import com.calverex.sdk.os.ThingOSDevice;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.bluemesh.IMeshDevListener;
import com.calverex.smart.sdk.api.bluemesh.IThingBlueMesh;

/** One Bluetooth mesh network: sending data points to a group of its devices, and its listener. */
public interface IThingBlueMeshDevice extends IThingBlueMesh {
    /** Sends the data points (JSON) to the mesh group with that local id and category. */
    void multicastDps(String localId, String category, String dps, IResultCallback callback);

    /** The same, with the devices' schema, by which a mesh that needs it converts the data points. */
    default void multicastDps(String localId, String category, String dps, Map<String, SchemaBean> schemaMap,
                              IResultCallback callback) {
        multicastDps(localId, category, dps, callback);
    }

    /** The listener is told of the data points, status and raw data of the mesh's devices. */
    void registerMeshBluetoothListener(IMeshDevListener listener);

    void unRegisterMeshDevListener();

    /** Removes the mesh's sub-device: the device record goes through the SDK's device instance. */
    default void removeMeshSubDev(String devId, IResultCallback callback) {
        IThingDevice device = ThingOSDevice.newDeviceInstance(devId);
        if (device != null) {
            device.removeDevice(callback);
        }
    }

    /** Renames the mesh's sub-device through the SDK's device instance. */
    default void renameMeshSubDev(String devId, String name, IResultCallback callback) {
        IThingDevice device = ThingOSDevice.newDeviceInstance(devId);
        if (device != null) {
            device.renameDevice(name, callback);
        }
    }
}
