package com.calverex.anr.monitor.sentinel

/**
 * Immutable snapshot of a process error state.
 */
data class ProcessErrorSnapshot(
    val processName: String?,
    val shortMsg: String?,
    val longMsg: String?,
    val condition: Int
)
