package com.calverex.smart.scene.business.extensions

import com.calverex.smart.base.R as BaseR
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.model.constant.TimerType

private val comparisonOperatorLabels = mapOf(
    "<" to BaseR.string.thing_smart_scene_edit_less,
    "=" to BaseR.string.thing_smart_scene_edit_equal,
    ">" to BaseR.string.thing_smart_scene_edit_more
)

private val timerModeLabels = mapOf(
    TimerType.MODE_REPEAT_ONCE.type to R.string.timer_repeat_once,
    TimerType.MODE_REPEAT_EVERYDAY.type to R.string.timer_repeat_everyday,
    TimerType.MODE_REPEAT_WEEKDAY.type to R.string.timer_repeat_weekday,
    TimerType.MODE_REPEAT_WEEKEND.type to R.string.timer_repeat_weekend
)

/** The label of each comparison sign ("<", "=", ">") that a condition's display text holds. */
fun getComparisonOperatorLabels(): Map<String, Int> = comparisonOperatorLabels

/** The label of each named week mask of a timer (once, every day, weekdays, weekend). */
fun getTimerModeLabels(): Map<String, Int> = timerModeLabels
