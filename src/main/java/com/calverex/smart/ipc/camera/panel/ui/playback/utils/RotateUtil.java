package com.calverex.smart.ipc.camera.panel.ui.playback.utils;

/**
 * The rotation that a playback's snapshot or recording of a camera is saved with: the angle that
 * the panel shows the camera at (the intent's "rotate"), as a quarter turn of 0, 90, 180 or 270.
 */
public final class RotateUtil {

    private RotateUtil() {
    }

    public static int getRotation(int rotateAngle, String devId) {
        int angle = ((rotateAngle % 360) + 360) % 360;
        return (angle / 90) * 90;
    }
}
