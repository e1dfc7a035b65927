package com.calverex.smart.interior.api;

import com.calverex.smart.home.sdk.api.IThingHomeScene;
import com.calverex.smart.home.sdk.api.IThingHomeSceneManager;

/**
 * Scene plug-in: gives the home's scene manager and one scene by its id.
 */
public interface IThingScenePlugin {
    IThingHomeScene newSceneInstance(String sceneId);

    IThingHomeSceneManager getSceneManagerInstance();

    /**
     * Call this when the scene plug-in is no longer used.
     */
    void onDestroy();
}
