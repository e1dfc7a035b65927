package com.calverex.smart.commonbiz.utils;

import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice;
import com.calverex.smart.home.sdk.ThingHomeSdk;

/**
 * The device core's entries that the light pages call.
 */
public final class DeviceCoreProxy {

    private DeviceCoreProxy() {
    }

    /** The SIG mesh of this id, through which a mesh group's data points are multicast (null without a mesh plug-in). */
    public static IThingBlueMeshDevice newSigMeshDevice(String meshId) {
        return ThingHomeSdk.newSigMeshDeviceInstance(meshId);
    }
}
