package com.calverex.smart.scene.model.device

import java.io.Serializable

/** Data sent to a BLE device. */
data class BleIotData(var data: String? = null) : Serializable
