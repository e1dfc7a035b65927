package com.calverex.smart.ipc.camera.rnpanel.cameramanager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.calverex.smart.ipc.camera.rnpanel.api.ICameraManager;
import com.calverex.smart.ipc.camera.rnpanel.base.BaseTRCTManager;

/** The camera React Native panel's camera manager on its React context (TRCTFactory makes it). */
public class TRCTCameraManager extends BaseTRCTManager implements ICameraManager {

    public TRCTCameraManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }
}
