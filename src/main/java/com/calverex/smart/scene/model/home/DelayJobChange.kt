package com.calverex.smart.scene.model.home

/** A delayed execution of scene [ruleId] of [ownerId] was set or taken away. */
data class DelayJobChange(
    val ownerId: String,
    val ruleId: String,
    val type: DelayJobChangeType,
)
