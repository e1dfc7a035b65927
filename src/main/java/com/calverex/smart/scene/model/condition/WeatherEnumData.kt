/*
 * One selectable weather subtype choice; sunTimer is optional and defaults to null.
 */
package com.calverex.smart.scene.model.condition

data class WeatherEnumData(
    val weatherSubType: String,
    val weatherName: String,
    val sunTimer: Int? = null,
    val checked: Boolean
)
