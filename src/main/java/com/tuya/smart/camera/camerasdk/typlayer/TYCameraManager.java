/*
 * Holds one TuyaCameraPlayer in a static field: generateTYCamera builds it on the first call and
 * returns the same player afterwards. onDestroyTYCamera, reached through getInstance, destroys it
 * and clears the field, so the next call builds a fresh player.
 */
package com.tuya.smart.camera.camerasdk.typlayer;

import com.tuya.smart.camera.camerasdk.typlayer.player.TuyaCameraPlayer;

public class TYCameraManager {
    private static TuyaCameraPlayer mCamera;

    private TYCameraManager() {
    }

    public static final TYCameraManager getInstance() {
        return TYCameraSingletonHolder.INSTANCE;
    }

    public static TuyaCameraPlayer generateTYCamera() {
        if (mCamera == null)
            mCamera = new TuyaCameraPlayer();
        return mCamera;
    }


    public void onDestroyTYCamera() {
        if (mCamera != null) {
            mCamera.destroyCamera();
            mCamera = null;
        }
    }

    static class TYCameraSingletonHolder {
        private static final TYCameraManager INSTANCE = new TYCameraManager();
    }
}
