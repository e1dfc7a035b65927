/*
 * One home device; roomId may be null, and roomName is var, reassignable after construction.
 */
package com.calverex.smart.ai.aiassistant.ui.data

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AiHomeDevice(
    val deviceId: String,
    val deviceName: String?,
    val icon: String?,
    val category: String?,
    val roomId: Long?,
    var roomName: String?
) : Serializable
