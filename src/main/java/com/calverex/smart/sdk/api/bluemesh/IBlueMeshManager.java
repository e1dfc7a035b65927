package com.calverex.smart.sdk.api.bluemesh;

import com.tuya.smart.sdk.api.bluemesh.IRequestMeshListCallback;

import java.util.Set;

/**
 * The SDK's Bluetooth mesh networks of the current home.
 */
public interface IBlueMeshManager {

    /** The vendor id that a publish of these dp ids to a device of this category carries. */
    String parseVenderIdFromDp(Set<String> dpIds, String category);

    /** The Bluetooth meshes of the home homeId. */
    void requestMeshList(long homeId, IRequestMeshListCallback callback);
}
