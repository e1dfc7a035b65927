package com.calverex.smart.scene.model.rn

/**
 * What the scene editor reports back to React Native once a scene is saved.
 */
enum class RNCallbackActionEnum {
    TYPE_CREATE_SCENE,
    TYPE_EDIT_SCENE,
}
