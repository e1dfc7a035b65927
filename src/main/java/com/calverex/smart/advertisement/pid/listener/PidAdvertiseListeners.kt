/*
 * Holds registered PID data receivers without duplicates and passes each loaded banner and config
 * map pair to all of them in registration order.
 */
package com.calverex.smart.advertisement.pid.listener

import com.calverex.smart.advertisement.api.pid.bean.PidAdvertiseConfig
import com.calverex.smart.advertisement.api.pid.bean.PidBannerInfo
import com.calverex.smart.advertisement.util.AdLogUtils
import java.util.concurrent.CopyOnWriteArrayList

private const val TAG = "PidAdvertiseListeners"

/**
 * Manager for PID advertisement listeners
 */
class PidAdvertiseListeners {

    /**
     * Iteration walks a snapshot, so adding or removing a listener during a notify does not
     * disturb that pass.
     */
    private val listeners = CopyOnWriteArrayList<PidAdvertiseDataListener>()

    /**
     * Add a listener.
     */
    fun addListener(listener: PidAdvertiseDataListener) {
        // The check keeps each listener in the list once, so it is called once per notify.
        if (listeners.contains(listener)) return
        listeners.add(listener)
    }


    /**
     * Clear all listeners.
     */
    fun clearListeners() {
        listeners.clear()
    }

    /**
     * Notify all listeners that PID advertise data has been loaded.
     */
    fun notifyPidAdvertiseDataLoaded(
        pidAdvertiseMap: HashMap<String, MutableList<PidBannerInfo>>,
        configMap: HashMap<String, PidAdvertiseConfig>
    ) {
        AdLogUtils.info(
            TAG,
            "notifyPidAdvertiseDataLoaded listeners size: ${listeners.size}"
        )
        // Every listener gets the same map objects, so changes one listener makes are visible to
        // the listeners after it.
        listeners.forEach {
            it.onPidAdvertiseDataLoaded(pidAdvertiseMap, configMap)
        }
    }

    /**
     * Remove a listener.
     */
    fun removeListener(listener: PidAdvertiseDataListener) {
        if (listeners.contains(listener).not()) return
        listeners.remove(listener)
    }
}
