package com.tuya.smart.android.camera.sdk.api;

import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;

/**
 * Makes the P2P camera that the older camera SDK hands out, where a player other than the default
 * camera is wanted (the fisheye player's factory).
 */
public interface ICameraFactory {

    ICameraP2P createCamera();
}
