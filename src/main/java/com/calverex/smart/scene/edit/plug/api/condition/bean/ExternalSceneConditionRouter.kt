package com.calverex.smart.scene.edit.plug.api.condition.bean

/**
 * Routes a condition that a plug-in's condition container handles: type is the condition's entity
 * type as a string, index the position of the condition being edited (null when one is added).
 */
data class ExternalSceneConditionRouter(
    val type: String,
    val index: Int? = null,
)
