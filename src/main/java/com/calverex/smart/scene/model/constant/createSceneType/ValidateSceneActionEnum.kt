package com.calverex.smart.scene.model.constant.createSceneType

/**
 * What a scene validation is run for; its ordinal is what the validation result event carries.
 */
enum class ValidateSceneActionEnum {
    ACTION_CREATE_SCENE,
    ACTION_EDIT_SCENE,
    ACTION_DELETE_SCENE
}
