/*
 * Serializable holder of a status JSON string and watch list; deepCopy copies each Watch.
 */
package com.calverex.smart.space.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Dp2Ability(
    val statusJsonStr: String?,
    val watch: List<Watch>?
): Serializable {
    fun deepCopy(): Dp2Ability = copy(watch = watch?.map { it.copy() }?.toList())
}
