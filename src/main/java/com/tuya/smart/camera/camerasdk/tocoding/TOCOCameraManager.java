/*
 * Holds one ITOCOCamera in a static field: generateTOCOCamera builds it on the first call and
 * returns it afterwards, and onDestroyTOCOCamera, reached through the holder-based getInstance,
 * destroys and clears it.
 */
package com.tuya.smart.camera.camerasdk.tocoding;

import android.content.Context;

import com.calverex.smart.sdk.bean.DeviceBean;

public class TOCOCameraManager {
    private static ITOCOCamera mTocoCamera;

    private TOCOCameraManager() {
    }

    public static final TOCOCameraManager getInstance() {
        return TOCOCameraSingletonHolder.INSTANCE;
    }

    /**
     * While an instance exists, the context and deviceBean passed here are ignored.
     */
    public static ITOCOCamera generateTOCOCamera(Context context, DeviceBean deviceBean) {
        if (mTocoCamera == null)
            mTocoCamera = new TOCOCamera(context, deviceBean);
        return mTocoCamera;
    }

    public void onDestroyTOCOCamera() {
        if (mTocoCamera != null) {
            mTocoCamera.onDestroy();
            mTocoCamera = null;
        }
    }

    static class TOCOCameraSingletonHolder {
        private static final TOCOCameraManager INSTANCE = new TOCOCameraManager();
    }
}
