package com.calverex.smart.activator.core.kit.utils

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the SDK's real scan data of each found device under its uniqueId, so a display bean can be
 * turned back into the data that activation needs.
 */
object ScanRealDeviceDataDisposeOperator {

    private val realDeviceData = ConcurrentHashMap<String, ThingDiscoverDeviceData>()

    /** Keeps a found device's scan data under its uniqueId (none without one). */
    fun put(data: ThingDiscoverDeviceData) {
        data.uniqueId?.let { realDeviceData[it] = data }
    }

    /** Forgets a found device's scan data: it is paired again only after a scan finds it anew. */
    fun remove(uniqueId: String) {
        realDeviceData.remove(uniqueId)
    }

    /**
     * The real scan data behind a display bean, or null when no scan recorded that device.
     */
    fun convertToDiscoverDeviceData(bean: ThingActivatorScanDeviceBean): ThingDiscoverDeviceData? {
        return realDeviceData[bean.uniqueId]
    }

    /** The same lookup under the name the multi-mode use case calls. */
    fun getRealDeviceData(bean: ThingActivatorScanDeviceBean): ThingDiscoverDeviceData? = convertToDiscoverDeviceData(bean)

    /**
     * The same lookup under the name the Beacon and mesh gateway use cases call; null
     * without a bean.
     */
    fun parseDiscoverDeviceData(bean: ThingActivatorScanDeviceBean?): ThingDiscoverDeviceData? {
        return bean?.let { convertToDiscoverDeviceData(it) }
    }
}
