package com.calverex.smart.scene.model.home

/**
 * A scene list's filter (second form): the home (relation) whose scenes are listed and the rooms
 * and devices chosen; both sets empty means the whole list.
 */
data class SelectionsParamsV2(
    val relationId: Long,
    val roomIds: Set<String>,
    val deviceIds: Set<String>,
)
