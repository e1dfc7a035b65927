/*
 * Copies the fields of framework ANR records into snapshot types that AnrEvidence stores, while
 * JvmName names the generated Java class AnrEvidenceKt.
 */
@file:JvmName("AnrEvidenceKt")

package com.calverex.anr.monitor.sentinel

import android.app.ActivityManager
import android.app.ApplicationExitInfo

fun ApplicationExitInfo.toExitInfoSnapshot() = ExitInfoSnapshot(
    timestamp = timestamp,
    description = description,
    reason = reason,
    status = status,
)

fun ActivityManager.ProcessErrorStateInfo.toProcessErrorSnapshot() = ProcessErrorSnapshot(
    processName = processName,
    shortMsg = shortMsg,
    longMsg = longMsg,
    condition = condition,
)
