/*
 * Supplies cameras through ICameraFactory: each createCamera call builds a new EapilCameraPlayer,
 * which re-initialises the render SDK.
 */
package com.tuya.smart.ipc.fisheye.sdk;

import com.tuya.smart.android.camera.sdk.api.ICameraFactory;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;

public class EapilCameraPlayerFactory implements ICameraFactory {

    @Override
    public ICameraP2P createCamera() {
        return new EapilCameraPlayer();
    }
}
