/*
 * Serializable holder pairing a list of AchievementInfo entries with a separate allCount integer.
 */
package com.calverex.smart.uibizcomponents.profilePicture.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class MedalInfoBean(
    val achievementInfoList: List<AchievementInfo>,
    val allCount: Int
) : Serializable
