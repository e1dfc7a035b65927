package com.calverex.smart.ai.aiassistant.ui.data

import androidx.annotation.Keep
import java.io.Serializable

/** A device whose help centre an answer offers. */
@Keep
data class DeviceHelpData(
    val deviceId: String,
    val deviceName: String,
    val icon: String,
    val category: String
) : Serializable
