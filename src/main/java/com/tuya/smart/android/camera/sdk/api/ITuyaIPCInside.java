/*
 * Declares how camera P2P objects are created for a version and a device id, optionally tied to an
 * Activity, plus a token-based decrease call and deAllModule.
 */
package com.tuya.smart.android.camera.sdk.api;

import android.app.Activity;

import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P;

public interface ITuyaIPCInside {
    IFenriRaCameraP2P<Object> createCameraP2PInside(int ver, String devId);

    IFenriRaCameraP2P<Object> createCameraP2PInside(int ver, String devId, Activity activity);

    void cameraP2PManagerDecrease(String token);

    void deAllModule();
}
