package com.calverex.smart.mesh;

import com.calverex.smart.sdk.api.IResultCallback;

import java.util.ArrayList;

/**
 * A Bluetooth mesh's more actions: a sub-device taken out of the mesh and a command with data points.
 */
public interface IBlueMeshMoreManager {

    /** Takes the sub-device out of the mesh (removes it). */
    void removeSubDevice(String meshId, String devId, IResultCallback callback);

    /** Sends the data points (commandData) to the mesh's nodes in dps. */
    void publishDps(String commandData, String meshId, ArrayList<Object> dps, IResultCallback callback);
}
