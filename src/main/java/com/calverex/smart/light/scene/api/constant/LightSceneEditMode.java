package com.calverex.smart.light.scene.api.constant;

/**
 * What the light-scene editor's slider and panels edit: nothing, brightness, colour temperature,
 * colour, a scene, or music.
 */
public enum LightSceneEditMode {
    NONE,
    BRIGHT,
    TEMP,
    COLOUR,
    SCENE,
    MUSIC
}
