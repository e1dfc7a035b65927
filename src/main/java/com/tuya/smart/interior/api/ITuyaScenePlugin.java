/*
 * Builds a scene object for a home given as a String id, returns the scene manager, and declares
 * onDestroy.
 */
package com.tuya.smart.interior.api;

import com.calverex.smart.home.sdk.api.IThingHomeScene;
import com.calverex.smart.home.sdk.api.IThingHomeSceneManager;

public interface ITuyaScenePlugin {
    public IThingHomeScene newSceneInstance(String homeId);

    public IThingHomeSceneManager getSceneManagerInstance();

    void onDestroy();
}
