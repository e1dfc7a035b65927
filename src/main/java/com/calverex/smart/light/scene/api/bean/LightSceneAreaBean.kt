/*
 * An immutable area record: nullable code and name, longitude, latitude and a hasChild flag.
 */
package com.calverex.smart.light.scene.api.bean

public data class LightSceneAreaBean(
    val adRegionCode: String?,
    val administrativeDivisionName: String?,
    val lon: Double,
    val lat: Double,
    val hasChild: Boolean,
)
