/*
 * Serializable record naming one device data point by devId, dpCode, dpId, paramKey and pid, kept
 * by @Keep from shrinker removal.
 */
package com.calverex.smart.space.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Watch(
    val devId: String?,
    val dpCode:String?,
    val dpId: Int?,
    val paramKey: String?,
    val pid: String?
): Serializable
