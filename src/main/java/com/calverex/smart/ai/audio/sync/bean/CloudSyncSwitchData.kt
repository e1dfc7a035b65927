package com.calverex.smart.ai.audio.sync.bean

/**
 * syncType is a plain String, so any value is accepted at construction.
 */
data class CloudSyncSwitchData(
    /**
     * Whether cloud sync is enabled.
     */
    val enabled: Boolean,
    val syncType: String,
    val updateTime: Long
)
