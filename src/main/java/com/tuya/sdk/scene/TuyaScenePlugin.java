package com.tuya.sdk.scene;

import android.app.Application;

import com.calverex.sdk.core.AbstractComponentService;
import com.tuya.sdk.scenelib.SceneFactory;
import com.tuya.sdk.scenelib.SceneManagerFactory;
import com.tuya.smart.home.sdk.api.ITuyaHomeScene;
import com.tuya.smart.home.sdk.api.ITuyaHomeSceneManager;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaGeoFencePlugin;
import com.tuya.smart.interior.api.ITuyaScenePlugin;

/**
 * Scene plugin; it declares dependencies on the device and geofence plugins.
 */
public class TuyaScenePlugin extends AbstractComponentService implements ITuyaScenePlugin {

    @Override
    public void init(Application application) {

    }

    /**
     * Declares the device and geofence plugins as dependencies.
     */
    @Override
    public void dependencies() {
        dependsOn(ITuyaDevicePlugin.class);
        dependsOn(ITuyaGeoFencePlugin.class);
    }

    @Override
    public ITuyaHomeSceneManager getSceneManagerInstance() {
        // Manager comes from SceneManagerFactory.getInstance(); onDestroy works on the instance
        // that same call returns.
        return SceneManagerFactory.getInstance();
    }

    @Override
    public ITuyaHomeScene newSceneInstance(String sceneId) {
        return SceneFactory.create(sceneId);
    }

    /**
     * Forwards teardown to the object SceneManagerFactory.getInstance() returns.
     */
    @Override
    public void onDestroy() {
        SceneManagerFactory.getInstance().onDestroy();
    }
}
