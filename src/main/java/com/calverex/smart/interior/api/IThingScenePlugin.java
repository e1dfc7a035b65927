package com.calverex.smart.interior.api;

import com.calverex.smart.home.sdk.api.IThingHomeSceneManager;

/**
 * Scene plug-in: gives the home's scene manager.
 */
public interface IThingScenePlugin {
    IThingHomeSceneManager getSceneManagerInstance();
}
