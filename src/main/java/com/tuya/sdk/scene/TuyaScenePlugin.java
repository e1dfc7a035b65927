/*
 * Scene plugin that implements both scene plugin interfaces with one set of methods and declares
 * dependencies on the device and geofence plugins. It delegates to the scene factories. onDestroy
 * calls onDestroy on the object that SceneManagerFactory.getInstance returns, the same call that
 * getSceneManagerInstance uses.
 */
package com.tuya.sdk.scene;

import android.app.Application;

import com.calverex.sdk.core.AbstractComponentService;
import com.tuya.sdk.scenelib.SceneFactory;
import com.tuya.sdk.scenelib.SceneManagerFactory;
import com.calverex.smart.home.sdk.api.IThingHomeScene;
import com.calverex.smart.home.sdk.api.IThingHomeSceneManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.api.IThingGeoFencePlugin;
import com.calverex.smart.interior.api.IThingScenePlugin;
import com.tuya.smart.interior.api.ITuyaScenePlugin;

public class TuyaScenePlugin extends AbstractComponentService implements ITuyaScenePlugin, IThingScenePlugin {

    @Override
    public void init(Application application) {

    }

    @Override
    public void dependencies() {
        dependsOn(IThingDevicePlugin.class);
        dependsOn(IThingGeoFencePlugin.class);
    }

    @Override
    public IThingHomeSceneManager getSceneManagerInstance() {
        return SceneManagerFactory.getInstance();
    }

    @Override
    public IThingHomeScene newSceneInstance(String sceneId) {
        // The id goes unchanged to SceneFactory.create. The static scene accessor's
        // newSceneInstance reaches this method when the registered scene plugin is this class.
        return SceneFactory.create(sceneId);
    }

    @Override
    public void onDestroy() {
        SceneManagerFactory.getInstance().onDestroy();
    }
}
