/*
 * Immutable delay of hours and minutes, flagged by whether a picker produced it.
 */
package com.calverex.smart.scene.home.manual

import androidx.annotation.Keep

@Keep
data class DelayData constructor(
    val fromPicker: Boolean,
    val hours: Int,
    val minutes: Int)
