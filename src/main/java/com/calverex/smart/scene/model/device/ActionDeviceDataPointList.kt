package com.calverex.smart.scene.model.device

import java.io.Serializable

/**
 * A device's data points that an action can set ([dataPoints], a guess at the field's name: the
 * first commit names none).
 */
data class ActionDeviceDataPointList(
    var devId: String? = null,
    var dataPoints: List<ActionDeviceDataPointDetail>? = null,
) : Serializable
