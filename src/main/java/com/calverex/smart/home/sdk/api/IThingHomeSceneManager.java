package com.calverex.smart.home.sdk.api;

/**
 * The home's scene manager, as the scene plug-in (IThingScenePlugin) hands it out.
 */
public interface IThingHomeSceneManager {
}
