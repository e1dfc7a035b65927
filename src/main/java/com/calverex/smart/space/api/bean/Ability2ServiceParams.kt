/*
 * Serializable holder of one parameter's name, type, value and default, each a nullable string.
 */
package com.calverex.smart.space.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Ability2ServiceParams(
    val param: String?,
    val paramType: String?,
    val paramVal: String?,
    val defaultVal: String?
): Serializable
