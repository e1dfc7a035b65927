package com.calverex.anr.monitor.sentinel

import androidx.annotation.Keep

/**
 * Represents a single sample of the main thread at a specific point in time.
 */
@Keep
data class MainThreadSample(
    val timestampMs: Long,
    val cpuNanos: Long,
    val threadState: Thread.State,
    val stack: Array<StackTraceElement>
)
