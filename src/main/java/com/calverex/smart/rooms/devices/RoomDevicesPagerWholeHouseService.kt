/*
 * Resolves the whole-house service on every invocation rather than caching it; the result is
 * nullable.
 */
package com.calverex.smart.rooms.devices

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService

/**
 * service of whole house.
 */
internal object RoomDevicesPagerWholeHouseService : () -> AbsWholeHouseService? {
    override fun invoke() = serviceOf(AbsWholeHouseService::class)
}
