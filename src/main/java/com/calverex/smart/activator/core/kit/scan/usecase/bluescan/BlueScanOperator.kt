/*
 * Keeps one BlueScanManager per OnScanCallback in a concurrent map. getScanManager creates the
 * manager lazily and returns the same instance for that callback until clearScanManager releases
 * and removes it.
 */
package com.calverex.smart.activator.core.kit.scan.usecase.bluescan

import java.util.concurrent.ConcurrentHashMap

internal object BlueScanOperator {

    // one scan manager per registered callback
    private val mBlueScanCacheMap = ConcurrentHashMap<OnScanCallback, BlueScanManager>()

    /**
     * Returns true only when a manager existed; it is taken out of the map before release is
     * called on it.
     */
    fun clearScanManager(deviceFoundCallback: OnScanCallback): Boolean {
        if (mBlueScanCacheMap[deviceFoundCallback] != null) {
            mBlueScanCacheMap.remove(deviceFoundCallback)!!.release()
            "clear success : $mBlueScanCacheMap"
            return true
        }
        return false
    }

    /**
     * A manager is created with BlueScanManager.init only on the first request for a callback.
     */
    fun getScanManager(deviceFoundCallback: OnScanCallback): BlueScanManager {
        if (mBlueScanCacheMap[deviceFoundCallback] == null) {
            val manager = BlueScanManager.init()
            mBlueScanCacheMap[deviceFoundCallback] = manager
            "new one : $mBlueScanCacheMap"
        }
        return mBlueScanCacheMap[deviceFoundCallback]!!
    }
}
