/*
 * Copies a bean into a PidAdvertiseConfig by position, so the order must match its constructor;
 * pids and bannerList are left out.
 */
@file:JvmName("PidAdvertiseBeanKt")

package com.calverex.smart.advertisement.api.pid.bean

fun PidAdvertiseBean.transConfig(): PidAdvertiseConfig {
    return PidAdvertiseConfig(
        bannerCode,
        bannerName,
        showLocation,
        visibleState,
        pubClient,
        bannerType,
        videoAutoPlay,
        playInterval,
        userCloseable,
        operatorTime
    )
}
