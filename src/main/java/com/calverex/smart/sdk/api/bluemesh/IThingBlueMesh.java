package com.calverex.smart.sdk.api.bluemesh;

import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.MeshCreateGroupParams;

/**
 * One Bluetooth mesh network as the app commands it: sending data points to one node, and making
 * a group of its devices.
 */
public interface IThingBlueMesh {

    /** Sends the data points (JSON) to the node, tagged with the vendor id made from its dps. */
    void publishDps(String nodeId, String vendorId, String dps, IResultCallback callback);

    /** Makes a group of the vendor's devices under the given local id. */
    void addGroup(String name, String vendorId, String localId, IAddGroupCallback callback);

    /** The same, with its values in one bean (the asking device's id is not needed to make it). */
    default void addGroup(MeshCreateGroupParams params, IAddGroupCallback callback) {
        addGroup(params.getGroupName(), params.getCategory(), params.getLocalId(), callback);
    }
}
