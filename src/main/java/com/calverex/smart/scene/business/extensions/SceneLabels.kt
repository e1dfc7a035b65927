package com.calverex.smart.scene.business.extensions

import com.calverex.smart.base.R as BaseR

private val displayOperatorLabels = mapOf(
    "<" to BaseR.string.thing_smart_scene_edit_less,
    "=" to BaseR.string.thing_smart_scene_edit_equal,
    ">" to BaseR.string.thing_smart_scene_edit_more
)

/** The label of each comparison sign ("<", "=", ">") that a condition's display text holds. */
fun getComparisonOperatorLabels(): Map<String, Int> = displayOperatorLabels

/** The label of each named week mask of a timer (once, every day, weekdays, weekend): [timerModeLabels]. */
fun getTimerModeLabels(): Map<String, Int> = timerModeLabels
