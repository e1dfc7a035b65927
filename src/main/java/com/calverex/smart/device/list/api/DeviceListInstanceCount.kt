package com.calverex.smart.device.list.api

import com.calverex.smart.device.list.api.ext.logInfo
import java.util.concurrent.atomic.AtomicInteger

/**
 * Process-wide count of live device lists. Creation and destruction calls must be paired or the
 * count drifts, and it can go negative if destroy comes first.
 */
object DeviceListInstanceCount {

    private val atomic by lazy { AtomicInteger(0) }

    val totalCurrent: Int get() {
        atomic.get().apply {
            logInfo("getTotalCurrent: $this")
            return this
        }
    }

    /**
     * Returns the count after incrementing, so the first list created sees 1.
     */
    /** [onDeviceListCreated] under the name the rooms devices page calls. */
    fun increment(): Int = onDeviceListCreated()

    /** [onDeviceListDestroyed] under the name the rooms devices page calls. */
    fun decrement(): Int = onDeviceListDestroyed()

    fun onDeviceListCreated(): Int {
        atomic.incrementAndGet().apply {
            logInfo("onDeviceListCreated: $this")
            return this
        }
    }

    fun onDeviceListDestroyed(): Int {
        atomic.decrementAndGet().apply {
            logInfo("onDeviceListDestroyed: $this")
            return this
        }
    }
}
