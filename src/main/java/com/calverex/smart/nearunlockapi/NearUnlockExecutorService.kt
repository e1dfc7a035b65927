/*
 * Abstract microservice contract for triggering an unlock by device id and supplying an optional
 * geofence operator.
 */
package com.calverex.smart.nearunlockapi

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.nearunlockapi.api.INearGeoFenceOperate

abstract class NearUnlockExecutorService : MicroService() {
    abstract fun triggerUnlock(devId: String?)

    abstract fun getGeoFenceOperate(): INearGeoFenceOperate?
}
