package com.calverex.smart.home.sdk.api;

/**
 * One scene of a home, as the scene plug-in (IThingScenePlugin.newSceneInstance) hands it out.
 */
public interface IThingHomeScene {
}
