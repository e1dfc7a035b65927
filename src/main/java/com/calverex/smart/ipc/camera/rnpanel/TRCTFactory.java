/*
 * A static factory that gives React Native code its camera objects as interfaces, with each call
 * building a new concrete instance. It makes a camera manager, a ThingCameraView player, a
 * settings manager built on a TUNIContext and a multi-camera manager. @Keep stops the code
 * shrinker from removing or renaming the class.
 */
package com.calverex.smart.ipc.camera.rnpanel;

import androidx.annotation.Keep;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.ipc.camera.rnpanel.api.ICameraManager;
import com.calverex.smart.ipc.camera.rnpanel.api.ICameraPlayer;
import com.calverex.smart.ipc.camera.rnpanel.api.ICameraSettingManager;
import com.calverex.smart.ipc.camera.rnpanel.api.IMultiCameraManager;
import com.calverex.smart.ipc.camera.rnpanel.cameramanager.TRCTCameraManager;
import com.calverex.smart.ipc.camera.rnpanel.cameraplayer.TRCTCameraPlayer;
import com.calverex.smart.ipc.camera.rnpanel.multicamera.MultiCameraTRCTManager;
import com.calverex.smart.ipc.camera.rnpanel.setting.TUNICameraSettingsManager;

@Keep
public class TRCTFactory {


    public static ICameraManager createCameraManager(ReactApplicationContext reactContext) {
        return new TRCTCameraManager(reactContext);
    }

    /**
     * Accepts any ReactContext, while the two managers require a ReactApplicationContext.
     */
    public static ICameraPlayer<ThingCameraView> createCameraPlayer(ReactContext reactContext) {
        return new TRCTCameraPlayer(reactContext);
    }

    public static ICameraSettingManager createCameraSettingManager(TUNIContext tuniContext) {
         return new TUNICameraSettingsManager(tuniContext);
    }

    public static IMultiCameraManager createMultiCameraManager(ReactApplicationContext reactContext) {
        return new MultiCameraTRCTManager(reactContext);
    }



}
