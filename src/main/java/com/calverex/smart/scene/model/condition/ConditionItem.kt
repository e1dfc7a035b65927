package com.calverex.smart.scene.model.condition

import com.calverex.smart.scene.model.ext.ExtendItem

/**
 * The icon, name and hint are Int values, not text; disable defaults to false. subIds are kept
 * when an entry is copied; a cloud-given entry (type 32768) carries the extend item that gives
 * its title, description, icon, entity type and jump url.
 */
data class ConditionItem(
    val conditionIcon: Int,
    val conditionName: Int,
    val conditionHint: Int,
    val type: Int,
    val disable: Boolean = false,
    val subIds: List<Int>? = null,
    val extendItem: ExtendItem? = null,
    /** What drives an alarm-kind entry: a condition ("condition") or an alarm ("alarm"). */
    val driveType: String? = null
)
