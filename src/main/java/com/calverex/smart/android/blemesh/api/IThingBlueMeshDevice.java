package com.calverex.smart.android.blemesh.api;

import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.bluemesh.IMeshDevListener;
import com.calverex.smart.sdk.api.bluemesh.IThingBlueMesh;

/** One Bluetooth mesh network: sending data points to a group of its devices, and its listener. */
public interface IThingBlueMeshDevice extends IThingBlueMesh {
    /** Sends the data points (JSON) to the mesh group with that local id and category. */
    void multicastDps(String localId, String category, String dps, IResultCallback callback);

    /** The listener is told of the data points, status and raw data of the mesh's devices. */
    void registerMeshBluetoothListener(IMeshDevListener listener);

    void unRegisterMeshDevListener();
}
