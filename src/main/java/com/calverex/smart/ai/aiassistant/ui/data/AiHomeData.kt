/*
 * Bundles optional room and device lists into one Serializable home snapshot.
 */
package com.calverex.smart.ai.aiassistant.ui.data

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AiHomeData(
    val rooms: List<AiHomeRoom>?,
    val devices: List<AiHomeDevice>?
    ) : Serializable
