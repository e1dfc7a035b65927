package com.calverex.smart.advertisement.api.pid.bean

import java.io.Serializable

/**
 * Description: basic information of the advertisement -> PidAdvertiseConfig
 *
 * @param bannerCode advertising code
 * @param bannerName advertising name
 * @param showLocation advertising location
 * @param visibleState visibility status
 * @param pubClient platform on which advertising is to be displayed
 * @param bannerType advertising type
 * @param videoAutoPlay whether to automatically play video advertising
 * @param playInterval carousel interval
 * @param userCloseable whether to allow the user to close the advertisement
 * @param operatorTime last updated
 */
data class PidAdvertiseConfig(
    val bannerCode: String? = "",
    val bannerName: String? = "",
    val showLocation: Int? = ShowLocationType.APP_HOME.value,
    val visibleState: Int? = VisibleState.ALL.value,
    val pubClient: Int? = 0,
    val bannerType: Int? = BannerType.IMAGE.value,
    val videoAutoPlay: Int? = 0,
    val playInterval: Int? = 5,
    val userCloseable: Int? = 1,
    val operatorTime: Long? = 0
) : Serializable {

    /**
     * Only the exact value 1 counts as closeable. A null or any other number, such as 0 or 2,
     * returns false, even though the constructor defaults this field to 1.
     */
    fun isUserCloseable() :Boolean{
        // Int.equals(1) compares boxed values, so null short-circuits to the elvis and yields
        // false instead of throwing.
        return userCloseable?.equals(1) ?: false
    }
}
