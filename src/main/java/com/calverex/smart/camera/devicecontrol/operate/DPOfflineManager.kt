/*
 * Forwards each call about a device's offline data-point cache to DPOfflineMgr with the same
 * arguments and returns its result unchanged. These calls cover cache update, cached-value read,
 * server sync, sync-state check and support check.
 */
package com.calverex.smart.camera.devicecontrol.operate

import android.annotation.SuppressLint

import com.calverex.smart.camera.ipccamerasdk.dp.DPOfflineMgr

@SuppressLint("all")
object DPOfflineManager {
    fun updateDevDpCache(mDevId: String?, dps: String?) {
        DPOfflineMgr.updateDevDPCache(mDevId, dps)
    }

    fun getCacheValue(mDevId: String?, dpCode: String?): Any? {
        return DPOfflineMgr.getCurrentCacheValue(mDevId, dpCode)
    }

    fun syncDpValueFromServer(mDevId: String?) {
        DPOfflineMgr.syncDPValueFromServer(mDevId)
    }

    fun isNotDpSynchronized(mDevId: String?, dpCode: String?): Boolean {
        return DPOfflineMgr.isNotDPSynchronized(mDevId, dpCode)
    }

    fun isSupportDpOffline(devId: String?): Boolean {
        return DPOfflineMgr.isSupportDPOffline(devId)
    }
}
