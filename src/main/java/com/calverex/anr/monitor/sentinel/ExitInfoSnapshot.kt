package com.calverex.anr.monitor.sentinel

/**
 * 进程退出信息快照。
 */
data class ExitInfoSnapshot(
    val timestamp: Long,
    val description: String?,
    val reason: Int,
    val status: Int
)
