/*
 * Pairs a changeable sync state with an optional error code, null by default.
 */
package com.calverex.smart.ai.audio.sync.bean

data class SyncStatusInfo(
    var syncStatus: SyncStatus,
    var errorCode: Int? = null,
)
