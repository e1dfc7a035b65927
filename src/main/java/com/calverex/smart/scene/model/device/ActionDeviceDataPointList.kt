package com.calverex.smart.scene.model.device

import java.io.Serializable

/**
 * A device's data points that an action can set. The points' list (ActionDeviceDataPointDetail)
 * joins once that class compiles.
 */
data class ActionDeviceDataPointList(var devId: String? = null) : Serializable
