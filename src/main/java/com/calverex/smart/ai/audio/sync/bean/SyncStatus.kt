/*
 * Names the five states a sync can report.
 */
package com.calverex.smart.ai.audio.sync.bean

enum class SyncStatus {
    IDLE,
    WAITING,
    IN_PROGRESS,
    ERROR,
    FINISH,
}
