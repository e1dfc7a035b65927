package com.calverex.smart.scene.model.home

/** The cloud says that recommendation [recommendId] of [ownerId] changed. */
data class RecommendSceneUpdateModel(
    val ownerId: String,
    val recommendId: String,
    val messageType: String,
    val operateType: Int,
)
