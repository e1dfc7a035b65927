/*
 * Connects the GMS geofence layer to the near-unlock service. Geofence operations come from the
 * shared GeoFenceOperateExecutor instance. An unlock trigger becomes a "cancelIBeaconScan" intent
 * carrying the device id, which is queued as work on GeoFenceService using the application
 * context.
 */
package com.calverex.fenrira.thinglock.gms

import android.content.Intent
import com.calverex.smart.nearunlockapi.NearUnlockExecutorService
import com.calverex.smart.nearunlockapi.api.INearGeoFenceOperate
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.fenrira.thinglock.gms.manager.GeoFenceOperateExecutor
import com.calverex.fenrira.thinglock.gms.service.GeoFenceService

@ThingService
class GMSNearUnlockServiceImpl: NearUnlockExecutorService(){
    override fun getGeoFenceOperate(): INearGeoFenceOperate? {
        return GeoFenceOperateExecutor.getInstance()
    }

    override fun triggerUnlock(devId: String?) {
        val notifyIntent = Intent("cancelIBeaconScan")
        notifyIntent.putExtra("devId", devId)
        GeoFenceService.enqueueWork(ThingSdk.getApplication().applicationContext, notifyIntent)
    }
}
