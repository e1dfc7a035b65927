package com.calverex.smart.scene.model.condition

/**
 * The icon, name and hint are Int values, not text; disable defaults to false.
 */
data class ConditionItem(
    val conditionIcon: Int,
    val conditionName: Int,
    val conditionHint: Int,
    val type: Int,
    val disable: Boolean = false
)
