package com.calverex.smart.scene.model.home

/** Scene [sceneId] was added, deleted, updated, enabled or disabled. */
data class SceneChangeV1(
    val sceneId: String,
    val type: SceneChangeTypeV1,
)
