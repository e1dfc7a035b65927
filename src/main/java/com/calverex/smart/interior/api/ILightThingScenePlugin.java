package com.calverex.smart.interior.api;

import com.calverex.light.android.scene.api.IThingLightPresetManager;
import com.calverex.light.android.scene.api.IThingLightScene;
import com.calverex.light.android.scene.api.IThingLightSceneManager;
import com.calverex.light.android.scene.api.IThingLightVasManager;

/**
 * Plugin entry point of the light scenes: their manager, presets, value-added services and one
 * scene by its code.
 */
public interface ILightThingScenePlugin {

    IThingLightSceneManager getThingLightSceneManagerInstance();

    IThingLightPresetManager getThingLightPresetManagerInstance();

    IThingLightVasManager newThingLightVasManagerInstance();

    IThingLightScene newThingLightSceneInstance(String sceneCode);
}
