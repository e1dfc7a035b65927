package com.calverex.smart.ipc.camera.ttt;

import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.ipc.camera.ttt.api.ITTTCameraManager;
import com.calverex.smart.ipc.camera.ttt.cameramanager.TTTCameraManagerImpl;

/**
 * Makes the IPC plug-in's camera manager for a mini app's context.
 */
public class TUNIFactory {

    public static ITTTCameraManager create(TUNIContext context) {
        return new TTTCameraManagerImpl(context);
    }
}
