/*
 * Maps a provider number to the fully qualified name of a camera class and loads that class by
 * reflection; the factory in this package then builds its single camera instance from the returned
 * class through a no-argument constructor.
 */
package com.tuya.smart.camera.middleware.p2p;

import androidx.annotation.Keep;

@Keep
public final class CameraStrategy {

    public static Class getCamera(int provider) throws ClassNotFoundException {
        String targetClass = null;
        switch (provider) {
            case 1:
                targetClass = "com.calverex.smart.camera.camerasdk.IPCTutkP2PCamera";
                break;
            case 2:
                targetClass = "com.tuya.smart.camera.ipccamerasdk.IPCTuyaP2PCamera";
                break;
            case 3:
                targetClass = "com.tuya.smart.camera.ipccamerasdk.IPCTuyaStationP2PCamera";
                break;
            case 4:
                targetClass = "com.tuya.smart.ipc.fisheye.sdk.EapilCameraPlayer";
                break;
            case 9:
                targetClass = "com.tuya.smart.camera.ipccamerasdk.virtual.TuyaVirtualCamera";
                break;
            default:
                // Any number outside the listed cases fails here with an unchecked exception,
                // before any class lookup is tried.
                throw new RuntimeException("provider is not support!!!");
        }

        return Class.forName(targetClass);
    }


}
