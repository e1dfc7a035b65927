package com.calverex.smart.scene.model.home

/** What happened to a scene, as the execute service reports it. */
enum class SceneChangeTypeV1 {
    SCENE_ADD,
    SCENE_DELETE,
    SCENE_UPDATE,
    SCENE_ENABLE,
    SCENE_DISABLE,
}
