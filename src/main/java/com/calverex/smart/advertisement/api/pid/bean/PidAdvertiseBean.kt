/*
 * Serializable banner config whose Int-coded fields are read through helpers that compare them
 * with enum values; since every field is nullable, each helper returns false on null.
 */
package com.calverex.smart.advertisement.api.pid.bean

import java.io.Serializable

data class PidAdvertiseBean(
    val bannerCode: String?,
    val bannerName: String?,
    val showLocation: Int? = ShowLocationType.APP_HOME.value,
    val visibleState: Int? = VisibleState.ALL.value,
    val pids: List<String>?,
    val pubClient: Int?,
    val bannerType: Int? = BannerType.IMAGE.value,
    val videoAutoPlay: Int?,
    val playInterval: Int? = 5,
    val userCloseable: Int?,
    val bannerList: List<PidBannerInfo>?,
    val operatorTime: Long?,
) : Serializable {
    fun isBannerTypeImage(): Boolean {
        return bannerType == BannerType.IMAGE.value
    }

    fun isShowLocationAppHome(): Boolean {
        return showLocation == ShowLocationType.APP_HOME.value
    }

    fun isUserCloseable(): Boolean {
        // Only the exact value 1 counts as closeable; null, 0 or any other value does not.
        return userCloseable == 1
    }

    fun isVisibleStateAssignPid(): Boolean {
        return visibleState == VisibleState.ASSIGN_PID.value
    }
}
