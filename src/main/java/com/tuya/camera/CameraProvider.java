/*
 * Registers the camera panel and door-bell calling screens with the router under the keys from
 * CameraRouter, and gives the router "CameraProvider" as its own key.
 */
package com.tuya.camera;

import com.tuya.camera.activity.CameraPanelActivity;
import com.tuya.camera.activity.DoorBellCallingActivity;

import com.tuya.smart.router.Provider;

public class CameraProvider extends Provider {
    private static final String TAG = "CameraProvider";
    @Override
    protected void loadActivityRouter() {
        addActivityRouter(CameraRouter.ACTIVITY_CAMERA_PANEL, CameraPanelActivity.class);
        addActivityRouter(CameraRouter.ACTIVITY_CAMERA_DOOR_BELL, DoorBellCallingActivity.class);
    }

    @Override
    public String getKey() {
        return TAG;
    }
}
