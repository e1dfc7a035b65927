package com.calverex.smart.scene.condition.geofencing

import androidx.annotation.StringRes
import com.calverex.smart.scene.model.constant.GeofencingType

/** One geofence choice of the condition screen: its type, its name and whether it is chosen. */
data class GeofencingOption(
    val type: GeofencingType,
    @StringRes val nameResId: Int,
    val selected: Boolean
)
