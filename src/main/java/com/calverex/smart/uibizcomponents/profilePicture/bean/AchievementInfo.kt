/*
 * Serializable, @Keep-annotated value holder for one achievement's fields; the two nullable text
 * fields default to an empty string when omitted.
 */
package com.calverex.smart.uibizcomponents.profilePicture.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AchievementInfo(
    val code: String,
    val icon: String,
    val isObtain: Boolean,
    val name: String,
    val obtainTime: Long,
    val obtainUrl: String? = "",
    val obtainingDescribe: String? = "",
    val priorityInType: Int
) : Serializable
