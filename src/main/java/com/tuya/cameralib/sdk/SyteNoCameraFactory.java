package com.tuya.cameralib.sdk;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.app.StencilApp;

public class SyteNoCameraFactory {
    private static volatile ISyteNoCamera mSyteNoCamera;
    private SyteNoCameraFactory(){

    }

    /**
     * Only the first call creates the camera; later calls return the same instance and ignore
     * their deviceBean until onDestroySyteNoCamera clears it.
     */
    public static ISyteNoCamera generateSyteNoCamera(final DeviceBean deviceBean) {
        if (mSyteNoCamera == null) {
            synchronized (SyteNoCameraFactory.class) {
                if (mSyteNoCamera == null) {
                    mSyteNoCamera = new TuyaCamera(StencilApp.context,deviceBean);
                }
            }
        }
        return mSyteNoCamera;
    }

    public static void onDestroySyteNoCamera() {
        // The check and the clear are not synchronized, so a call racing generateSyteNoCamera
        // can see a camera that is being destroyed.
        if (mSyteNoCamera != null) {
            mSyteNoCamera.onDestroy();
            mSyteNoCamera = null;
        }
    }
}
