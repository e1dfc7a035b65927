/*
 * Caches the family and camera services behind top-level lazies and decides whether camera
 * features apply to a given home.
 */
@file:JvmName("IpcBusinessKt")

package com.calverex.smart.family.room.bussines

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.ipc.panel.api.AbsCameraBizService
import com.calverex.smart.thingpackconfig.PackConfig

private val familyServiceLazy = lazy {
    serviceOf(AbsFamilyService::class)
}

private val ipcServiceLazy = lazy {
    serviceOf(AbsCameraBizService::class)
}

fun getFamilyService(): AbsFamilyService? = getCachedFamilyService()

fun getIpcService(): AbsCameraBizService? = ipcServiceLazy.value

private fun getCachedFamilyService(): AbsFamilyService? = familyServiceLazy.value

/**
 * Returns true only when the home's role type equals 1. A missing service or role yields false.
 */
fun isIpcEnabledInHome(homeId: Long): Boolean {
    return getCachedFamilyService()?.getRoleType(homeId)?.let { roleType ->
        roleType == 1
    } ?: false
}

fun isCameraCardAvailable(homeId: Long): Boolean {
    // When the camera_card_support pack flag is true, the role check is short-circuited and never
    // queried.
    return PackConfig.getBoolean("camera_card_support", false) || isIpcEnabledInHome(homeId)
}
