/*
 * Serializable record of a nullable instantId and index, copied by Area.deepCopy.
 */
package com.calverex.smart.space.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class LayoutAbility(
    val instantId: String?,
    val index: Int?,
): Serializable
