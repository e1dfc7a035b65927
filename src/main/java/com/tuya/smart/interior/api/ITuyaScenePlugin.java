package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.api.ITuyaHomeScene;
import com.tuya.smart.home.sdk.api.ITuyaHomeSceneManager;

/**
 * Scene plugin. The home id is passed as a string.
 */
public interface ITuyaScenePlugin {
    public ITuyaHomeScene newSceneInstance(String homeId);

    public ITuyaHomeSceneManager getSceneManagerInstance();

    /**
     * Call this when the scene plugin is no longer used.
     */
    void onDestroy();
}
