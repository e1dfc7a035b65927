package com.calverex.anr.monitor.sentinel

/**
 * Configuration settings for the ANR sentinel.
 */
data class SentinelConfig(
    val enabled: Boolean = true,
    val heartbeatIntervalMs: Long = 500,
    val watchdogTimeoutMs: Long = 4000,
    val samplingIntervalMs: Long = 500,
    val blockedSamplingIntervalMs: Long = 500,
    val idleSamplingIntervalMs: Long = 5000,
    val backgroundSamplingIntervalMs: Long = 0,
    val idleGracePeriodMs: Long = 30_000,
    val ringBufferCapacity: Int = 60,
    val foregroundOnly: Boolean = true,
    val enableDeadlockScan: Boolean = false,
    val confirmationWindowMs: Long = 8000,
    val minSignalsToConfirm: Int = 1,
    val binderCheckIntervalMs: Long = 1500,
    val exitInfoPollIntervalMs: Long = 1000,
    val exitInfoPollWindowMs: Long = 15000,
    val samplingHighCostThresholdMs: Long = 10,
    val samplingHighCostBudgetMs: Long = 1000,
    val lowMemoryClassMb: Int = 128,
    val lowMemoryBlockedSamplingIntervalMs: Long = 500
)
