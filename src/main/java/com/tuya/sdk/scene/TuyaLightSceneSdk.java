/*
 * Static entry points that look up ILightThingScenePlugin through PluginManager on every call and
 * return its scene manager, or a new scene for an id. Each returns null when no plugin is
 * registered. appType is a global setting that TuyaLightSceneManager.requestAreas reads.
 */
package com.tuya.sdk.scene;

import com.calverex.light.android.scene.api.IThingLightScene;
import com.calverex.light.android.scene.api.IThingLightSceneManager;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.ILightThingScenePlugin;

public class TuyaLightSceneSdk {

    public static int appType;

    private static ILightThingScenePlugin mLightScenePlugin;

    public static IThingLightSceneManager getTuyaLightSceneManagerInstance() {
        mLightScenePlugin = PluginManager.service(ILightThingScenePlugin.class);
        if (mLightScenePlugin == null) {
            return null;
        }
        return mLightScenePlugin.getTuyaLightSceneManagerInstance();
    }

    /**
     * Stores the type that requestAreas compares with 10 to skip its server checks.
     */
    public static void intAppType(int type) {
        appType = type;
    }

    public static IThingLightScene newLightSceneInstance(String id) {
        mLightScenePlugin = PluginManager.service(ILightThingScenePlugin.class);
        if (mLightScenePlugin == null) {
            return null;
        }
        return mLightScenePlugin.newTuyaLightSceneInstance(id);
    }
}
