/*
 * A room keyed by a non-null Long roomId, with an optional name.
 */
package com.calverex.smart.ai.aiassistant.ui.data

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AiHomeRoom(
    val roomId: Long,
    val roomName: String?
    ) : Serializable
