/*
 * Static factory that returns the React Native camera player and the multi-camera manager behind
 * their interface types, so callers depend only on ICameraPlayer and IMultiCameraManager. Each
 * call builds a new instance from the given context, and nothing is cached or shared between
 * calls.
 */
package com.tuya.smart.ipc.camera.rnpanel;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.ipc.camera.rnpanel.api.ICameraPlayer;
import com.calverex.smart.ipc.camera.rnpanel.api.IMultiCameraManager;
import com.tuya.smart.ipc.camera.rnpanel.cameraplayer.TYRCTCameraPlayer;
import com.tuya.smart.ipc.camera.rnpanel.multicamera.MultiCameraTYRCTManager;

public class TYRCTFactory {

    public static ICameraPlayer<ThingCameraView> createCameraPlayer(ReactContext reactContext) {
        return new TYRCTCameraPlayer(reactContext);
    }

    public static IMultiCameraManager createMultiCameraManager(ReactApplicationContext reactApplicationContext) {
        return new MultiCameraTYRCTManager(reactApplicationContext);
    }

}
