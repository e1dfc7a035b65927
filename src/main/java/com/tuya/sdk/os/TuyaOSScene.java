/*
 * Static accessors for scene objects: each call fetches the scene plugin from PluginManager, keeps
 * it in a private field that later calls overwrite, and forwards to it, returning null if the
 * plugin is missing.
 */
package com.tuya.sdk.os;

import androidx.annotation.Keep;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.home.sdk.api.IThingHomeScene;
import com.calverex.smart.home.sdk.api.IThingHomeSceneManager;
import com.tuya.smart.interior.api.ITuyaScenePlugin;

@Keep
public class TuyaOSScene {
    private static ITuyaScenePlugin mScenePlugin;

    /**
     * 获取场景管理实例
     */
    public static IThingHomeSceneManager getSceneManagerInstance() {
        mScenePlugin = PluginManager.service(ITuyaScenePlugin.class);
        if (mScenePlugin == null) {
            return null;
        }
        return mScenePlugin.getSceneManagerInstance();
    }

    /**
     * 获取场景具体操作实例
     */
    public static IThingHomeScene newSceneInstance(String deviceId) {
        mScenePlugin = PluginManager.service(ITuyaScenePlugin.class);
        if (mScenePlugin == null) {
            return null;
        }
        // The string goes unchanged to the plugin's newSceneInstance as its id argument.
        return mScenePlugin.newSceneInstance(deviceId);
    }
}
