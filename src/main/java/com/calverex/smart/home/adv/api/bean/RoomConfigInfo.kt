/*
 * Wraps a nullable RoomConfig in a serializable container.
 */
package com.calverex.smart.home.adv.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class RoomConfigInfo(
    val roomConfig: RoomConfig?,
) :Serializable
