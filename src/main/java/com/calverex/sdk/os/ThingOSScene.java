/*
 * Static entry points for scene access that look up the IThingScenePlugin service on every call
 * and delegate to it, returning null when no such service is found.
 */
package com.calverex.sdk.os;

import androidx.annotation.Keep;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.home.sdk.api.IThingHomeScene;
import com.calverex.smart.home.sdk.api.IThingHomeSceneManager;
import com.calverex.smart.interior.api.IThingScenePlugin;

@Keep
/**
 * Scene API
 *
 */
public class ThingOSScene {

    /**
     * Overwritten by each lookup, so it holds whatever the latest call to PluginManager.service
     * returned, including null.
     */
    private static IThingScenePlugin mScenePlugin;

    /**
     * get scene manager
     *
     * @return IThingHomeSceneManager
     */
    public static IThingHomeSceneManager getSceneManagerInstance() {
        mScenePlugin = PluginManager.service(IThingScenePlugin.class);
        return mScenePlugin == null ? null : mScenePlugin.getSceneManagerInstance();
    }

    public static IThingHomeScene newSceneInstance(String sceneCode) {
        mScenePlugin = PluginManager.service(IThingScenePlugin.class);
        return mScenePlugin == null ? null : mScenePlugin.newSceneInstance(sceneCode);
    }
}
