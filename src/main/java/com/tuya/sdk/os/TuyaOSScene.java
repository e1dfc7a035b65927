package com.tuya.sdk.os;

import androidx.annotation.Keep;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeScene;
import com.tuya.smart.home.sdk.api.ITuyaHomeSceneManager;
import com.tuya.smart.interior.api.ITuyaScenePlugin;

/**
 * Facade over the scene plugin; each call looks the plugin up again and returns null if it is
 * absent.
 */
@Keep
public class TuyaOSScene {
    /**
     * Holds the most recent lookup result, which may be null.
     */
    private static ITuyaScenePlugin mScenePlugin;

    /**
     * 获取场景管理实例
     */
    public static ITuyaHomeSceneManager getSceneManagerInstance() {
        mScenePlugin = PluginManager.service(ITuyaScenePlugin.class);
        if (mScenePlugin == null) {
            return null;
        }
        return mScenePlugin.getSceneManagerInstance();
    }

    /**
     * 获取场景具体操作实例
     */
    public static ITuyaHomeScene newSceneInstance(String deviceId) {
        // The value is passed on as a scene id, whatever the parameter name says.
        mScenePlugin = PluginManager.service(ITuyaScenePlugin.class);
        if (mScenePlugin == null) {
            return null;
        }
        return mScenePlugin.newSceneInstance(deviceId);
    }
}
