package com.tuya.smart.camera.camerasdk;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.app.StencilApp;

/**
 * Holds at most one camera for the whole process, no matter which device asks for it.
 */
public class SyteNoCameraFactory {
    private static volatile ISyteNoCamera mSyteNoCamera = null;

    private SyteNoCameraFactory() {

    }

    /**
     * Returns null when the argument is null. Otherwise it returns the cached camera, and a later
     * DeviceBean is ignored until onDestroySyteNoCamera clears the cache.
     */
    public static ISyteNoCamera generateSyteNoCamera(DeviceBean deviceBean) {
        if (deviceBean == null) {
            return null;
        }
        try {
            if (mSyteNoCamera == null) {
                // Delays only the first creation by 300 ms. An interrupt skips creation and
                // returns null.
                Thread.sleep(300);
                synchronized (SyteNoCameraFactory.class) {
                    if (mSyteNoCamera == null) {
                        mSyteNoCamera = new TuyaCamera(StencilApp.context, deviceBean);
                    }
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return mSyteNoCamera;
    }

    /**
     * Not synchronized, so a concurrent generate call can race with this check-and-clear.
     */
    public static void onDestroySyteNoCamera() {
        if (mSyteNoCamera != null) {
            mSyteNoCamera.onDestroy();
            mSyteNoCamera = null;
        }
    }

}
