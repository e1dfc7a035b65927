/*
 * Pairs a list of spaces with linkage rules and a nullable success flag.
 */
package com.calverex.smart.space.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SpaceResult(
    val data: List<SpaceBean>?,
    val linkageRules: List<LinkAgeRule>?,
    val success: Boolean?,
):Serializable
