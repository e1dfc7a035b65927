package com.calverex.smart.earphone.enhance.common.util

import android.os.StatFs
import com.calverex.smart.api.MicroContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The free space, in megabytes, of the storage that holds the app's files (where recordings and
 * imports are written), read with StatFs once on request and every few seconds while monitoring.
 */
object StorageMonitor {
    /** How often monitoring reads the free space again. */
    private const val INTERVAL_MS = 5_000L
    private val available = MutableStateFlow<Long?>(null)
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var job: Job? = null

    /** Reads the free space now, tells it to the flow's collectors and returns it. */
    fun refreshAvailableMegabytes(): Long {
        val stat = StatFs(MicroContext.getApplication().filesDir.absolutePath)
        val megabytes = stat.availableBytes / (1024L * 1024L)
        available.value = megabytes
        return megabytes
    }

    /** Starts reading the free space every few seconds; a second start keeps the first. */
    @Synchronized
    fun startMonitoring() {
        if (job?.isActive == true) return
        job = scope.launch {
            while (isActive) {
                refreshAvailableMegabytes()
                delay(INTERVAL_MS)
            }
        }
    }

    /** The free space on every change, the latest reading first. */
    fun getAvailableMegabytes(): Flow<Long> = available.filterNotNull()
}
