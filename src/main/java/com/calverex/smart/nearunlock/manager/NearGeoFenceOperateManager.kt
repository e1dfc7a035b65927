/*
 * Fetches the near-unlock executor service by class name on each call and returns its geofence
 * operate, or null if either is absent.
 */
package com.calverex.smart.nearunlock.manager

import com.calverex.smart.api.MicroContext
import com.calverex.smart.nearunlockapi.NearUnlockExecutorService
import com.calverex.smart.nearunlockapi.api.INearGeoFenceOperate

object NearGeoFenceOperateManager {
    @JvmStatic
    fun getOperate(): INearGeoFenceOperate? {
        return (MicroContext.getService(NearUnlockExecutorService::class.java.name) as NearUnlockExecutorService?)?.getGeoFenceOperate()
    }
}
