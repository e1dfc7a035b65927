package com.calverex.smart.scene.business.extensions

/** The label of each comparison sign ("<", "==", ">") that a condition's display text holds. */
fun getComparisonOperatorLabels(): Map<String, Int> = comparisonOperatorLabels

/** The label of each named week mask of a timer (once, every day, weekdays, weekend). */
fun getTimerModeLabels(): Map<String, Int> = timerModeLabels
