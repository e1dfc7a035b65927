/*
 * Mutable weather value with its unit, min, max, step and flagged operator strings.
 */
package com.calverex.smart.scene.model.condition

import kotlin.Pair

data class WeatherValueData(
    var value: Int,
    val operators: List<Pair<String, Boolean>>,
    val unit: String,
    val min: Int,
    val max: Int,
    val step: Int
)
