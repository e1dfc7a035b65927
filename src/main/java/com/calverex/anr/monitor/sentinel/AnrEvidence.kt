/*
 * Immutable result handed to AnrEvidenceCollector.Callback.onConfirmed, holding the stall start,
 * the confirmation time and any snapshots captured.
 */
package com.calverex.anr.monitor.sentinel

data class AnrEvidence(
        val blockedSinceMs: Long,
        val confirmationTimestampMs: Long,
        val triggeredSignals: Set<AnrSignal>,
        val processError: ProcessErrorSnapshot?,
        val exitInfo: ExitInfoSnapshot?,
        val traceTimestamp: Long?,
)
