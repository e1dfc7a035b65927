/*
 * Static helpers that look up the ILightThingScenePlugin service on each call and return its
 * preset manager, scene manager, scene object or VAS manager, or null when the service is not
 * available.
 */
package com.calverex.sdk.scene;

import com.calverex.light.android.scene.api.IThingLightPresetManager;
import com.calverex.light.android.scene.api.IThingLightScene;
import com.calverex.light.android.scene.api.IThingLightSceneManager;
import com.calverex.light.android.scene.api.IThingLightVasManager;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.ILightThingScenePlugin;

public class ThingLightSceneSdk {

    /**
     * Reassigned by every helper, so it only ever holds the result of the most recent lookup.
     */
    private static ILightThingScenePlugin mLightScenePlugin;

    /**
     * 灯单品-预设类操作实例
     *
     * @return IThingLightPresetManager
     */
    public static IThingLightPresetManager getLightPresetManagerInstance() {
        mLightScenePlugin = PluginManager.service(ILightThingScenePlugin.class);
        return mLightScenePlugin == null ? null : mLightScenePlugin.getThingLightPresetManagerInstance();
    }

    /**
     * 灯单品-动态，定时，vas灯场景管理,获取操作manager的实例
     *
     * @return IThingLightSceneManager
     */
    public static IThingLightSceneManager getThingLightSceneManagerInstance() {
        mLightScenePlugin = PluginManager.service(ILightThingScenePlugin.class);
        return mLightScenePlugin == null ? null : mLightScenePlugin.getThingLightSceneManagerInstance();
    }

    /**
     * lighting-场景实例，执行场景时使用
     *
     * @param sceneCode 场景sceneCode
     * @return IThingLightScene
     */
    public static IThingLightScene newLightSceneInstance(String sceneCode) {
        mLightScenePlugin = PluginManager.service(ILightThingScenePlugin.class);
        // A null sceneCode is passed to the plugin unchanged; with LightThingScenePlugin each call
        // builds a new ThingLightScene.
        return mLightScenePlugin == null ? null : mLightScenePlugin.newThingLightSceneInstance(sceneCode);
    }

    /**
     * 灯单品-vas联动实例
     *
     * @return IThingLightVasManager
     */
    public static IThingLightVasManager newLightVasManagerInstance() {
        mLightScenePlugin = PluginManager.service(ILightThingScenePlugin.class);
        // With LightThingScenePlugin this returns the shared ThingLightVasManager singleton rather
        // than a fresh object, despite the method name.
        return mLightScenePlugin == null ? null : mLightScenePlugin.newThingLightVasManagerInstance();
    }

}
