/*
 * Route keys that CameraProvider maps to the panel and door-bell activities.
 */
package com.tuya.camera;

public class CameraRouter {
    public static final String ACTIVITY_CAMERA_PANEL = "camera_panel";
    public static final String ACTIVITY_CAMERA_DOOR_BELL = "camera_door_bell";
}
