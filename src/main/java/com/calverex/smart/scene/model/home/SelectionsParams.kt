package com.calverex.smart.scene.model.home

/**
 * A scene list's filter: the home (relation) whose scenes are listed, the rooms and device
 * categories chosen, and whether any filter was chosen at all (false: the whole list).
 */
data class SelectionsParams(
    val relationId: Long,
    val roomIds: List<String>,
    val categoryIds: List<String>,
    val isSelected: Boolean,
)
