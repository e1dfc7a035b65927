package com.calverex.smart.android.camera.sdk.api;

import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingUser;

/**
 * What the camera SDK takes from the home SDK: the devices and data points that it holds, the
 * signed-in user, and a device to command.
 */
public interface IThingIPCHomeProxy {
    IThingHomeDataManager getDataInstance();

    default IThingUser getUserInstance() {
        return ThingHomeSdk.getUserInstance();
    }

    default IThingDevice newDeviceInstance(String devId) {
        return ThingOSDevice.newDeviceInstance(devId);
    }

    /** The camera SDK's core, which publishes a low-power camera's wake-up. */
    default IThingIPCCore getCameraInstance() {
        return com.calverex.smart.android.camera.sdk.ThingIPCSdk.getCameraInstance();
    }
}
