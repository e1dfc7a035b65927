package com.tuya.smart.ipc.camera.rnpanel;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.tuya.smart.camera.middleware.widget.TuyaCameraView;
import com.tuya.smart.ipc.camera.rnpanel.api.ICameraPlayer;
import com.tuya.smart.ipc.camera.rnpanel.api.IMultiCameraManager;
import com.tuya.smart.ipc.camera.rnpanel.cameraplayer.TYRCTCameraPlayer;
import com.tuya.smart.ipc.camera.rnpanel.multicamera.MultiCameraTYRCTManager;

/**
 * Static entry points that build the React Native camera player and the multi-camera manager.
 */
public class TYRCTFactory {

    public static ICameraPlayer<TuyaCameraView> createCameraPlayer(ReactContext reactContext) {
        return new TYRCTCameraPlayer(reactContext);
    }

    public static IMultiCameraManager createMultiCameraManager(ReactApplicationContext reactApplicationContext) {
        return new MultiCameraTYRCTManager(reactApplicationContext);
    }

}
