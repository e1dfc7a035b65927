package com.tuya.sdk.scene;

import com.tuya.light.android.scene.api.ITuyaLightScene;
import com.tuya.light.android.scene.api.ITuyaLightSceneManager;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ILightTuyaScenePlugin;

/**
 * Static entry point that resolves the scene plugin through PluginManager on every call, so a
 * plugin registered later is picked up.
 */
public class TuyaLightSceneSdk {

    /**
     * Read by TuyaLightSceneManager.requestAreas, and it must be set before that call. Its default
     * is 0, so the server-filter path is used.
     */
    public static int appType;

    private static ILightTuyaScenePlugin mLightScenePlugin;

    public static ITuyaLightSceneManager getTuyaLightSceneManagerInstance() {
        mLightScenePlugin = PluginManager.service(ILightTuyaScenePlugin.class);
        if (mLightScenePlugin == null) {
            // Returns null when no plugin is registered, so callers must check for it.
            return null;
        }
        return mLightScenePlugin.getTuyaLightSceneManagerInstance();
    }

    public static void intAppType(int type) {
        appType = type;
    }

    public static ITuyaLightScene newLightSceneInstance(String id) {
        mLightScenePlugin = PluginManager.service(ILightTuyaScenePlugin.class);
        if (mLightScenePlugin == null) {
            return null;
        }
        return mLightScenePlugin.newTuyaLightSceneInstance(id);
    }
}
