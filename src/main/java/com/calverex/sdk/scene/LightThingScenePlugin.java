/*
 * A component service that hands out the light scene managers and scene objects, and declares the
 * device and geofence plugins as dependencies. Most getters return a shared object from that
 * class's getInstance, while newThingLightSceneInstance builds a fresh ThingLightScene on each
 * call. onDestroy tears down only the home scene manager.
 */
package com.calverex.sdk.scene;

import android.app.Application;

import com.calverex.light.android.scene.api.IThingLightPresetManager;
import com.calverex.light.android.scene.api.IThingLightScene;
import com.calverex.light.android.scene.api.IThingLightSceneManager;
import com.calverex.light.android.scene.api.IThingLightVasManager;
import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.sdk.scene.presenter.LightThingHomeSceneManager;
import com.calverex.sdk.scene.presenter.ThingLightScheduleManager;
import com.calverex.smart.components.annotation.ThingComponentsService;
import com.calverex.smart.home.sdk.api.ILightThingHomeSceneManager;
import com.calverex.smart.home.sdk.api.IThingLightScheduleManager;
import com.calverex.smart.interior.api.ILightThingDevicePlugin;
import com.calverex.smart.interior.api.ILightThingScenePlugin;
import com.calverex.smart.interior.api.IThingGeoFencePlugin;

@ThingComponentsService
public class LightThingScenePlugin extends AbstractComponentService implements ILightThingScenePlugin {
    @Override
    public void dependencies() {
        // Registers the two plugin interfaces this service needs through dependsOn.
        dependsOn(ILightThingDevicePlugin.class);
        dependsOn(IThingGeoFencePlugin.class);
    }

    @Override
    public void init(Application application) {
    }

    /**
     * Only LightThingHomeSceneManager is released here; the other managers and any ThingLightScene
     * handed out are left as they are, and ThingLightScene has its own onDestroy.
     */
    public void onDestroy() {
        LightThingHomeSceneManager.getInstance().onDestroy();
    }

    public ILightThingHomeSceneManager getLightSceneManagerInstance() {
        return LightThingHomeSceneManager.getInstance();
    }

    @Override
    public IThingLightSceneManager getThingLightSceneManagerInstance() {
        return ThingLightSceneManager.getInstance();
    }

    @Override
    public IThingLightPresetManager getThingLightPresetManagerInstance() {
        return ThingLightPresetManager.getInstance();
    }

    @Override
    public IThingLightVasManager newThingLightVasManagerInstance() {
        // Despite the new prefix, this returns ThingLightVasManager.getInstance() rather than
        // constructing an object.
        return ThingLightVasManager.getInstance();
    }

    public IThingLightScheduleManager getThingLightScheduleManager() {
        return ThingLightScheduleManager.getInstance();
    }

    @Override
    public IThingLightScene newThingLightSceneInstance(String sceneCode) {
        return new ThingLightScene(sceneCode);
    }
}
