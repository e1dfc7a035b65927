package com.calverex.smart.mesh;

import com.calverex.smart.sdk.api.IResultCallback;

import java.util.ArrayList;

/**
 * Raw commands to a Bluetooth mesh: a request for data and a command with data points.
 */
public interface IBlueMeshMoreManager {

    /** Asks the mesh for data. */
    void b(String commandData, String meshId, IResultCallback callback);

    /** Sends a command with its data points to the mesh. */
    void c(String commandData, String meshId, ArrayList<Object> dps, IResultCallback callback);
}
