/*
 * Plugin entry point that hands out the home scene manager, the light-scene manager and the
 * schedule manager, each fetched through that manager's getInstance, and builds a separate scene
 * object for each scene id. init is empty, so no state is prepared here before the getters are
 * called. dependencies declares the device and geofence plugins as prerequisites, and onDestroy
 * releases only the home scene manager.
 */
package com.tuya.sdk.scene;

import android.app.Application;

import com.calverex.light.android.scene.api.IThingLightScene;
import com.calverex.light.android.scene.api.IThingLightSceneManager;
import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.light.android.scene.api.IThingLightScene;
import com.calverex.light.android.scene.api.IThingLightSceneManager;
import com.tuya.sdk.scene.presenter.LightTuyaHomeSceneManager;
import com.tuya.sdk.scene.presenter.TuyaLightScheduleManager;
import com.calverex.smart.home.sdk.api.ILightThingHomeSceneManager;
import com.calverex.smart.home.sdk.api.IThingLightScheduleManager;
import com.calverex.smart.interior.api.ILightThingDevicePlugin;
import com.calverex.smart.interior.api.ILightThingScenePlugin;
import com.calverex.smart.interior.api.IThingGeoFencePlugin;
public class LightTuyaScenePlugin extends AbstractComponentService implements ILightThingScenePlugin {

    @Override
    public void init(Application application) {

    }

    /**
     * 获取场景管理类
     * @return
     */
    @Override
    public ILightThingHomeSceneManager getLightSceneManagerInstance() {
        return LightTuyaHomeSceneManager.getInstance();

    }

    @Override
    public IThingLightSceneManager getTuyaLightSceneManagerInstance() {
        return TuyaLightSceneManager.getInstance();
    }

    @Override
    public IThingLightScene newTuyaLightSceneInstance(String id) {
        // Unlike the getters, this builds a new object on every call, and each one creates its own
        // request helper for the given id.
        return new TuyaLightScene(id);
    }

    /**
     * 获取定时管理类
     * @return
     */
    public IThingLightScheduleManager getTuyaLightScheduleManager() {
        return TuyaLightScheduleManager.getInstance();
    }


    public void onDestroy() {
        // Only the home scene manager is torn down here; the light-scene and schedule managers
        // returned above are left as they are.
        LightTuyaHomeSceneManager.getInstance().onDestroy();
    }

    @Override
    public void dependencies() {
        // Both plugins are declared so they are set up as prerequisites of this one.
        dependsOn(ILightThingDevicePlugin.class);
        dependsOn(IThingGeoFencePlugin.class);
    }
}
