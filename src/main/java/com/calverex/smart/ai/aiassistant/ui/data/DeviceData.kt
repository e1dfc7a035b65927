package com.calverex.smart.ai.aiassistant.ui.data

import androidx.annotation.Keep
import java.io.Serializable

/**
 * A device or group that an answer names, as the chat's device cards show it: its data points
 * (dps), whether the action on it succeeded, and the status line to show (title: status).
 */
@Keep
data class DeviceData(
    val deviceId: String,
    val name: String?,
    val room: String?,
    val icon: String?,
    val dps: Map<String, Any?>?,
    val success: Boolean,
    val type: Int,
    val homeId: Long,
    val groupId: Long,
    val disPlayStatus: String?,
    val displayTitle: String?
) : Serializable
