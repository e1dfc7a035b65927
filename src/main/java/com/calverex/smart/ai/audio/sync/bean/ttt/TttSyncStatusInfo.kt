/*
 * Bundles one upload SyncStatusInfo and one download SyncStatusInfo into a single value.
 */
package com.calverex.smart.ai.audio.sync.bean.ttt

import com.calverex.smart.ai.audio.sync.bean.SyncStatusInfo

data class TttSyncStatusInfo(
    val uploadStatusInfo: SyncStatusInfo,
    val downloadStatusInfo: SyncStatusInfo
)
