package com.tuya.sdk.device;

import com.calverex.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.bluemesh.ITuyaMeshGroup;

/**
 * A Bluetooth mesh group: its commands go to the devices over the mesh network, a device channel
 * of the device SDK, which is not part of this program. Publishing answers that it is not
 * supported here.
 */
public class MeshGroup implements ITuyaMeshGroup {
    public static final String ERROR_NOT_SUPPORTED = "NOT_SUPPORTED";

    private final String meshId;
    private final long groupId;

    public MeshGroup(String meshId, long groupId) {
        this.meshId = meshId;
        this.groupId = groupId;
    }

    @Override
    public void publishDps(String groupId, String networkKey, String deviceId, String dps, IResultCallback callback) {
        if (callback != null) {
            callback.onError(ERROR_NOT_SUPPORTED, "no mesh network for mesh " + meshId + " group " + this.groupId);
        }
    }
}
