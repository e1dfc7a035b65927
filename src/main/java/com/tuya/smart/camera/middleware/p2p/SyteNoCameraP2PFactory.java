package com.tuya.smart.camera.middleware.p2p;

import androidx.annotation.Keep;

import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;

import com.calverex.smart.camera.utils.L;

/**
 * This factory class is responsible for generating P2P objects
 * <p>
 * 此工厂类负责生成 P2P 对象
 */
public class SyteNoCameraP2PFactory {

    /**
     * Process-wide single camera held by this factory. Volatile is needed so the double-checked
     * locking below never publishes a half-built object.
     */
    public static volatile ICameraP2P cameraInstance;

    /**
     * get camera instance,
     * get virtual camera by providerId == 9.
     *
     * @param provider P2P provider type
     */
    @Keep
    @Deprecated
    public static ICameraP2P generateSyteNoCamera(int provider) {
        // Lock-free check first, so callers skip synchronization once an instance exists.
        if (cameraInstance == null) {
            synchronized (SyteNoCameraP2PFactory.class) {
                // Rechecked under the lock so two threads racing past the first check cannot both
                // create a camera.
                if (cameraInstance == null) {
                    try {
                        // Only the first successful call chooses the provider. Later calls return
                        // that same instance whatever provider they pass.
                        Class camera = CameraStrategy.getCamera(provider);
                        // make sure there is a no arguments constructor, otherwose there will be a exception thrown!!!!!
                        cameraInstance = (ICameraP2P) camera.getConstructor().newInstance();
                    } catch (Exception e) {
                        // Failures are swallowed here: the method returns null and a later call
                        // may try again.
                        e.printStackTrace();
                        L.log("TuyaSmartCameraP2PFactory", "generateCamera failed, provider: " + provider);
                    }
                }
            }
        }
        // Returns null when the provider is unknown, the class is missing, or construction failed.
        return cameraInstance;
    }


}
