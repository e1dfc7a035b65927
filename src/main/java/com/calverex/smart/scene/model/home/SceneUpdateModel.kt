package com.calverex.smart.scene.model.home

/** The cloud says that scene [ruleId] of [ownerId] changed. */
data class SceneUpdateModel(
    val ownerId: String,
    val gwId: String,
    val linkageType: Int,
    val ruleId: String,
    val messageType: String,
)
