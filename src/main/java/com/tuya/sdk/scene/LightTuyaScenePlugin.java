package com.tuya.sdk.scene;

import android.app.Application;

import com.tuya.light.android.scene.api.ITuyaLightScene;
import com.tuya.light.android.scene.api.ITuyaLightSceneManager;
import com.calverex.sdk.core.AbstractComponentService;
import com.tuya.sdk.scene.presenter.LightTuyaHomeSceneManager;
import com.tuya.sdk.scene.presenter.TuyaLightScheduleManager;
import com.tuya.smart.home.sdk.api.ILightTuyaHomeSceneManager;
import com.tuya.smart.home.sdk.api.ITuyaLightScheduleManager;
import com.tuya.smart.interior.api.ILightTuyaDevicePlugin;
import com.tuya.smart.interior.api.ILightTuyaScenePlugin;
import com.tuya.smart.interior.api.ITuyaGeoFencePlugin;

/**
 * Plugin entry point that hands out the lighting scene, home scene and schedule managers, and
 * creates per-scene objects.
 */
public class LightTuyaScenePlugin extends AbstractComponentService implements ILightTuyaScenePlugin {

    @Override
    public void init(Application application) {

    }

    /**
     * 获取场景管理类
     * @return
     */
    @Override
    public ILightTuyaHomeSceneManager getLightSceneManagerInstance() {
        // Returns the shared manager, so every caller sees the same instance.
        return LightTuyaHomeSceneManager.getInstance();

    }

    @Override
    public ITuyaLightSceneManager getTuyaLightSceneManagerInstance() {
        return TuyaLightSceneManager.getInstance();
    }

    @Override
    public ITuyaLightScene newTuyaLightSceneInstance(String id) {
        return new TuyaLightScene(id);
    }

    /**
     * 获取定时管理类
     * @return
     */
    public ITuyaLightScheduleManager getTuyaLightScheduleManager() {
        return TuyaLightScheduleManager.getInstance();
    }


    /**
     * Only the home scene manager is torn down here; the other managers are left as they are.
     */
    public void onDestroy() {
        LightTuyaHomeSceneManager.getInstance().onDestroy();
    }

    /**
     * The device and geofence plugins are declared so they are set up as dependencies of this one.
     */
    @Override
    public void dependencies() {
        dependsOn(ILightTuyaDevicePlugin.class);
        dependsOn(ITuyaGeoFencePlugin.class);
    }
}
